package believe.can.woxiangwoxing.vo.history;

/**
 * A finished trade: the publisher (id, name, pic, alt) and the subscriber (uId, uName,
 * uPic, uAlt). Time is the raw server value, sent back as a paging key.
 */
public class PersonItem {
	private int eid = -1;
	private int id = -1;
	private String name = null;
	private String pic = null;
	private boolean alt = false;
	private int uId = -1;
	private String uName = null;
	private String uPic = null;
	private boolean uAlt = false;
	private String msg = null;
	private String time = null;

	public PersonItem(){}

	public void setEid(int eid){
		this.eid = eid;
	}

	public int getEid(){
		return eid;
	}

	public void setId(int id){
		this.id = id;
	}

	public int getId(){
		return id;
	}

	public void setName(String name){
		this.name = name;
	}

	public String getName(){
		return name;
	}

	public void setPic(String pic){
		this.pic = pic;
	}

	public String getPic(){
		return pic;
	}

	public void setAlt(boolean alt){
		this.alt = alt;
	}

	public void setuId(int uId){
		this.uId = uId;
	}

	public int getuId(){
		return uId;
	}

	public void setuName(String uName){
		this.uName = uName;
	}

	public String getuName(){
		return uName;
	}

	public void setuPic(String uPic){
		this.uPic = uPic;
	}

	public void setuAlt(boolean uAlt){
		this.uAlt = uAlt;
	}

	public void setMsg(String msg){
		this.msg = msg;
	}

	public String getMsg(){
		return msg;
	}

	public void setTime(String time){
		this.time = time;
	}

	public String getTime(){
		return time;
	}
}
