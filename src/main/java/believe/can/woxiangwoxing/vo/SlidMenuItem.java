package believe.can.woxiangwoxing.vo;

/**
 * One button of a row's swipe menu, as CommonTool.createMenuItem builds it: an id, a background
 * drawable resource, a title and a width in dp (the list turns it into pixels).
 */
public class SlidMenuItem {
	private int id = 0;
	private int background = 0;
	private String title = null;
	private int width = 0;

	public SlidMenuItem(int id, int background, String title, int width){
		this.id = id;
		this.background = background;
		this.title = title;
		this.width = width;
	}

	public int getId(){
		return id;
	}

	public int getBackground(){
		return background;
	}

	public String getTitle(){
		return title;
	}

	/**
	 * Width in dp.
	 */
	public int getWidth(){
		return width;
	}
}
