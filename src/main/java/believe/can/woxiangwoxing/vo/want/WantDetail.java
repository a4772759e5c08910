package believe.can.woxiangwoxing.vo.want;

/**
 * Detail of a want shown on the map.
 */
public class WantDetail {
	private String lasting = null;
	private String meetTime = null;
	private String time = null;
	private String introduce = null;
	private String address = null;

	public WantDetail(){}

	public void setLasting(String lasting){
		this.lasting = lasting;
	}

	public String getLasting(){
		return lasting;
	}

	public void setMeetTime(String meetTime){
		this.meetTime = meetTime;
	}

	public String getMeetTime(){
		return meetTime;
	}

	public void setTime(String time){
		this.time = time;
	}

	public void setIntroduce(String introduce){
		this.introduce = introduce;
	}

	public void setAddress(String address){
		this.address = address;
	}

	public String getAddress(){
		return address;
	}
}
