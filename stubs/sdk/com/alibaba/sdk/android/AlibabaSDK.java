// Stand-in for the Alibaba OneSDK entry class AlibabaSDK (the SDK and its servers can't be had
// here). Initialisation has nothing to wait for, and the only service it offers is the cloud push
// stand-in.
package com.alibaba.sdk.android;

import android.content.Context;

import com.alibaba.sdk.android.callback.InitResultCallback;
import com.alibaba.sdk.android.push.CloudPushService;

public class AlibabaSDK {
	private static CloudPushService pushService = new CloudPushService();

	/**
	 * The stand-in has one environment only, so the choice is not kept.
	 */
	public static void setEnvironment(Environment environment) {
	}

	/**
	 * Calls onSuccess at once, on the calling thread.
	 */
	public static void asyncInit(Context context, InitResultCallback callback) {
		callback.onSuccess();
	}

	/**
	 * The one CloudPushService for CloudPushService.class, null for any other service.
	 */
	public static <T> T getService(Class<T> type) {
		if (type == CloudPushService.class) {
			return type.cast(pushService);
		}
		return null;
	}
}
