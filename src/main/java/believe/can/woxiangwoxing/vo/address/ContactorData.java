/*
 * Holds a string num and an int detail; the no-argument constructor leaves num null and detail at
 * -1, and the other constructor sets both.
 */
package believe.can.woxiangwoxing.vo.address;

public class ContactorData
{
	private String num=null;
	private int detail=-1;
	public ContactorData()
	{
		super();
	}
	public ContactorData(String num,int detail)
	{
		super();
		this.num=num;
		this.detail=detail;
	}
	public void setnum(String num)
	{
		this.num=num;
	}
	public String getnum()
	{
		return num;
	}
	public void setDetail(int detail)
	{
		this.detail=detail;
	}
	public int getDetail()
	{
		return detail;
	}
}
