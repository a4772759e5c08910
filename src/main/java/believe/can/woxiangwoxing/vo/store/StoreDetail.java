package believe.can.woxiangwoxing.vo.store;

import java.util.List;

import believe.can.woxiangwoxing.vo.Pic;

/**
 * Details of a store; pics are its pictures.
 */
public class StoreDetail {
	private int id = -1;
	private String name = null;
	private List<Pic> pics = null;
	private String scope = null;
	private String time = null;
	private String address = null;
	private String tel = null;
	private double latitude = 0;
	private double longtitude = 0;

	public StoreDetail(){}

	public void setId(int id){
		this.id = id;
	}

	public void setName(String name){
		this.name = name;
	}

	public String getName(){
		return name;
	}

	public void setPics(List<Pic> pics){
		this.pics = pics;
	}

	public List<Pic> getPics(){
		return pics;
	}

	public void setScope(String scope){
		this.scope = scope;
	}

	public String getScope(){
		return scope;
	}

	public void setTime(String time){
		this.time = time;
	}

	public String getTime(){
		return time;
	}

	public void setAddress(String address){
		this.address = address;
	}

	public String getAddress(){
		return address;
	}

	public void setTel(String tel){
		this.tel = tel;
	}

	public String getTel(){
		return tel;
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
