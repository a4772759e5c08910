package believe.can.woxiangwoxing.vo;

/**
 * The user's own nickname and avatar url.
 */
public class One {
	private String name = null;
	private String pic = null;

	public One(){}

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
}
