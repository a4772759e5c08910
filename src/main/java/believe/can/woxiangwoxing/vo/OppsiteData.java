package believe.can.woxiangwoxing.vo;

/**
 * A stored line of a confrontation chat (DBOppsite).
 */
public class OppsiteData {
	private int id = -1;
	private String pic = null;
	private String message = null;
	private String time = null;
	// true: sent, false: received
	private boolean type = false;

	public OppsiteData(){}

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

	public void setMessage(String message){
		this.message = message;
	}

	public String getMessage(){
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
