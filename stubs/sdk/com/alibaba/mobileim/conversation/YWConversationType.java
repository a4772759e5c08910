// Stand-in for the Alibaba IM SDK's YWConversationType (the SDK can't be had here): one-to-one or
// group (tribe) conversation.
package com.alibaba.mobileim.conversation;

public enum YWConversationType {
	P2P, Tribe
}
