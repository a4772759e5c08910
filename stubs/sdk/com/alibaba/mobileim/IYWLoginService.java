// Stand-in for the Alibaba IM SDK's IYWLoginService (the SDK and its servers can't be had here).
// There is no server to ask, so a login always succeeds: the user id becomes the process's
// logged-in IM user (WXAPI works on that user's conversations), the kit becomes that user's online
// kit (see YWIMKit.login) and the callback's onSuccess runs at once on the calling thread.
package com.alibaba.mobileim;

import com.alibaba.mobileim.channel.event.IWxCallback;

public class IYWLoginService {
	private YWIMKit kit;

	IYWLoginService(YWIMKit kit) {
		this.kit = kit;
	}

	public void login(YWLoginParam param, IWxCallback callback) {
		WXAPI.getInstance().loginUserId = param.userId;
		kit.login();
		callback.onSuccess();
	}

	public void logout(IWxCallback callback) {
		WXAPI.getInstance().loginUserId = null;
		kit.logout();
		callback.onSuccess();
	}
}
