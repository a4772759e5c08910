// Stand-in for the Alibaba cloud push CommonCallback (the SDK and its servers can't be had here):
// told how a CloudPushService call ended.
package com.alibaba.sdk.android.push;

public interface CommonCallback {
	void onSuccess();

	void onFailed(String errorCode, String errorMessage);
}
