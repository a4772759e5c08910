package believe.can.woxiangwoxing.vo.store;

/**
 * A row of the user's store list.
 */
public class Stores {
	private int id = -1;
	private String name = null;
	private String pic = null;

	public Stores(){}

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
