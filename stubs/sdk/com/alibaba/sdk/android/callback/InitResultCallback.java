// Stand-in for the Alibaba OneSDK InitResultCallback (the SDK can't be had here): told how
// AlibabaSDK.asyncInit ended.
package com.alibaba.sdk.android.callback;

public interface InitResultCallback {
	void onSuccess();

	void onFailure(int code, String message);
}
