// Stand-in for the Alibaba IM SDK's ReplyBarItem (the SDK can't be had here): only the type of the
// reply bar items IMChattingPageOperateion hands around.
package com.alibaba.mobileim.aop.model;

public class ReplyBarItem {
}
