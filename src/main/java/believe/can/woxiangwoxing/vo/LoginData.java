package believe.can.woxiangwoxing.vo;

/**
 * Result of the login request: err_code, and uid/token on success or msg otherwise.
 */
public class LoginData {
	private int code = 0;
	private int id = -1;
	private String token = null;
	private String msg = null;

	public LoginData(){}

	public void setCode(int code){
		this.code = code;
	}

	public int getCode(){
		return code;
	}

	public void setId(int id){
		this.id = id;
	}

	public int getId(){
		return id;
	}

	public void setToken(String token){
		this.token = token;
	}

	public String getToken(){
		return token;
	}

	public void setMsg(String msg){
		this.msg = msg;
	}

	public String getMsg(){
		return msg;
	}
}
