package believe.can.woxiangwoxing.vo.message;

/**
 * A running or finished trade. Al and UAl hold the publisher's and the subscriber's perfect
 * flag: 1 true, 0 false, -1 not given yet.
 */
public class InTrades {
	private long id = -1;
	// p_uid, the publisher
	private int sendId = -1;
	// s_uid, the subscriber
	private int getterId = -1;
	private String title = null;
	// the reason given with a non-perfect verdict
	private String reason = "";
	private int al = -1;
	private int uAl = -1;
	private int state = -1;
	private long start = 0;
	private long end = 0;

	public InTrades(){}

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

	public void setTitle(String title){
		this.title = title;
	}

	public String getTitle(){
		return title;
	}

	public void setReason(String reason){
		this.reason = reason;
	}

	public String getReason(){
		return reason;
	}

	public void setAl(int al){
		this.al = al;
	}

	public int getAl(){
		return al;
	}

	public void setUAl(int uAl){
		this.uAl = uAl;
	}

	public int getUAl(){
		return uAl;
	}

	public void setState(int state){
		this.state = state;
	}

	public void setStart(long start){
		this.start = start;
	}

	public void setEnd(long end){
		this.end = end;
	}
}
