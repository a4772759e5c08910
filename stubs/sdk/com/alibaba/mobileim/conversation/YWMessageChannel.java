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
	public static final int CUSTOM_SUB_TYPE = 100;

	public static YWMessage createCustomMessage(YWMessageBody body) {
		return new YWMessage(body, CUSTOM_SUB_TYPE, null);
	}

	/**
	 * A text message (sub type 0), as the stand-in's chat page sends what the user types.
	 */
	public static YWMessage createTextMessage(String text) {
		return createMessage(text, 0);
	}

	/**
	 * An image message (sub type 1) whose content is the picture's path. The stand-in's chat page
	 * sends text only; this is what another client sends.
	 */
	public static YWMessage createImageMessage(String path) {
		return createMessage(path, 1);
	}

	/**
	 * A voice message (sub type 2) whose content is the recording's path. The stand-in's chat page
	 * sends text only; this is what another client sends.
	 */
	public static YWMessage createAudioMessage(String path) {
		return createMessage(path, 2);
	}

	private static YWMessage createMessage(String content, int subType) {
		YWMessageBody body = new YWMessageBody();
		body.setContent(content);
		body.setSummary(content);
		return new YWMessage(body, subType, null);
	}
}
