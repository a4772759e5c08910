// Stand-in for the Alibaba IM SDK's WXAPI (the SDK and its servers can't be had here): the
// process's view of the logged-in IM user. The stand-in has no profiles, so no profile callback is
// registered and no contact is known.
package com.alibaba.mobileim;

import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.contact.IYWContactProfileCallback;
import com.alibaba.mobileim.contact.IYWCrossContactProfileCallback;
import com.alibaba.mobileim.conversation.IYWConversationService;
import com.alibaba.mobileim.conversation.YWConversation;

public class WXAPI {
	private static WXAPI instance = new WXAPI();

	/**
	 * Set by IYWLoginService.login, null before any login and after logout.
	 */
	String loginUserId = null;

	public static WXAPI getInstance() {
		return instance;
	}

	public IYWContactProfileCallback getContactProfileCallback() {
		return null;
	}

	public IYWCrossContactProfileCallback getCrossContactProfileCallback() {
		return null;
	}

	public IYWContact getWXIMContact(String userId) {
		return null;
	}

	public ConversationManager getConversationManager() {
		return new ConversationManager();
	}

	public class ConversationManager {

		/**
		 * The logged-in user's conversation with that id, or null (also when nobody is logged in).
		 */
		public YWConversation getConversationByConversationId(String conversationId) {
			return new IYWConversationService(loginUserId).getConversationById(conversationId);
		}
	}
}
