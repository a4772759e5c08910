package believe.can.woxiangwoxing.vo.address;

import believe.can.woxiangwoxing.vo.Letter;

/**
 * A phone contact in the address book screen. Detail 0: not a user, 1: user, 2: marked.
 */
public class Contactor extends Letter {
	private String name = null;
	private String num = null;
	private String pic = null;
	private int detail = 0;

	public Contactor(){}

	public void setName(String name){
		this.name = name;
	}

	public String getName(){
		return name;
	}

	public void setNum(String num){
		this.num = num;
	}

	public String getNum(){
		return num;
	}

	public void setPic(String pic){
		this.pic = pic;
	}

	public String getPic(){
		return pic;
	}

	public void setDetail(int detail){
		this.detail = detail;
	}

	public int getDetail(){
		return detail;
	}
}
