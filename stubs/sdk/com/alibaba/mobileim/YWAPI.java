// Stand-in for the Alibaba IM SDK's entry class YWAPI (the SDK and its servers can't be had
// here). init keeps the Application (YWChannel.getApplication); kits share one in-memory store of
// conversations (see IYWConversationService).
package com.alibaba.mobileim;

import android.app.Application;

import com.alibaba.wxlib.util.SysUtil;

public class YWAPI {

	public static void init(Application application, String appKey) {
		SysUtil.setApplication(application);
	}

	/**
	 * The stand-in writes no SDK log, so this does nothing.
	 */
	public static void enableSDKLogOutput(boolean enable) {
	}

	/**
	 * A new kit for that user; the app key is not used.
	 */
	public static YWIMKit getIMKitInstance(String userId, String appKey) {
		return new YWIMKit(userId);
	}
}
