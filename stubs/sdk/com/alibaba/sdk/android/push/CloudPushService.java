// Stand-in for the Alibaba cloud push CloudPushService (the SDK and its push servers can't be had
// here). There is no push channel to register with or bind accounts on, so every call reports
// success at once; pushes are delivered by broadcasting to a MessageReceiver (see there).
package com.alibaba.sdk.android.push;

import android.content.Context;

public class CloudPushService {

	public void register(Context context, CommonCallback callback) {
		callback.onSuccess();
	}

	public void bindAccount(String account, CommonCallback callback) {
		callback.onSuccess();
	}

	public void unbindAccount(CommonCallback callback) {
		callback.onSuccess();
	}
}
