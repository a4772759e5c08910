/*
 * Holds three independent notification flags with is/set accessors; get and show start false,
 * disShow starts true, and no setter changes another flag.
 */
package believe.can.woxiangwoxing.vo;

public class Notifi {
	private boolean get = false;//是否获取到通知
	private boolean show = false;//是否显示通知
	private boolean disShow = true;//是否容许显示通知
	public boolean isDisShow() {
		return disShow;
	}
	public void setDisShow(boolean disShow) {
		this.disShow = disShow;
	}
	public boolean isShow() {
		return show;
	}
	public void setShow(boolean show) {
		this.show = show;
	}
	public boolean isGet() {
		return get;
	}
	public void setGet(boolean get) {
		this.get = get;
	}
}
