/*
 * Groups four int counters, each starting at zero; the four-argument constructor fills them in the
 * order my, local, ta, in, and each setter later replaces one value without touching the others.
 */
package believe.can.woxiangwoxing.vo;

public class TradeAbstract {
	
	private int my = 0;
	private int local = 0;
	private int ta = 0;
	private int in = 0;
	
	public TradeAbstract(){
		
	}
	
	public TradeAbstract(int my,int local,int ta,int in){
		this.my = my;
		this.local = local;
		this.ta = ta;
		this.in = in;
	}
	
	public void setMy(int my){
		this.my = my;
	}
	public int getMy(){
		return my;
	}
	public void setLocal(int local){
		this.local = local;
	}
	public int getLocal(){
		return local;
	}
	public void setTa(int ta){
		this.ta = ta;
	}
	public int getTa(){
		return ta;
	}
	public void setIn(int in) {
		this.in = in;
	}
	public int getIn(){
		return in;
	}
}
