// Stand-in for the Alibaba IM SDK's YWP2PConversationBody (the SDK and its servers can't be had
// here): names the other user of a one-to-one conversation. The stand-in has no profiles and no
// app keys: the IM knows an account by its user id alone, which is then also its show name (the
// app key is null).
package com.alibaba.mobileim.conversation;

import com.alibaba.mobileim.contact.IYWContact;

public class YWP2PConversationBody {
	private IYWContact contact;

	YWP2PConversationBody(final String userId) {
		contact = new IYWContact() {
			@Override
			public String getUserId() {
				return userId;
			}

			@Override
			public String getAppKey() {
				return null;
			}

			@Override
			public String getShowName() {
				return userId;
			}
		};
	}

	public IYWContact getContact() {
		return contact;
	}
}
