/*
 * Binds this app's classes to three IM SDK pointcuts in one static call, so the chat page UI, chat
 * operations and notifications are handled by ChatUICustom, ChatOptionCustom and Notification.
 */
package believe.can.woxiangwoxing.tool;

import believe.can.woxiangwoxing.server.Notification;

import com.alibaba.mobileim.aop.AdviceBinder;
import com.alibaba.mobileim.aop.PointCutEnum;

/**
 * 添加消息界面的帮助类
 *
 */
public class ChatUIHelp {
	public static void initUI(){
		//添加消息界面处理类
		AdviceBinder.blindAdvice(PointCutEnum.CHATTING_FRAGMENT_UI_POINTCUT, ChatUICustom.class);
		AdviceBinder.blindAdvice(PointCutEnum.CHATTING_FRAGMENT_OPERATION_POINTCUT, ChatOptionCustom.class);
		AdviceBinder.blindAdvice(PointCutEnum.NOTIFICATION_POINTCUT, Notification.class);
	}
}
