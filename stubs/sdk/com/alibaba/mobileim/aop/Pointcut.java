// Stand-in for the Alibaba IM SDK's Pointcut (the SDK can't be had here): only the type of the
// argument the advice classes (IMChattingPageUI, IMChattingPageOperateion, IMNotification) take.
package com.alibaba.mobileim.aop;

public class Pointcut {
}
