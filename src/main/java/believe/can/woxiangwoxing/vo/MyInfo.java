/*
 * Holds one user profile: a list of Pic entries, name, sex, age, constellation, identity, com_sch,
 * work, free-text books, music, movies and introduction, a location and tempLoc. Every field is
 * plain and mutable, with a getter and a setter that check nothing.
 */
package believe.can.woxiangwoxing.vo;

import android.annotation.SuppressLint;

import java.util.List;

@SuppressLint("ParcelCreator")
public class MyInfo {
	private List<Pic> pics = null;
	private String name = null;
	private String sex = null;
	/**
	 * Defaults to 0 and is stored without any range check.
	 */
	private int age = 0;
	private String constellation = null;
	private String identity = null;
	private String com_sch = null;
	private String work = null;
	private String books = null;
	private String musics = null;
	private String movies = null;
	private String introduce = null;
	/**
	 * Read and written through getLocation and setLocation, in the singular.
	 */
	private String locations = null;
	/**
	 * Kept apart from locations; neither setter touches the other field.
	 */
	private String tempLoc = null;
	
	public MyInfo(){}

	/**
	 * The parameter order differs from the field order: identiy comes sixth, after constellation
	 * and before com_sch, and loc fills locations. For example, new MyInfo(p, "n", "m", 20, "c",
	 * "i", "s", ...) sets identity to "i" and com_sch to "s".
	 */
	@SuppressLint("ParcelCreator")
	public MyInfo(List<Pic> pics,String name,String sex,int age,
			String constellation,String identiy,String com_sch,String work,String books,
			String musics,String movies,String introduce, String loc,String tempLoc){
		this.pics = pics;
		this.name = name;
		this.sex = sex;
		this.age = age;
		this.constellation = constellation;
		this.com_sch = com_sch;
		this.work = work;
		this.identity = identiy;
		this.books = books;
		this.musics = musics;
		this.movies = movies;
		this.introduce = introduce;
		this.locations = loc;
		this.tempLoc = tempLoc;
	}
	
	public void setPics(List<Pic> pics){
		this.pics = pics;
	}
	
	public List<Pic> getPics(){
		return pics;
	}
	
	public void setName(String name){
		this.name = name;
	}
	
	public String getName(){
		return name;
	}
	
	public void setSex(String sex){
		this.sex = sex;
	}
	
	public String getSex(){
		return sex;
	}
	
	public void setAge(int age){
		this.age = age;
	}
	
	public int getAge(){
		return age;
	}
	
	/**
	 * The parameter name is spelled differently from the field, but it still writes constellation.
	 */
	public void setConstellation(String conslletation){
		this.constellation = conslletation;
	}
	
	public String getConstellation(){
		return constellation;
	}
	
	public void setCom_sch(String com_sch){
		this.com_sch = com_sch;
	}
	
	public String getCom_sch(){
		return com_sch;
	}
	
	public void setWork(String work){
		this.work = work;
	}
	
	public String getWork(){
		return work;
	}
	
	public void setIdentity(String identity){
		this.identity = identity;
	}
	
	public String getIdentity(){
		return identity;
	}
	
	public void setBooks(String books){
		this.books = books;
	}
	
	public String getBooks(){
		return books;
	}
	
	public void setMusics(String music){
		this.musics = music;
	}
	
	public String getMusics(){
		return musics;
	}
	
	public void setMovies(String movie){
		this.movies = movie;
	}
	
	public String getMovies(){
		return movies;
	}
	
	public void setIntroduce(String introduce){
		this.introduce = introduce;
	}
	
	public String getIntroduce(){
		return introduce;
	}
	
	public void setLocation(String loc){
		this.locations = loc;
	}
	
	public String getLocation(){
		return locations;
	}
	
	public void setTempLoc(String tempLoc){
		this.tempLoc = tempLoc;
	}
	
	public String getTempLoc(){
		return tempLoc;
	}
	
}
