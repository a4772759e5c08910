package believe.can.woxiangwoxing.vo.history;

import java.util.List;

/**
 * One turn of a confrontation log: the direction and its lines.
 */
public class OppsiteMessage {
	private int direction = 0;
	private List<String> msgs = null;

	public OppsiteMessage(){}

	public void setDirection(int direction){
		this.direction = direction;
	}

	public int getDirection(){
		return direction;
	}

	public void setMsgs(List<String> msgs){
		this.msgs = msgs;
	}

	public List<String> getMsgs(){
		return msgs;
	}
}
