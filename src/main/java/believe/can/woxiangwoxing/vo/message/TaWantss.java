package believe.can.woxiangwoxing.vo.message;

/**
 * Detail of a pushed want, shown by TaWants.
 */
public class TaWantss {
	private String title = null;
	private String lasting = null;
	private String meetTime = null;
	private String address = null;
	private String time = null;

	public TaWantss(){}

	public void setTitle(String title){
		this.title = title;
	}

	public String getTitle(){
		return title;
	}

	public void setLasting(String lasting){
		this.lasting = lasting;
	}

	public void setMeetTime(String meetTime){
		this.meetTime = meetTime;
	}

	public String getMeetTime(){
		return meetTime;
	}

	public void setAddress(String address){
		this.address = address;
	}

	public String getAddress(){
		return address;
	}

	public void setTime(String time){
		this.time = time;
	}

	public String getTime(){
		return time;
	}
}
