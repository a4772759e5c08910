/*
 * Holds detail and altitude strings, which are set through its single constructor or the setters.
 */
package believe.can.woxiangwoxing.vo.history;

import java.util.List;

public class OppsiteShow
{
	private String name1=null;
	private String name2=null;
	private List<OppsiteMessage>list=null;
	private String detail=null;
	private String altitude=null;
	/**
	 * There is no no-argument constructor, so both values must be given when the object is
	 * created.
	 */
	public OppsiteShow(String detail, String altitude)
	{
		super();
		this.detail = detail;
		this.altitude = altitude;
	}
	public void setDetail(String detail)
	{
		this.detail = detail;
	}
	public String getDetail()
	{
		return detail;
	}
	public void setAltitude(String altitude)
	{
		this.altitude = altitude;
	}
	public String getAltitude()
	{
		return altitude;
	}
}
