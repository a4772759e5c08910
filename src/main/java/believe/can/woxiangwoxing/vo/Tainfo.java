/*
 * Holds one person's profile in mutable fields: an id, a list of picture strings, text profile
 * fields, two location strings, a distance, several int counters and levels, and two flags.
 * Nothing here computes or checks values. Callers fill an instance through the all-fields
 * constructor, or through the no-argument constructor plus setters, and read it back through the
 * getters. With the no-argument constructor the id starts at -1, object fields at null, numbers at
 * zero and flags at false.
 */
package believe.can.woxiangwoxing.vo;

import java.util.List;

public class Tainfo {
	/**
	 * Starts at -1 instead of 0, so an instance whose id was never set can be told apart from one
	 * given id 0.
	 */
	private int id = -1;
	private String name = null;
	/**
	 * Stored by reference: the constructor and setPics keep the caller's list, and getPics returns
	 * that same object, so a change made through either side is seen by the other.
	 */
	private List<String > pics = null;
	private String sex = null;
	private int age = 0;
	private String constellation = null; //星座
	private String identity = null;
	private String com_sch = null;  //学校和工作
	private String work = null;
	private String books = null;
	private String musics = null;
	private String movies = null;
	private String introduce = null;
	private String locations = null;
	private String tempLoc = null;
	private float distance = 0.0f;
	private int lNum = 0;
	
	private int  lLevel = 0;
	private int bgNum = 0;
	private int bgLevel = 0;
	private int iisFocusNum = 0; //用户自注册起被关注的人数
	private int isFocusINum = 0;//用户自注册起关注他人的人数
	private boolean isFocus = false; //用户是否关注
	
	private boolean isBan = false;
	
	public Tainfo(){}
	/**
	 * Parameters do not follow field order: pics comes before name, and identity comes after
	 * constellation but is assigned after work, so callers must pass arguments in this parameter
	 * order. Every field is assigned here, so none keeps its default value.
	 */
	public Tainfo(int id, List<String> pics, String name, String sex, int age, String constellation, String identity, String com_sch,
			String work, String books, String musics, String movies,
			String introduce, String locations, String tempLoc, float distance,
			int lNum, int lLevel,int bgNum,int bgLevel,int iisFocusNum,int isFocusINum,boolean isFocus, boolean isBan) {
		super();
		this.id= id;
		this.pics = pics;
		this.name = name;
		this.sex = sex;
		this.age = age;
		this.constellation = constellation;
		this.com_sch = com_sch;
		this.work = work;
		this.identity = identity;
		this.books = books;
		this.musics = musics;
		this.movies = movies;
		this.introduce = introduce;
		this.locations = locations;
		this.tempLoc = tempLoc;
		this.distance = distance;
		this.lNum = lNum;
		this.lLevel = lLevel;
		this.bgNum = bgNum;
		this.bgLevel = bgLevel;
		this.iisFocusNum = iisFocusNum;
		this.isFocusINum = isFocusINum;
		this.isFocus = isFocus;
		this.isBan = isBan;
	}
	/**
	 * Named in the JavaBeans boolean style, so bean-style tools see a property named ban rather
	 * than isBan.
	 */
	public boolean isBan() {
		return isBan;
	}
	public void setBan(boolean isBan) {
		this.isBan = isBan;
	}
	public void setId(int id){
		this.id = id;
	}
	public int getId(){
		return id;
	}
	public void setPics(List<String> pics) {
		this.pics = pics;
	}
	public List<String> getPics() {
		return pics;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getName() {
		return name;
	}
	public void setSex(String sex) {
		this.sex = sex;
	}
	public String getSex() {
		return sex;
	}
	public void setAge(int age) {
		this.age = age;
	}
	public int getAge() {
		return age;
	}
	public void setConstellation(String conslletation) {
		this.constellation = conslletation;
	}
	public String getConstellation() {
		return constellation;
	}
	public void setCom_sch(String com_sch) {
		this.com_sch = com_sch;
	}
	public String getCom_sch() {
		return com_sch;
	}
	public void setWork(String work) {
		this.work = work;
	}
	public String getWork() {
		return work;
	}

	public void setIdentity(String identity) {
		this.identity = identity;
	}
	public String getIdentity() {
		return identity;
	}
	public void setBooks(String books) {
		this.books = books;
	}
	public String getBooks() {
		return books;
	}
	public void setMusics(String musics) {
		this.musics = musics;
	}
	public String getMusics() {
		return musics;
	}
	public void setMovies(String movies) {
		this.movies = movies;
	}
	public String getMovies() {
		return movies;
	}
	public void setIntroduce(String introduce) {
		this.introduce = introduce;
	}
	public String getIntroduce() {
		return introduce;
	}
	/**
	 * Reads and writes the field locations despite the singular name; tempLoc is a separate value
	 * that this class never copies into it.
	 */
	public void setLocation(String loc){
		locations = loc;
	}
	public String getLocation(){
		return locations;
	}
	public void setTempLocation(String tempLoc){
		this.tempLoc = tempLoc;
	}
	public String getTempLocation(){
		return tempLoc;
	}
	/**
	 * No distance is computed here; the field holds whatever the caller supplies and is 0.0 until
	 * set.
	 */
	public void setDistance(float distance) {
		this.distance = distance;
	}
	public float getDistance() {
		return distance;
	}
	public void setLNum(int lNum){
		this.lNum = lNum;
	}
	public int getLNum(){
		return lNum;
	}
	public void setLLevel(int lLevel){
		this.lLevel = lLevel;
	}
	public int getLLevel(){
		return lLevel;
	}
	public void setBgNum(int bgNum){
		this.bgNum = bgNum;
	}
	public int getBgNum(){
		return bgNum;
	}
	public void setBgLevel(int bgLevel){
		this.bgLevel = bgLevel;
	}
	public int getBgLevel(){
		return bgLevel;
	}
	/**
	 * @param iisFocusNum 用户自注册起被关注的人数
	 */
	public void setIisFocusNum(int iisFocusNum){
		this.iisFocusNum = iisFocusNum;
	}
	/**
	 * @return 用户自注册起被关注的人数
	 */
	public int getIisFocusNum(){
		return iisFocusNum;
	}
	/**
	 * @param isFocusINum 用户自注册起关注的人数
	 */
	public void setisFocusINum(int isFocusINum){
		this.isFocusINum = isFocusINum;
	}
	/**
	 * @return 用户自注册起关注的人数
	 */
	public int getisFocusINum(){
		return isFocusINum;
	}
	/**
	 * @param isFocus 用户是否关注
	 */
	public void setIsFocus(boolean isFocus) {
		this.isFocus = isFocus;
	}
	/**
	 * @return 用户是否关注
	 */
	public boolean getIsFocus() {
		return isFocus;
	}
	
}
