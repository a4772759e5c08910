/*
 * Holds seven int values, each with its own getter and setter and each starting at 0 until the
 * seven-argument constructor or a setter assigns it.
 */
package believe.can.woxiangwoxing.vo.history;

public class HistoryLog
{
	private int lNum=0;
	private int lLevel=0;
	private int gNum=0;
	private int gLevel=0;
	/**
	 * iBlock and blockI are separate fields with separate accessors, so setIBlock never changes
	 * blockI and setBlockI never changes iBlock.
	 */
	private int iBlock=0;
	private int blockI=0;
	private int infoNum=0;
	public HistoryLog()
	{
		super();
	}
	/**
	 * All seven arguments are positional ints, so swapping two at a call site still compiles; the
	 * order is lNum, lLevel, gNum, gLevel, iBlock, blockI, infoNum.
	 */
	public HistoryLog(int lNum,int lLevel,int gNum,int gLevel,int iBlock,int blockI,int infoNum)
	{
		super();
		this.lNum=lNum;
		this.lLevel=lLevel;
		this.gNum=gNum;
		this.gLevel=gLevel;
		this.iBlock=iBlock;
		this.blockI=blockI;
		this.infoNum=infoNum;
	}
	public void setLNum(int lNum)
	{
		this.lNum=lNum;
	}
	public int getLNum()
	{
		return lNum;
	}
	public void setLLevel(int lLevel)
	{
		this.lLevel=lLevel;
	}
	public int getLLevel()
	{
		return lLevel;
	}
	public void setGNum(int gNum)
	{
		this.gNum=gNum;
	}
	public int getGNum()
	{
		return gNum;
	}
	public void setGLevel(int gLevel)
	{
		this.gLevel=gLevel;
	}
	public int getGLevel()
	{
		return gLevel;
	}
	public void setIBlock(int iBlock)
	{
		this.iBlock=iBlock;
	}
	public int getIBlock()
	{
		return iBlock;
	}
	public void setBlockI(int blockI)
	{
		this.blockI=blockI;
	}
	public int getBlockI()
	{
		return blockI;
	}
	public void setInfoNum(int infoNum)
	{
		this.infoNum=infoNum;
	}
	public int getInfoNum()
	{
		return infoNum;
	}
}
