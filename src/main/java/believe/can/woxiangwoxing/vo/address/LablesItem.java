package believe.can.woxiangwoxing.vo.address;

/**
 * A user found by tag search.
 */
public class LablesItem {
	private int id = -1;
	private String name = null;
	private String pic = null;

	public LablesItem(){}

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
}
