/*
 * Pairs a friend id with an on flag; the no-argument form starts at id -1 and false.
 */
package believe.can.woxiangwoxing.vo;

/**
 * 朋友信息
 *
 */
public class FriendData {
	private int id = -1;
	private boolean isOn = false;
	
	public FriendData(){}
	
	public FriendData(int id,boolean isOn){
		this.id = id;
		this.isOn = isOn;
	}
	
	public void setId(int id){
		this.id = id;
	}
	
	public int getId(){
		return id;
	}
	
	public void setIsOn(boolean isOn){
		this.isOn = isOn;
	}
	
	public boolean getIsOn(){
		return isOn;
	}
}
