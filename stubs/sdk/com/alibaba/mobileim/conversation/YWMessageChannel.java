// Stand-in for the Alibaba IM SDK's YWMessageChannel (the SDK and its servers can't be had here):
// builds messages to send through YWConversation.getMessageSender().
package com.alibaba.mobileim.conversation;

public class YWMessageChannel {

	/**
	 * Sub type of custom messages. The app handles custom messages through their own hooks
	 * (getCustomMessageView, onCustomMessageClick/LongClick of IMChattingPageOperateion) and gives
	 * the sub types 1, 2 and 4 other meanings in onMessageLongClick (1 and 4 deletable, 2 voice),
	 * so a custom message takes none of those.
	 */
	private static final int CUSTOM_SUB_TYPE = 100;

	public static YWMessage createCustomMessage(YWMessageBody body) {
		return new YWMessage(body, CUSTOM_SUB_TYPE, null);
	}
}
