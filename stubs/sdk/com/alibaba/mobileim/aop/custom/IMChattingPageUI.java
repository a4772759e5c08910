// Stand-in for the Alibaba IM SDK's IMChattingPageUI (the SDK can't be had here): the advice base
// class through which an app shapes the chat page.
package com.alibaba.mobileim.aop.custom;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.conversation.YWConversation;

public abstract class IMChattingPageUI {

	public IMChattingPageUI(Pointcut pointcut) {
	}

	public abstract View getCustomTitleView(Fragment fragment, Context context, LayoutInflater inflater, YWConversation conversation);

	public abstract int getChattingBackgroundResId();

	public abstract int getLeftTextMsgBackgroundResId();

	public abstract int getRightTextMsgBackgroundResId();

	public abstract float getRoundRadiusDps();

	public abstract boolean needRoundChattingImage();
}
