// Stand-in for the Alibaba IM SDK's IMNotification (the SDK can't be had here): the advice base
// class that decides how a new chat message is announced.
package com.alibaba.mobileim.aop.custom;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWMessage;

public abstract class IMNotification {

	public IMNotification(Pointcut pointcut) {
	}

	public abstract boolean needQuiet(YWConversation conversation, YWMessage message);

	public abstract boolean needVibrator(YWConversation conversation, YWMessage message);

	public abstract boolean needSound(YWConversation conversation, YWMessage message);
}
