/*
 * Holds an int id and a time string, plus a matching set of fields for each of two sides, send and
 * accept: an int id, a string and a boolean flag. The ids default to -1, the strings to null and
 * the flags to false.
 */
package believe.can.woxiangwoxing.vo.history;

public class OpenItem
{
	private int id=-1;
	private String time=null;
	private int sendId=-1;
	private int acceptId=-1;
	private String accept=null;
	private String send=null;
	private boolean sendAl=false;
	private boolean acceptAl=false;
	public OpenItem()
	{
		super();
	}
	/**
	 * The argument order is id, time, sendId, acceptId, accept, send, sendAl, acceptAl, so the
	 * strings come accept before send, the reverse of the ids; a swap between same-typed arguments
	 * still compiles.
	 */
	public OpenItem(int id, String time, int sendId,int acceptId, String accept,String send, boolean sendAl,boolean acceptAl)
	{
		super();
		this.id=id;
		this.time=time;
		this.sendId=sendId;
		this.acceptId=acceptId;
		this.accept=accept;
		this.send=send;
		this.sendAl=sendAl;
		this.acceptAl=acceptAl;
	}
	public void setId(int id)
	{
		this.id=id;
	}
	public int getId()
	{
		return id;
	}
	public void setTime(String time)
	{
		this.time = time;
	}
	public void setSendId(int sendId)
	{
		this.sendId = sendId;
	}
	public int getSendId()
	{
		return sendId;
	}
	public void setAcceptId(int acceptId)
	{
		this.acceptId = acceptId;
	}
	public int getAcceptId()
	{
		return acceptId;
	}
	public String getTime()
	{
		return time;
	}
	public void setAccept(String accept)
	{
		this.accept = accept;
	}
	public String getAccept()
	{
		return accept;
	}
	public void setSend(String send)
	{
		this.send = send;
	}
	public String getSend()
	{
		return send;
	}
	public void setSendAl(boolean sendAl)
	{
		this.sendAl = sendAl;
	}
	public boolean getSendAl()
	{
		return sendAl;
	}
	public void setAcceptAl(boolean acceptAl)
	{
		this.acceptAl = acceptAl;
	}
	public boolean getAcceptAl()
	{
		return acceptAl;
	}
}
