// Stand-in for the Alibaba IM SDK's AdviceBinder (the SDK can't be had here): keeps the advice class
// bound to each pointcut, for the stand-in's chat page (ChattingFragment) and its notifications
// (YWIMKit) to call.
package com.alibaba.mobileim.aop;

import java.util.HashMap;
import java.util.Map;

public class AdviceBinder {
	private static Map<PointCutEnum, Class<?>> advices = new HashMap<PointCutEnum, Class<?>>();

	public static void blindAdvice(PointCutEnum pointcut, Class<?> adviceClass) {
		advices.put(pointcut, adviceClass);
	}

	/**
	 * The stand-in's own: a new instance of the class bound to that pointcut, made through its
	 * (Pointcut) constructor as the SDK makes it, or null when none is bound.
	 */
	public static Object getAdvice(PointCutEnum pointcut) {
		Class<?> adviceClass = advices.get(pointcut);
		if (adviceClass == null) {
			return null;
		}
		try {
			return adviceClass.getConstructor(Pointcut.class).newInstance(new Pointcut());
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
