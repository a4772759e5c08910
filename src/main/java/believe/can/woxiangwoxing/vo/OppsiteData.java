package believe.can.woxiangwoxing.vo;

/**
 * A stored line of a confrontation chat (DBOppsite): a ChatMessage, whose time setter DBOppsite
 * calls setTime.
 */
public class OppsiteData extends ChatMessage {

	public OppsiteData(){}

	public void setTime(String time){
		setTiem(time);
	}
}
