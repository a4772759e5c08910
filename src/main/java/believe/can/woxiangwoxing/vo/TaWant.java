package believe.can.woxiangwoxing.vo;

/**
 * Detail of somebody's want, shown by TaWants.
 */
public class TaWant {
	private String title = null;
	private String introduce = null;
	private String meetTime = null;
	private String address = null;
	private String time = null;

	public TaWant(){}

	public void setTitle(String title){
		this.title = title;
	}

	public String getTitle(){
		return title;
	}

	public void setIntroduce(String introduce){
		this.introduce = introduce;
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
