/*
 * Holds an account's profile: login and contact strings, an array of image strings, text profile
 * fields, and int levels and counters. It travels between Android components as a Parcelable.
 * writeToParcel flattens the fields in a fixed order, and the Parcel constructor, reached through
 * CREATOR, reads them back in that same order. Both constructors assign every field, so the
 * empty-string and zero initializers are always overwritten, and a null argument is stored as
 * null. There is no no-argument constructor.
 */
package believe.can.woxiangwoxing.vo;

import android.os.Parcel;
import android.os.Parcelable;

public class User implements Parcelable {
	private String name = "";
	private String password = "";
	private String tel = "";
	/**
	 * The only array field: it is written with writeStringArray and read back with
	 * createStringArray, which carry a null array through the parcel as null.
	 */
	private String[] imgs = null ;
	private String email = "";
	private String finalName = "";
	private String constellation = "";
	private String identity = "";
	private String com_sch = "";
	private String work = "";
	private String books = "";
	private String musics = "";
	private String movie = "";
	private String introduce = "";
	private String lables = "";
	private int authenticate = 0;
	private int sex = 0;
	private int age = 0;
	private int kingLevel = 0;
	private int lightNum = 0;
	private int blackNum = 0;
	private int grayNum = 0;
	private int glod = 0;
	private int masonry = 0;
	private int sivle = 0;
	private int redHeart = 0;
	
	/**
	 * Parameters follow field order and the parcel layout, with 15 text arguments, imgs fourth
	 * among them, followed by 11 ints running from authenticate to redHeart.
	 */
	public User(String name, String password, String tel, String imgs[], String email
			, String finalName, String constellation
			, String identity,String com_sch, String work, String books
			, String musics, String movie, String introduce,String lables, int authenticate, int sex, int age, int kingLevel
			, int lightNum, int blackNum, int grayNum, int glod, int masonry, int sivle, int redHeart){
		this.name = name;
		this.password = password;
		this.tel = tel;
		this.imgs = imgs;
		this.email = email;
		this.finalName = finalName;
		this.constellation= constellation;
		this.identity = identity;
		this.com_sch = com_sch;
		this.work = work;
		this.books = books;
		this.musics = musics;
		this.movie = movie;
		this.introduce = introduce;
		this.lables = lables;
		this.authenticate = authenticate;;
		this.sex = sex;
		this.age = age;
		this.kingLevel = kingLevel;
		this.lightNum = lightNum;
		this.blackNum = blackNum;
		this.grayNum = grayNum;
		this.glod = glod;
		this.masonry= masonry;
		this.sivle = sivle;
		this.redHeart = redHeart;
	}
	
	/**
	 * CREATOR below copies this reference once, when the class initializes, because Android looks
	 * up the field named CREATOR. Since CREAT is not final, assigning it a new value later would
	 * leave CREATOR still pointing at this creator.
	 */
	public static Parcelable.Creator<User> CREAT = new Parcelable.Creator<User>() {

		@Override
		public User createFromParcel(Parcel source) {
			return new User(source);
		}

		@Override
		public User[] newArray(int size) {
			return new User[size];
		}
	};

	public static final Parcelable.Creator<User> CREATOR = CREAT;
	
