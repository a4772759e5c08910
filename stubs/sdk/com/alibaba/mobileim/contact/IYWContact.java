// Stand-in for the Alibaba IM SDK's IYWContact (the SDK and its servers can't be had here): an IM
// user as a conversation or a profile callback names it.
package com.alibaba.mobileim.contact;

public interface IYWContact {
	String getUserId();

	String getAppKey();

	String getShowName();
}
