package believe.can.woxiangwoxing.vo;

/**
 * An entry of the game invitation list. Type: 0-2 invite states, 3 playing, 4 invited you,
 * 5 set after an answer.
 */
public class InviteInfo {
	private int id = -1;
	private String name = null;
	private String pic = null;
	private int type = 0;

	public InviteInfo(){}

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

	public void setType(int type){
		this.type = type;
	}

	public int getType(){
		return type;
	}
}
