/*
 * Stores one message record as seventeen plain fields set through a long constructor or through
 * setters that check nothing.
 */
package believe.can.woxiangwoxing.vo;

/**
 * 个人中心求助信息，帮助信息
 *
 */
public class PersonMsg {
	/**
	 * With the no-argument constructor, id starts at -1 and the two int counters start at 0.
	 */
	private int id = -1;
	private String name = null;
	private String pic = null;
	private String send = null;
	/**
	 * uAltitude and altitude are separate flags, read through getUAltitude and getAltitude;
	 * setting one leaves the other unchanged.
	 */
	private boolean uAltitude = false;
	private int lNum = 0;
	private int gNum = 0;
	private String msg = null;
	private String lastTime = null;
	private String msgDetail = null;
	private String address = null;
	/**
	 * The meet, send, accept and last times are kept as strings, so nothing here parses or orders
	 * them.
	 */
	private String meetTime = null;
	private String sendTime = null;
	private String acceptTime = null;
	/**
	 * complish is a string, not a boolean flag.
	 */
	private String complish = null;
	private boolean altitude = false;//是否允许发布高度信息
	private String reason = null;
	
	public PersonMsg(){}
	
	/**
	 * The parameter order differs from the field order: uAltitude comes after complish, just
	 * before altitude, although it is declared near the top. For example, a call ending (..., "x",
	 * true, false, "r") sets complish "x", uAltitude true, altitude false and reason "r".
	 */
	public PersonMsg(int id,String name,String pic,String send,
			int lNum,int gNum,String msg,String lastTime,String msgDetail,
			String address,String meetTime,String sendTime,String acceptTime,
			String complish,boolean uAltitude,boolean altitude,String reason){
		this.id = id;
		this.pic = pic;
		this.name = name;
		this.send = send;
		this.lNum = lNum;
		this.gNum = gNum;
		this.msg = msg;
		this.lastTime = lastTime;
		this.msgDetail = msgDetail;
		this.address = address;
		this.meetTime = meetTime;
		this.sendTime = sendTime;
		this.acceptTime = acceptTime;
		this.complish = complish;
		this.uAltitude = uAltitude;
		this.altitude = altitude;
		this.reason = reason;
	}
	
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
	
	public void setSend(String send){
		this.send = send;
	}
	
	public String getSend(){
		return send;
	}
	
	/**
	 * lNum and gNum are reached through setLNum/getLNum and setGNum/getGNum, with the capital
	 * letter after the verb.
	 */
	public void setLNum(int num){
		this.lNum = num;
	}
	
	public int getLNum(){
		return lNum;
	}
	
	public void setGNum(int num){
		this.gNum = num;
	}
	
	public int getGNum(){
		return gNum;
	}
	
	public void setMsg(String msg){
		this.msg = msg;
	}
	
	public String getMsg(){
		return msg;
	}
	
	public void setLastTime(String lsatTime){
		this.lastTime = lsatTime;
	}
	
	public String getLastTime(){
		return lastTime;
	}
	
	public void setMsgDetail(String msgDetial){
		this.msgDetail = msgDetial;
	}
	
	public String getMsgDetail(){
		return msgDetail;
	}
	
	public void setAddress(String address){
		this.address = address;
	}
	
	public String getAddress(){
		return address;
	}
	
	public void setMeetTime(String meeetTime){
		this.meetTime = meeetTime;
	}
	
	public String getMeetTime(){
		return meetTime;
	}
	
	public void setSendTime(String sendTime){
		this.sendTime = sendTime;
	}
	
	public String getSendTime(){
		return sendTime;
	}
	
	public void setAcceptTime(String acceptTime){
		this.acceptTime = acceptTime;
	}
	
	public String getAcceptTime(){
		return acceptTime;
	}
	
	public void setComplish(String complish){
		this.complish = complish;
	}
	
	public String getComplish(){
		return complish;
	}
	
	public void setAltitude(boolean altitude){
		this.altitude = altitude;
	}
	
	public boolean getAltitude(){
		return altitude;
	}
	
	public void setUAltitude(boolean uAltitude){
		this.uAltitude = uAltitude;
	}
	
	public boolean getUAltitude(){
		return uAltitude;
	}
	
	public void setReason(String reason){
		this.reason = reason;
	}
	
	public String getReason(){
		return reason;
	}
}
