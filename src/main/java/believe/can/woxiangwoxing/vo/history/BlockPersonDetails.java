package believe.can.woxiangwoxing.vo.history;

/**
 * A block record as BlockPersonParser fills it; lable holds the reason.
 */
public class BlockPersonDetails {
	private int id = -1;
	private String name = null;
	private String pic = null;
	private String time = null;
	private String lable = null;
	private String detail = null;

	public BlockPersonDetails(){}

	public void setId(int id){
		this.id = id;
	}

	public void setName(String name){
		this.name = name;
	}

	public void setPic(String pic){
		this.pic = pic;
	}

	public void setTime(String time){
		this.time = time;
	}

	public void setLable(String lable){
		this.lable = lable;
	}

	public void setDetail(String detail){
		this.detail = detail;
	}
}
