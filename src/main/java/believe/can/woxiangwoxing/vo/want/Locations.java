package believe.can.woxiangwoxing.vo.want;

/**
 * A person or store point on the map.
 */
public class Locations {
	private int id = -1;
	private double latitude = 0;
	private double longtitude = 0;

	public Locations(){}

	public void setId(int id){
		this.id = id;
	}

	public int getId(){
		return id;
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
