package believe.can.woxiangwoxing.vo;

/**
 * One row of the constellation picker: name, date range and calendar kind.
 */
public class ConstellationItem {
	private String name = null;
	private String time = null;
	private String type = null;

	public ConstellationItem(){}

	public void setName(String name){
		this.name = name;
	}

	public String getName(){
		return name;
	}

	public void setTime(String time){
		this.time = time;
	}

	public String getTime(){
		return time;
	}

	public void setType(String type){
		this.type = type;
	}

	public String getType(){
		return type;
	}
}
