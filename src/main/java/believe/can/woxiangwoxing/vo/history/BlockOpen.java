package believe.can.woxiangwoxing.vo.history;

/**
 * A block record of a person; lables holds the reason.
 */
public class BlockOpen {
	private int id = -1;
	private String name = null;
	private String pic = null;
	private String time = null;
	private String lables = null;
	private String detail = null;

	public BlockOpen(){}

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

	public void setTime(String time){
		this.time = time;
	}

	public String getTime(){
		return time;
	}

	public void setLables(String lables){
		this.lables = lables;
	}

	public String getLables(){
		return lables;
	}

	public void setDetail(String detail){
		this.detail = detail;
	}

	public String getDetail(){
		return detail;
	}
}
