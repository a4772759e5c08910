package believe.can.woxiangwoxing.vo.want;

/**
 * A want the user published. Type true means it is password protected.
 */
public class WantLogData {
	private int id = -1;
	private String title = null;
	private String time = null;
	private String lastTime = null;
	private String meetTime = null;
	private String address = null;
	private String introduce = null;
	private String hint = null;
	private double latitude = 0;
	private double longtitude = 0;
	private String psd = null;
	private boolean type = false;
	private boolean isChat = false;

	public WantLogData(){}

	public void setId(int id){
		this.id = id;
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

	public void setLastTime(String lastTime){
		this.lastTime = lastTime;
	}

	public String getLastTime(){
		return lastTime;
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

	public void setIntroduce(String introduce){
		this.introduce = introduce;
	}

	public String getIntroduce(){
		return introduce;
	}

	public void setHint(String hint){
		this.hint = hint;
	}

	public String getHint(){
		return hint;
	}

	public void setLatitude(double latitude){
		this.latitude = latitude;
	}

	public double getLatitude(){
		return latitude;
	}

	public void setLongtitude(double longtitude){
		this.longtitude = longtitude;
	}

	public double getLongtitude(){
		return longtitude;
	}

	public void setPsd(String psd){
		this.psd = psd;
	}

	public String getPsd(){
		return psd;
	}

	public void setType(boolean type){
		this.type = type;
	}

	public boolean getType(){
		return type;
	}

	public void setIsChat(boolean isChat){
		this.isChat = isChat;
	}
}
