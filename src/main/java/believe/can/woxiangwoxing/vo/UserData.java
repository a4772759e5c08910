package believe.can.woxiangwoxing.vo;

/**
 * A login remembered on the device (DBUser): name is the phone number.
 */
public class UserData {
	private int id = -1;
	private String name = null;
	private String pic = null;
	private String password = null;

	public UserData(){}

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

	public void setPassword(String password){
		this.password = password;
	}

	public String getPassword(){
		return password;
	}
}
