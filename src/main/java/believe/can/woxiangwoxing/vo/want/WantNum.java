package believe.can.woxiangwoxing.vo.want;

/**
 * The number of wants WantNumParser counted.
 */
public class WantNum {
	private int num = 0;

	public WantNum(){}

	public void setNum(int num){
		this.num = num;
	}
}
