// Stand-in for the Alibaba IM SDK's YWConversation (the SDK and its servers can't be had here): a
// one-to-one conversation of one user (the owner) with another, held in memory in the store of
// IYWConversationService. Its id is the other user's id. The stand-in's chat page listens to it
// through MessageLoader.addMessageListener.
package com.alibaba.mobileim.conversation;

import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.channel.event.IWxCallback;

import java.util.ArrayList;
import java.util.List;

public class YWConversation {
	private String ownerId;
	private String conversationId;
	private YWP2PConversationBody body;
	private List<YWMessage> messages = new ArrayList<YWMessage>();
	private List<Runnable> listeners = new ArrayList<Runnable>();
	/**
	 * Messages received since the owner last opened the conversation.
	 */
	int unreadCount = 0;

	YWConversation(String ownerId, String otherUserId) {
		this.ownerId = ownerId;
		this.conversationId = otherUserId;
		body = new YWP2PConversationBody(otherUserId);
	}

	public YWConversationType getConversationType() {
		return YWConversationType.P2P;
	}

	/**
	 * A YWP2PConversationBody.
	 */
	public Object getConversationBody() {
		return body;
	}

	public MessageSender getMessageSender() {
		return new MessageSender();
	}

	public MessageLoader getMessageLoader() {
		return new MessageLoader();
	}

	public int getUnreadCount() {
		return unreadCount;
	}

	/**
	 * The last message in the conversation, or null when it holds none.
	 */
	public YWMessage getLatestMessage() {
		if (messages.isEmpty()) {
			return null;
		}
		return messages.get(messages.size() - 1);
	}

	private void changed() {
		for (Runnable listener : new ArrayList<Runnable>(listeners)) {
			listener.run();
		}
	}

	public class MessageSender {

		/**
		 * Puts the message into this conversation and a copy of it (same body) into the other
		 * user's conversation with the owner, made when missing, where it counts as unread; then
		 * tells the listeners of both, hands the copy to the other user's kit to announce
		 * (YWIMKit.messageArrived) and calls callback.onSuccess() when a callback is given.
		 * Delivery is immediate, so the timeout is not used.
		 */
		public void sendMessage(YWMessage message, long timeout, IWxCallback callback) {
			message.conversationId = conversationId;
			messages.add(message);
			changed();
			YWConversation other = IYWConversationService.findOrCreate(conversationId, ownerId);
			YWMessage copy = new YWMessage(message.getMessageBody(), message.getSubType(), ownerId);
			other.messages.add(copy);
			other.unreadCount++;
			other.changed();
			YWIMKit.messageArrived(conversationId, other, copy);
			if (callback != null) {
				callback.onSuccess();
			}
		}
	}

	public class MessageLoader {

		/**
		 * Removes the message from this conversation only; the other user's copy stays.
		 */
		public void deleteMessage(YWMessage message) {
			messages.remove(message);
			changed();
		}

		/**
		 * The conversation's messages, oldest first.
		 */
		public List<YWMessage> loadMessage() {
			return new ArrayList<YWMessage>(messages);
		}

		/**
		 * The listener runs whenever a message comes into or leaves the conversation.
		 */
		public void addMessageListener(Runnable listener) {
			listeners.add(listener);
		}

		public void removeMessageListener(Runnable listener) {
			listeners.remove(listener);
		}
	}
}
