// Stand-in for the Alibaba IM SDK's IYWConversationService (the SDK and its servers can't be had
// here). Conversations live in memory, in one store shared by every kit of the process: owner's
// user id -> (other user's id -> conversation). A service shows the conversations of one user.
package com.alibaba.mobileim.conversation;

import java.util.HashMap;
import java.util.Map;

public class IYWConversationService {
	private static Map<String, Map<String, YWConversation>> conversations = new HashMap<String, Map<String, YWConversation>>();

	private String userId;

	public IYWConversationService(String userId) {
		this.userId = userId;
	}

	/**
	 * The user's conversation with the user whose id is given, or null when there is none.
	 */
	public YWConversation getConversationById(String conversationId) {
		Map<String, YWConversation> own = conversations.get(userId);
		if (own == null) {
			return null;
		}
		return own.get(conversationId);
	}

	/**
	 * What opening the chat page with another user does to the store: the conversation with that
	 * user is made when missing and counts as read.
	 */
	public YWConversation openConversation(String otherUserId) {
		YWConversation conversation = findOrCreate(userId, otherUserId);
		conversation.unreadCount = 0;
		return conversation;
	}

	static YWConversation findOrCreate(String ownerId, String otherUserId) {
		Map<String, YWConversation> own = conversations.get(ownerId);
		if (own == null) {
			own = new HashMap<String, YWConversation>();
			conversations.put(ownerId, own);
		}
		YWConversation conversation = own.get(otherUserId);
		if (conversation == null) {
			conversation = new YWConversation(ownerId, otherUserId);
			own.put(otherUserId, conversation);
		}
		return conversation;
	}
}
