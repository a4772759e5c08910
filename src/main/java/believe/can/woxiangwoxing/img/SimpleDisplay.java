/*
 * Stores a target thumbnail width given to its constructor.
 */
package believe.can.woxiangwoxing.img;

public class SimpleDisplay {

	private int targetWidth = 0;

	/**
	 * 用于设置我们生成缩略图的宽度
	 * 
	 * @param targetWidth
	 */
	public SimpleDisplay(int targetWidth) {
		this.targetWidth = targetWidth;
	}
}
