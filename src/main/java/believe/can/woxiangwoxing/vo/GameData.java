package believe.can.woxiangwoxing.vo;

/**
 * A stored game-chat line (DBGame).
 */
public class GameData {
	private int id = -1;
	private String pic = null;
	private int message = 0;
	private String time = null;
	// true: sent, false: received
	private boolean type = false;

	public GameData(){}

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

	public void setMessage(int message){
		this.message = message;
	}

	public int getMessage(){
		return message;
	}

	public void setTime(String time){
		this.time = time;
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
