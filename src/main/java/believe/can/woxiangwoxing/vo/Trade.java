/*
 * Holds three text values, time, send and accept, given together through the three-argument
 * constructor or one at a time through setters; each starts as null, and nothing here parses or
 * checks them.
 */
package believe.can.woxiangwoxing.vo;

public class Trade {
	private String time = null;
	private String send = null;
	private String accept = null;
	
	public Trade(){};
	public Trade(String time, String send, String accept){
		this.time = time;
		this.send = send;
		this.accept = accept;
	}
	public void setTime(String time){
		this.time = time;
	}
	public String getTime(){
		return time;
	}
	public void setSend(String send){
		this.send = send;
	}
	public String getSend(){
		return send;
	}
	public void setAccept(String accept){
		this.accept = accept;
	}
	public String getAccept(){
		return accept;
	}
}
