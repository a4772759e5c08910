package believe.can.woxiangwoxing.vo;

/**
 * The latest app version as the server reports it.
 */
public class Version {
	private String version = null;
	private String time = null;
	private String introduce = null;

	public Version(){}

	public void setVersion(String version){
		this.version = version;
	}

	public String getVersion(){
		return version;
	}

	public void setTime(String time){
		this.time = time;
	}

	public void setIntroduce(String introduce){
		this.introduce = introduce;
	}

	public String getIntroduce(){
		return introduce;
	}
}
