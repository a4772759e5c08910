package believe.can.woxiangwoxing.vo.address;

/**
 * The user's own tag string and whether others may search by it.
 */
public class LableData {
	private int code = 0;
	private String lable = null;
	private boolean able = false;

	public LableData(){}

	public void setCode(int code){
		this.code = code;
	}

	public void setLable(String lable){
		this.lable = lable;
	}

	public String getLable(){
		return lable;
	}

	public void setAble(boolean able){
		this.able = able;
	}

	public boolean isAble(){
		return able;
	}
}
