/*
 * Holds a sort letter string that stays null until set; the field is protected so subclasses can
 * read it.
 */
package believe.can.woxiangwoxing.vo;

public class Letter {
	protected String sortLetter = null;
	
	public void setSortLetter(String l){
		sortLetter = l;
	}
	
	public String getSortLetter(){
		return sortLetter;
	}
}
