/*
 * Carries one chat entry (id, picture string, text, time string and a direction flag), set through
 * the constructor or the setters.
 */
package believe.can.woxiangwoxing.vo;

/**
 * 聊天信息
 *
 */
public class ChatMessage {
	/**
	 * Starts at -1 when the no-argument constructor is used.
	 */
	private int id = -1;
	private String pic = null;
	private String message = null;
	private String time = null;
	private boolean type = false;//true:发 false:收
	
	public ChatMessage(){}
	
	public ChatMessage(int id,String pic,String message,String time,boolean type){
		this.id = id;
		this.pic = pic;
		this.message = message;
		this.time = time;
		this.type = type;
	}
	
	public void setId(int id){
		this.id = id;
	}
	
	public int getId(){
		return id;
	}
	
	public void setPic(String pic){
		this.pic = pic;
	}
	
	public String getPic(){
		return pic;
	}
	
	public void setMessage(String msg){
		message = msg;
	}
	
	public String getMessage(){
		return message;
	}
	
	/**
	 * The time setter is spelled setTiem while its getter is getTime, so callers must use both
	 * names exactly as written.
	 */
	public void setTiem(String tiem){
		this.time = tiem;
	}
	
	public String getTime(){
		return time;
	}
	
	public void setType(boolean type){
		this.type = type;
	}
	
	public boolean getType(){
		return type;
	}
}
