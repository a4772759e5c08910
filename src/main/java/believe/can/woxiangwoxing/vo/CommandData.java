package believe.can.woxiangwoxing.vo;

import java.io.Serializable;

/**
 * A comment on a mood post, from MoodParser or built locally for a new comment.
 * DBMyMood/DBTaMood store id, name and command joined with "," and ";", so no text may hold ";"
 * and the name no ",".
 */
public class CommandData implements Serializable {
	// from_uid: the commenter
	private int id = -1;
	private String name = null;
	// to_uid: the user replied to
	private int uId = 0;
	private String uName = null;
	private String command = null;
	// true: reply to someone, false: plain comment
	private boolean type = false;

	public CommandData(){}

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

	public void setUId(int uId){
		this.uId = uId;
	}

	public int getUId(){
		return uId;
	}

	public void setUName(String uName){
		this.uName = uName;
	}

	public String getUName(){
		return uName;
	}

	public void setCommand(String command){
		this.command = command;
	}

	public String getCommand(){
		return command;
	}

	public void setType(boolean type){
		this.type = type;
	}

	public boolean getType(){
		return type;
	}
}
