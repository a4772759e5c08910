package believe.can.woxiangwoxing.vo.history;

/**
 * A block record against the user: time, reason and detail.
 */
public class BlockIData {
	private String time = null;
	private String reason = null;
	private String detail = null;

	public BlockIData(){}

	public void setTime(String time){
		this.time = time;
	}

	public String getTime(){
		return time;
	}

	public void setReason(String reason){
		this.reason = reason;
	}

	public String getReason(){
		return reason;
	}

	public void setDetail(String detail){
		this.detail = detail;
	}

	public String getDetail(){
		return detail;
	}
}
