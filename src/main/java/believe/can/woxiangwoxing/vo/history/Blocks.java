/*
 * Pairs an int id with a boolean block flag, which default to -1 and false until the two-argument
 * constructor or the setters replace them.
 */
package believe.can.woxiangwoxing.vo.history;

public class Blocks
{
	private int id=-1;
	private  boolean isBlock=false;
	public Blocks()
	{
		super();
	}
	public Blocks(int id,boolean isBlock)
	{
		super();
		this.id=id;
		this.isBlock=isBlock;
	}
	public void setId(int id)
	{
		this.id=id;
	}
	public int getId()
	{
		return id;
	}
	public void setIsBlock(boolean isBlock)
	{
		this.isBlock=isBlock;
	}
	public boolean getIsBlock()
	{
		return isBlock;
	}
}
