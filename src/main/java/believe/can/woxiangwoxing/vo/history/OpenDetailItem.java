/*
 * Holds two strings, detail and altitude, plus a has flag; the strings start null and the flag
 * false until the constructor or the setters set them.
 */
package believe.can.woxiangwoxing.vo.history;

public class OpenDetailItem
{
	private String detail=null;
	private String altitude=null;
	private boolean has=false;
	public OpenDetailItem()
	{
		super();
	}
	public OpenDetailItem(String detail, String altitude, boolean has)
	{
		super();
		this.detail = detail;
		this.altitude = altitude;
		this.has= has;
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
	public void setHas(boolean has)
	{
		this.has = has;
	}
	/**
	 * The flag is read through getHas, not an is-prefixed getter.
	 */
	public boolean getHas()
	{
		return has;
	}
}
