package believe.can.woxiangwoxing.vo.want;

/**
 * A want marker on the map: id is the publisher, wantId the want. Psd true means
 * a password is asked.
 */
public class WantsLocation {
	private int id = -1;
	private long wantId = -1;
	private String title = null;
	private String time = null;
	private String hint = null;
	private boolean psd = false;
	private double latitude = 0;
	private double longtitude = 0;

	public WantsLocation(){}

	public void setId(int id){
		this.id = id;
	}

	public int getId(){
		return id;
	}

	public void setWantId(long wantId){
		this.wantId = wantId;
	}

	public long getWantId(){
		return wantId;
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

	public void setHint(String hint){
		this.hint = hint;
	}

	public String getHint(){
		return hint;
	}

	public void setPsd(boolean psd){
		this.psd = psd;
	}

	public boolean getPsd(){
		return psd;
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
}
