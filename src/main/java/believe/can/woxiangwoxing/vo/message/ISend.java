package believe.can.woxiangwoxing.vo.message;

/**
 * A want the user published, or one of its responders. Time is in seconds.
 */
public class ISend {
	private int id = -1;
	private long sendId = -1;
	// subscriber_uid: above 0 once someone took it
	private int sid = -1;
	private String name = null;
	private String pic = null;
	private String content = null;
	private long time = 0;
	private boolean inTrade = false;

	public ISend(){}

	public void setId(int id){
		this.id = id;
	}

	public int getId(){
		return id;
	}

	public void setSendId(long sendId){
		this.sendId = sendId;
	}

	public long getSendId(){
		return sendId;
	}

	public void setSid(int sid){
		this.sid = sid;
	}

	public int getSid(){
		return sid;
	}

	public void setName(String name){
		this.name = name;
	}

	public String getName(){
		return name;
	}

	public void setPic(String pic){
		this.pic = pic;
	}

	public String getPic(){
		return pic;
	}

	public void setContent(String content){
		this.content = content;
	}

	public String getContent(){
		return content;
	}

	public void setTime(long time){
		this.time = time;
	}

	public long getTime(){
		return time;
	}

	public void setInTrade(boolean inTrade){
		this.inTrade = inTrade;
	}

	public boolean getInTrade(){
		return inTrade;
	}
}
