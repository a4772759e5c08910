// Stand-in for the Alibaba IM SDK's YWIMKit (the SDK and its servers can't be had here): one
// user's IM entry point, made by YWAPI.getIMKitInstance. Its conversations are those of the user
// id it was made for. A logged-in kit is its user's online kit: messages that reach the user pass
// through the bound IMNotification advice and, unless it asks for quiet, are announced in the
// status bar with the app name, icon and intent set here.
package com.alibaba.mobileim;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.alibaba.mobileim.aop.AdviceBinder;
import com.alibaba.mobileim.aop.PointCutEnum;
import com.alibaba.mobileim.aop.custom.IMNotification;
import com.alibaba.mobileim.conversation.IYWConversationService;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWMessage;

import java.util.HashMap;
import java.util.Map;

public class YWIMKit {
	/**
	 * User id -> the kit that user last logged in with.
	 */
	private static Map<String, YWIMKit> online = new HashMap<String, YWIMKit>();

	private String userId;
	private IYWLoginService loginService = new IYWLoginService(this);
	private YWIMCore imCore = new YWIMCore();
	private IYWConversationService conversationService;
	private boolean enableNotification = false;
	private String appName = null;
	private int resId = 0;
	private Intent notificationIntent = null;

	YWIMKit(String userId) {
		this.userId = userId;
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
	 * page, whose arguments hold that user's id under "extraUserId".
	 */
	public Fragment getChattingFragment(String userId) {
		ChattingFragment fragment = new ChattingFragment();
		fragment.conversation = conversationService.openConversation(userId);
		Bundle arguments = new Bundle();
		arguments.putString("extraUserId", userId);
		fragment.setArguments(arguments);
		return fragment;
	}

	public void setEnableNotification(boolean enable) {
		enableNotification = enable;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public void setResId(int resId) {
		this.resId = resId;
	}

	public void setNotificationIntent(Intent intent) {
		notificationIntent = intent;
	}

	/**
	 * This kit becomes its user's online kit; a kit that was so before is pushed off.
	 */
	void login() {
		YWIMKit earlier = online.put(userId, this);
		if (earlier != null && earlier != this) {
			earlier.imCore.pushedOff(imCore);
		}
	}

	void logout() {
		if (online.get(userId) == this) {
			online.remove(userId);
		}
	}

	/**
	 * The stand-in's own, called by YWConversation when a message reaches a user: the user's online
	 * kit, if any, announces it.
	 */
	public static void messageArrived(String userId, YWConversation conversation, YWMessage message) {
		YWIMKit kit = online.get(userId);
		if (kit != null) {
			kit.announce(conversation, message);
		}
	}

	private void announce(YWConversation conversation, YWMessage message) {
		Context context = YWChannel.getApplication();
		if (!enableNotification || context == null) {
			return;
		}
		boolean sound = true;
		boolean vibrator = true;
		IMNotification advice = (IMNotification) AdviceBinder.getAdvice(PointCutEnum.NOTIFICATION_POINTCUT);
		if (advice != null) {
			if (advice.needQuiet(conversation, message)) {
				return;
			}
			sound = advice.needSound(conversation, message);
			vibrator = advice.needVibrator(conversation, message);
		}
		Notification.Builder builder = new Notification.Builder(context).setSmallIcon(resId)
				.setContentTitle(appName).setContentText(message.getMessageBody().getContent())
				.setAutoCancel(true)
				.setDefaults((sound ? Notification.DEFAULT_SOUND : 0) | (vibrator ? Notification.DEFAULT_VIBRATE : 0));
		if (notificationIntent != null) {
			builder.setContentIntent(PendingIntent.getActivity(context, 0, notificationIntent,
					PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
		}
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		manager.notify(message.getConversationId().hashCode(), builder.build());
	}
}
