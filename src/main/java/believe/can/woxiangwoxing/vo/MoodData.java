/*
 * Carries one posted mood entry: poster id, mood id, name, picture, publish time, title, image
 * list, several int counters and a list of CommandData. It implements Serializable and none of its
 * fields is transient.
 */
package believe.can.woxiangwoxing.vo;

import java.io.Serializable;
import java.util.List;

/**
 * 动态
 * 
 *
 */
public class MoodData implements Serializable {
	/**
	 * id is an int that defaults to -1, while moodId is a separate long that defaults to 0.
	 */
	private int id = -1;
	private long moodId = 0l;
	private String name = null;
	private String pic = null;
	private String publishTime = null;
	private String title = null;
	/**
	 * Both lists start null with the no-argument constructor. The getters return the stored list
	 * itself, so changes a caller makes show up here.
	 */
	private List<String> imgs = null;
	/**
	 * all, masonry, glod, sivle and redHeart are counters stored as given; nothing here keeps them
	 * in step with each other.
	 */
	private int all = 0;
	private int masonry = 0;
	private int glod = 0;
	private int sivle = 0;
	private int redHeart = 0;
	/**
	 * commandNum is stored apart from commands and is not recomputed when the list changes.
	 */
	private int commandNum = 0;
	private List<CommandData> commands = null;
	
	public MoodData(){}
	
	/**
	 * Takes all fourteen values in field order and stores each one as given; for example new
	 * MoodData(1, 2L, ...) gives getId() 1 and getMoodId() 2.
	 */
	public MoodData(int id,long moodId,String name,String pic,String publishTime,String title,List<String> imgs,
			int all,int masonry,int glod,int sivle,int redHeart,int commandNum,List<CommandData> commands){
		this.id = id;
		this.moodId = moodId;
		this.name = name;
		this.pic = pic;
		this.publishTime = publishTime;
		this.title = title;
		this.imgs = imgs;
		this.all = all;
		this.masonry = masonry;
		this.glod = glod;
		this.sivle = sivle;
		this.redHeart = redHeart;
		this.commandNum = commandNum;
		this.commands = commands;
	}
	
	public void setId(int id){
		this.id = id;
	}
	
	public int getId(){
		return id;
	}
	
	/**
	 * The parameter is named id, but it writes moodId, not the int id field.
	 */
	public void setMoodId(long id){
		this.moodId = id;
	}
	
	public long getMoodId(){
		return moodId;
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
	
	public void setPublishTime(String time){
		this.publishTime = time;
	}
	
	public String getPublishTime(){
		return publishTime;
	}
	
	public void setTitle(String title){
		this.title = title;
	}
	
	public String getTitle(){
		return title;
	}
	
	public void setImgs(List<String> imgs){
		this.imgs = imgs;
	}
	
	public List<String> getImgs(){
		return imgs;
	}
	
	public void setAll(int all){
		this.all = all;
	}
	
	public int getAll(){
		return all;
	}
	
	public void setMasonry(int masonry){
		this.masonry = masonry;
	}
	
	public int getMasonry(){
		return masonry;
	}
	
	public void setGlod(int glod){
		this.glod = glod;
	}
	
	public int getGlod(){
		return glod;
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
	
	public void setCommandNum(int num){
		this.commandNum = num;
	}
	
	public int getCommandNum(){
		return commandNum;
	}
	
	public void setCommands(List<CommandData> commands){
		this.commands = commands;
	}
	
	public List<CommandData> getCommands(){
		return commands;
	}
}
