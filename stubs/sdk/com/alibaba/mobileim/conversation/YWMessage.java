// Stand-in for the Alibaba IM SDK's YWMessage (the SDK and its servers can't be had here): a
// message held in memory in a YWConversation. Its conversation id is the id of the conversation it
// lies in (the other user's id, as seen by that conversation's owner); it is null until the
// message is sent.
package com.alibaba.mobileim.conversation;

public class YWMessage {
	private YWMessageBody body;
	private int subType;
	String conversationId;

	YWMessage(YWMessageBody body, int subType, String conversationId) {
		this.body = body;
		this.subType = subType;
		this.conversationId = conversationId;
	}

	public YWMessageBody getMessageBody() {
		return body;
	}

	public int getSubType() {
		return subType;
	}

	public String getConversationId() {
		return conversationId;
	}
}
