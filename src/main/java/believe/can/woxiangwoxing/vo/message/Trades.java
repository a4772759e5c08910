package believe.can.woxiangwoxing.vo.message;

/**
 * A want the user accepted or that was pushed to the user.
 */
public class Trades {
	private long id = -1;
	// p_uid, the publisher
	private int sendId = -1;
	// s_uid, the subscriber chosen; above 0 once chosen
	private int getterId = -1;
	private String name = null;
	private String pic = null;
	private String content = null;
	private String time = null;

	public Trades(){}

	public void setId(long id){
		this.id = id;
	}

	public long getId(){
		return id;
	}

	public void setSendId(int sendId){
		this.sendId = sendId;
	}

	public int getSendId(){
		return sendId;
	}

	public void setGetId(int getterId){
		this.getterId = getterId;
	}

	public int getGetId(){
		return getterId;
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

	public void setTime(String time){
		this.time = time;
	}
}
