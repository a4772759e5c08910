// Stand-in for the Alibaba IM SDK's AdviceBinder (the SDK can't be had here). The stand-in has no
// IM chat UI or IM notifications that would call the advice classes, so binding does nothing.
package com.alibaba.mobileim.aop;

public class AdviceBinder {

	public static void blindAdvice(PointCutEnum pointcut, Class<?> adviceClass) {
	}
}
