package believe.can.woxiangwoxing.vo.address;

import believe.can.woxiangwoxing.vo.Letter;

/**
 * A marked contact. Type 0: ta marked me, 1: I marked ta, other: marked each other.
 * Nobody sets time, so it stays null.
 */
public class AddressNote extends Letter {
	private int id = -1;
	private String name = null;
	private String pic = null;
	private int num = 0;
	private int type = 0;
	private String message = null;
	private String time = null;

	public AddressNote(){}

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

	public void setNum(int num){
		this.num = num;
	}

	public int getNum(){
		return num;
	}

	public void setType(int type){
		this.type = type;
	}

	public int getType(){
		return type;
	}

	public void setMessage(String message){
		this.message = message;
	}

	public String getMessage(){
		return message;
	}

	public String getTime(){
		return time;
	}
}
