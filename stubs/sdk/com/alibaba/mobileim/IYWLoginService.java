// Stand-in for the Alibaba IM SDK's IYWLoginService (the SDK and its servers can't be had here).
// There is no server to ask, so a login always succeeds: the user id becomes the process's
// logged-in IM user (WXAPI works on that user's conversations) and the callback's onSuccess runs
// at once on the calling thread.
package com.alibaba.mobileim;

import com.alibaba.mobileim.channel.event.IWxCallback;

public class IYWLoginService {

	public void login(YWLoginParam param, IWxCallback callback) {
		WXAPI.getInstance().loginUserId = param.userId;
		callback.onSuccess();
	}

	public void logout(IWxCallback callback) {
		WXAPI.getInstance().loginUserId = null;
		callback.onSuccess();
	}
}