	/**
	 * Field-for-field mirror of writeToParcel: 14 strings and the imgs array, then 11 ints. Any
	 * field added to the class must be added at the same position in both methods, or every later
	 * value is read into the wrong field.
	 */
	public User(Parcel in){
		this.name = in.readString();
		this.password = in.readString();
		this.tel = in.readString();
		this.imgs = in.createStringArray();
		this.email = in.readString();
		this.finalName = in.readString();
		this.constellation= in.readString();
		this.identity = in.readString();
		this.com_sch = in.readString();
		this.work = in.readString();
		this.books = in.readString();
		this.musics = in.readString();
		this.movie = in.readString();
		this.introduce = in.readString();
		this.lables = in.readString();
		this.authenticate = in.readInt();
		
		this.sex = in.readInt();
		this.age = in.readInt();
		this.kingLevel = in.readInt();
		this.lightNum = in.readInt();
		this.blackNum = in.readInt();
		this.grayNum = in.readInt();
		this.glod = in.readInt();
		this.masonry= in.readInt();
		this.sivle = in.readInt();
		this.redHeart = in.readInt();
	}
	public void setName(String name){
		this.name = name;
	}
	public String getName(){
		return name;
	}
	public void setPassword(String password){
		this.password = password;
	}
	public String getPassword(){
		return password;
	}
	public void setTel(String tel){
		this.tel = tel;
	}
	public String getTel(){
		return tel;
	}
	public void setImgs(String[] imgs){
		this.imgs = imgs;
	}
	public String[] getImgs(){
		return imgs;
	}
	public void setEmail(String email){
		this.email = email;
	}
	public String getEmail(){
		return email;
	}
	public void setFinalName(String finalName){
		this.finalName = finalName;
	}
	public String getFinalName(){
		return finalName;
	}
	public void setConstellation(String constellation){
		this.constellation = constellation;
	}
	public String getConstellation(){
		return constellation;
	}
	public void setIdentity(String identity){
		this.identity = identity;
	}
	public String getIdentity(){
		return identity;
	}
	/**
	 * Several accessor names differ from their fields (getCom_Sch for com_sch, getBook for books,
	 * getMusic for musics, getLable for lables), so search by accessor name rather than by field
	 * name.
	 */
	public void setCom_Sch(String com_sch){
		this.com_sch = com_sch;
	}
	public String getCom_Sch(){
		return com_sch;
	}
	public void setWork(String work){
		this.work = work;
	}
	public String getWork(){
		return work;
	}
	public void setBook(String books){
		this.books = books;
	}
	public String getBook(){
		return books;
	}
	public void setMovie(String movie){
		this.movie = movie;
	}
	public String getMovie(){
		return movie;
	}
	public void setMusic(String musics){
		this.musics = musics;
	}
	public String getMusic(){
		return musics;
	}
	public void setIntroduce(String introduce){
		this.introduce =introduce;
	}
	public String getIntroduce(){
		return introduce;
	}
	public void setLable(String lables){
		this.lables = lables;
	}
	public String getLable(){
		return lables;
	}
	public void setAuthenticate(int authenticate){
		this.authenticate = authenticate;
	}
	public int getAuthenticate(){
		return authenticate;
	}
	
	public void setSex(int sex){
		this.sex = sex;
	}
	public int getSex(){
		return sex;
	}
	public void setAge(int age){
		this.age = age;
	}
	public int getAge(){
		return age;
	}
	public void setKingLevel(int kingLevel){
		this.kingLevel = kingLevel;
	}
	public int getKingLevel(){
		return kingLevel;
	}
	public void setLightNum(int lightNum){
		this.lightNum = lightNum;
	}
	public int getLightNum(){
		return lightNum;
	}
	/**
	 * The setter is named setBlack while its getter is getBlackNum, so bean-style tools do not
	 * pair them as one property.
	 */
	public void setBlack(int  blackNum){
		this.blackNum = blackNum;
	}
	public int getBlackNum(){
		return blackNum;
	}
	public void setGrayNum(int grayNum){
		this.grayNum = grayNum;
	}
	public int getGrayNum(){
		return grayNum;
	}
	public void setMasonry(int masonry){
		this.masonry = masonry;
	}
	public int getMasonry(){
		return masonry;
	}
	public void setSivle(int sivle){
		this.sivle = sivle;
	}
	public int getSivle(){
		return sivle;
	}
	public void setRedHeart(int redHeart){
		this.redHeart = redHeart;
	}
	public int getRedHeart(){
		return redHeart;
	}
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public boolean equals(Object o) {
		return  (o == null || o.getClass() != User.class)? false : true;
	}

	/**
	 * The int section ends with glod, masonry, sivle and redHeart, in the same order the Parcel
	 * constructor reads them; glod is set only by the two constructors.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Field order must match User(Parcel)
		dest.writeString(this.name);
		dest.writeString(this.password);
		dest.writeString(this.tel);
		dest.writeStringArray(this.imgs);
		dest.writeString(this.email);
		dest.writeString(this.finalName);
		dest.writeString(this.constellation);
		dest.writeString(this.identity);
		dest.writeString(this.com_sch);
		dest.writeString(this.work);
		dest.writeString(this.books);
		dest.writeString(this.musics);
		dest.writeString(this.movie);
		dest.writeString(this.introduce);
		dest.writeString(this.lables);
		dest.writeInt(this.authenticate);
		dest.writeInt(this.sex);
		dest.writeInt(this.age);
		dest.writeInt(this.kingLevel);
		dest.writeInt(this.lightNum);
		dest.writeInt(this.blackNum);
		dest.writeInt(this.grayNum);
		dest.writeInt(this.glod);
		dest.writeInt(this.masonry);
		dest.writeInt(this.sivle);
		dest.writeInt(this.redHeart);
	}
}
