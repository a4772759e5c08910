package believe.can.woxiangwoxing.vo.want;

/**
 * An unfinished want of the user; id above 0 means somebody took it.
 */
public class WantLogUnfinishData {
	private long eid = -1;
	// subscriber_uid
	private int id = -1;
	private String title = null;
	private String time = null;

	public WantLogUnfinishData(){}

	public void setEid(long eid){
		this.eid = eid;
	}

	public long getEid(){
		return eid;
	}

	public void setId(int id){
		this.id = id;
	}

	public int getId(){
		return id;
	}

	public void setTitle(String title){
		this.title = title;
	}

	public String getTitle(){
		return title;
	}

	public void setTime(String time){
		this.time = time;
	}

	public String getTime(){
		return time;
	}
}
