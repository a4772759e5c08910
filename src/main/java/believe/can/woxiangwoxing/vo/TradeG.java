/*
 * Holds one record made of an int id and eight string fields, and can be passed between Android
 * components as a Parcelable. writeToParcel writes the id and then the strings in a fixed order,
 * and the Parcel constructor, reached through CREATOR, reads them back in that same order.
 * Equality and hashing depend only on the id, so two instances with the same id but different text
 * compare equal.
 */
package believe.can.woxiangwoxing.vo;

import android.os.Parcel;
import android.os.Parcelable;

public class TradeG implements Parcelable {
	private int id = 0;
	private String time = null;
	private String send = null;
	private String sendId = null;
	private String accept = null;
	private String acceptid = null;
	private String reason = null;
	private String content = null;
	private String altitude = null;
	
	public TradeG(){};
	public TradeG(int id,String time, String send,  String sendId,String accept,String acceptId, String reason,String content, String altitude){
		this.id = id;
		this.time = time;
		this.send = send;
		this.sendId = sendId;
		this.accept = accept;
		this.acceptid = acceptId;
		this.reason = reason;
		this.content = content;
		this.altitude = altitude;
	}
	
	/**
	 * Android rebuilds instances through a public static field named CREATOR: createFromParcel
	 * passes the parcel to the Parcel constructor, and newArray returns an array whose slots are
	 * all null.
	 */
	public static Parcelable.Creator<TradeG> CREATOR = new Parcelable.Creator<TradeG>() {

		@Override
		public TradeG createFromParcel(Parcel source) {
			return new TradeG(source);
		}

		@Override
		public TradeG[] newArray(int size) {
			return new TradeG[size];
		}
	};
	
	/**
	 * Reads one int, then time, send, sendId, accept, acceptid, reason, content and altitude, the
	 * exact order writeToParcel writes them; adding or moving a field in only one of the two
	 * shifts every later value.
	 */
	public TradeG(Parcel in){
		id = in.readInt();
		time = in.readString();
		send = in.readString();
		sendId = in.readString();
		accept = in.readString();
		acceptid = in.readString();
		reason = in.readString();
		content = in.readString();
		altitude = in.readString();
	}
	public void setId(int id){
		this.id = id;
	}
	public int getId(){
		return id;
	}
	public void setTime(String time){
		this.time = time;
	}
	public String getTime(){
		return time;
	}
	public void setSend(String send){
		this.send = send;
	}
	public String getSend(){
		return send;
	}
	public void setSendId(String sendId) {
		this.sendId = sendId;
	}
	
	public String getSendId() {
		return sendId;
	}
	
	public void setAccept(String accept){
		this.accept = accept;
	}
	public String getAccept(){
		return accept;
	}
	public void setAcceptId(String acceptId) {
		this.acceptid = acceptId;
	}
	public String getAcceptId() {
		return acceptid;
	}
	
	public void setReason(String reason) {
		this.reason = reason;
	}
	public String getReason() {
		return reason;
	}
	public void setContent(String content){
		this.content = content;
	}
	public String getContent(){
		return content;
	}
	public void setAltitude(String altitude){
		this.altitude = altitude;
	}
	public String getAltitude(){
		return altitude;
	}
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(id);
		dest.writeString(time);
		dest.writeString(send);
		dest.writeString(sendId);
		dest.writeString(accept);
		dest.writeString(acceptid);
		dest.writeString(reason);
		dest.writeString(content);
		dest.writeString(altitude);
	}
	@Override
	public boolean equals(Object o) {
		boolean result = false;
		// Comparing getClass() rather than using instanceof means an instance of a subclass never
		// equals a plain TradeG, even when the ids match.
		if(o != null && o.getClass() == this.getClass()){
			TradeG tg = (TradeG)o;
			if(tg.getId() == id){
				result = true;
			}
		}
		return result;
	}

	@Override
	public int hashCode() {
		return id;
	}
	
	
}
