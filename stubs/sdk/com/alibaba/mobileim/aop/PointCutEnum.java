// Stand-in for the Alibaba IM SDK's PointCutEnum (the SDK can't be had here): the places of the
// IM UI an advice class can be bound to.
package com.alibaba.mobileim.aop;

public enum PointCutEnum {
	CHATTING_FRAGMENT_UI_POINTCUT, CHATTING_FRAGMENT_OPERATION_POINTCUT, NOTIFICATION_POINTCUT
}
