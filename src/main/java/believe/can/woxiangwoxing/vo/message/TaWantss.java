package believe.can.woxiangwoxing.vo.message;

import believe.can.woxiangwoxing.vo.TaWant;

/**
 * Detail of a pushed want, shown by TaWants: a TaWant with how long it lasts.
 */
public class TaWantss extends TaWant {
	private String lasting = null;

	public TaWantss(){}

	public void setLasting(String lasting){
		this.lasting = lasting;
	}
}
