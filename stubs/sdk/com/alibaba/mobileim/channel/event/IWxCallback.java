// Stand-in for the Alibaba IM SDK's IWxCallback (the SDK and its servers can't be had here): told
// how an IM call (login, logout, send, black list) went.
package com.alibaba.mobileim.channel.event;

public interface IWxCallback {
	void onSuccess(Object... result);

	void onError(int code, String info);

	void onProgress(int progress);
}
