package believe.can.woxiangwoxing.vo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A nearby player of the game screens. fastjson fills it through the no-arg constructor and the
 * setters (keys id, name, pic, distance); it travels between screens as a Parcelable.
 */
public class FindPlayer implements Parcelable {
	private int id = -1;
	private String name = null;
	private String pic = null;
	private double distance = 0;

	public FindPlayer(){}

	/**
	 * Reads in the order writeToParcel writes.
	 */
	public FindPlayer(Parcel in){
		this.id = in.readInt();
		this.name = in.readString();
		this.pic = in.readString();
		this.distance = in.readDouble();
	}

	public static final Parcelable.Creator<FindPlayer> CREATOR = new Parcelable.Creator<FindPlayer>() {

		@Override
		public FindPlayer createFromParcel(Parcel source) {
			return new FindPlayer(source);
		}

		@Override
		public FindPlayer[] newArray(int size) {
			return new FindPlayer[size];
		}
	};

	public void setId(int id){
		this.id = id;
	}

	public int getId(){
		return id;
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

	public void setDistance(double distance){
		this.distance = distance;
	}

	public double getDistance(){
		return distance;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Field order must match FindPlayer(Parcel)
		dest.writeInt(this.id);
		dest.writeString(this.name);
		dest.writeString(this.pic);
		dest.writeDouble(this.distance);
	}
}
