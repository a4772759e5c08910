/*
 * Orders Letter objects by their sort letter as strings, with "#" placed after every other value
 * and equal letters ranked as 0.
 */
package believe.can.woxiangwoxing.tool;

import believe.can.woxiangwoxing.vo.Letter;

import java.util.Comparator;

public class PinYinCompare implements Comparator<Letter>{

	public int compare(Letter o1, Letter o2) {
		return o1.getSortLetter().equals(o2.getSortLetter()) ? 0 : o2.getSortLetter().equals("#") ? -1 : o1.getSortLetter().equals("#") ? 1 : o1.getSortLetter()
                .compareTo(o2.getSortLetter());
	}
}
