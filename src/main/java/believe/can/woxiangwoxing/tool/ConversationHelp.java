package believe.can.woxiangwoxing.tool;

import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWMessage;

/**
 * Reads the IM conversation with one user through the current IM kit (LoginHelp). Without a kit or
 * a conversation there is nothing unread and no message.
 */
public class ConversationHelp {

	/**
	 * Number of unread messages from that user, 0 when there are none.
	 */
	public int getUnreadCount(String userId) {
		YWConversation conversation = getConversation(userId);
		if (conversation == null) {
			return 0;
		}
		return conversation.getUnreadCount();
	}

	/**
	 * Last message of the conversation with that user, or null.
	 */
	public YWMessage getLatestMessage(String userId) {
		YWConversation conversation = getConversation(userId);
		if (conversation == null) {
			return null;
		}
		return conversation.getLatestMessage();
	}

	private YWConversation getConversation(String userId) {
		YWIMKit kit = LoginHelp.getInstance().getIMKit();
		if (kit == null) {
			return null;
		}
		return kit.getConversationService().getConversationById(userId);
	}
}
