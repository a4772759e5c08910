package believe.can.woxiangwoxing.vo;

import java.util.ArrayList;
import java.util.List;

/**
 * The swipe menu of one SlidListView row. The list creates it, a tool.SlidMenuCreator fills it,
 * and the list shows its items in order when the row is swiped.
 */
public class SlidMenu {
	private List<SlidMenuItem> menuItems = new ArrayList<SlidMenuItem>();

	public SlidMenu(){}

	public void addMenuItem(SlidMenuItem item){
		menuItems.add(item);
	}

	public List<SlidMenuItem> getMenuItems(){
		return menuItems;
	}
}
