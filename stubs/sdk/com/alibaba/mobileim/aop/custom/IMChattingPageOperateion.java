// Stand-in for the Alibaba IM SDK's IMChattingPageOperateion, spelt as the app spells it (the SDK
// can't be had here): the advice base class through which an app handles what happens on the chat
// page. The methods an app calls through super have the stand-in's default behaviour: no view of
// its own, no icon, and nothing done (false: the click is not taken).
package com.alibaba.mobileim.aop.custom;

import android.support.v4.app.Fragment;
import android.view.View;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.model.GoodsInfo;
import com.alibaba.mobileim.aop.model.ReplyBarItem;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWMessage;

import java.util.List;

public abstract class IMChattingPageOperateion {

	public IMChattingPageOperateion(Pointcut pointcut) {
	}

	public abstract View getCustomGeoMessageView(Fragment fragment, YWMessage message);

	public abstract View getCustomMessageView(Fragment fragment, YWMessage message);

	public abstract View getCustomMessageViewWithoutHead(Fragment fragment, YWMessage message, YWConversation conversation);

	public View getCustomUrlView(Fragment fragment, YWMessage message, String titleUrl, YWConversation conversation) {
		return null;
	}

	public int getFastReplyResId(YWConversation conversation) {
		return 0;
	}

	public abstract GoodsInfo getGoodsInfoFromUrl(Fragment fragment, YWMessage message, String titleUrl, YWConversation conversation);

	public int getRecordResId(YWConversation conversation) {
		return 0;
	}

	public abstract List<ReplyBarItem> getReplybarItems(Fragment fragment, YWConversation conversation);

	public abstract String messageToSendWhenOpenChatting(Fragment fragment, YWConversation conversation);

	public void onCustomMessageClick(Fragment fragment, YWMessage message) {
	}

	public void onCustomMessageLongClick(Fragment fragment, YWMessage message) {
	}

	public boolean onFastReplyClick(Fragment fragment, YWConversation conversation) {
		return false;
	}

	public abstract void onGeoMessageClick(Fragment fragment, YWMessage message);

	public abstract void onGeoMessageLongClick(Fragment fragment, YWMessage message);

	public boolean onMessageClick(Fragment fragment, YWMessage message) {
		return false;
	}

	public abstract boolean onMessageLongClick(Fragment fragment, YWMessage message);

	public boolean onRecordItemClick(Fragment fragment, YWConversation conversation) {
		return false;
	}

	public abstract void onReplyBarItemClick(Fragment fragment, ReplyBarItem item, YWConversation conversation);

	public abstract boolean onUrlClick(Fragment fragment, YWMessage message, String titleUrl, YWConversation conversation);

	public boolean useInCallMode(Fragment fragment, YWMessage message) {
		return false;
	}
}
