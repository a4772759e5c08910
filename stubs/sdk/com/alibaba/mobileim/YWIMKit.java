// Stand-in for the Alibaba IM SDK's YWIMKit (the SDK and its servers can't be had here): one
// user's IM entry point, made by YWAPI.getIMKitInstance. Its conversations are those of the user
// id it was made for. The stand-in shows no IM notifications, so the notification settings are not
// kept.
package com.alibaba.mobileim;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.alibaba.mobileim.conversation.IYWConversationService;

public class YWIMKit {
	private IYWLoginService loginService = new IYWLoginService();
	private YWIMCore imCore = new YWIMCore();
	private IYWConversationService conversationService;

	YWIMKit(String userId) {
		conversationService = new IYWConversationService(userId);
	}

	public IYWLoginService getLoginService() {
		return loginService;
	}

	public YWIMCore getIMCore() {
		return imCore;
	}

	public IYWConversationService getConversationService() {
		return conversationService;
	}

	/**
	 * Opens the conversation with that user (made when missing, marked read) and returns the chat
	 * page, for now an empty Fragment.
	 */
	public Fragment getChattingFragment(String userId) {
		conversationService.openConversation(userId);
		return new Fragment();
	}

	public void setEnableNotification(boolean enable) {
	}

	public void setAppName(String appName) {
	}

	public void setResId(int resId) {
	}

	public void setNotificationIntent(Intent intent) {
	}
}
