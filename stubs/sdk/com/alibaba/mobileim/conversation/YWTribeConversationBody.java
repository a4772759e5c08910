// Stand-in for the Alibaba IM SDK's YWTribeConversationBody (the SDK and its servers can't be had
// here): names the group (tribe) of a group conversation. The stand-in keeps one-to-one
// conversations only, so it never makes one of these.
package com.alibaba.mobileim.conversation;

public class YWTribeConversationBody {
	private Tribe tribe;

	public YWTribeConversationBody(Tribe tribe) {
		this.tribe = tribe;
	}

	public Tribe getTribe() {
		return tribe;
	}

	public static class Tribe {
		private String tribeName;

		public Tribe(String tribeName) {
			this.tribeName = tribeName;
		}

		public String getTribeName() {
			return tribeName;
		}
	}
}
