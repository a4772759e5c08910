// Stand-in for the Alibaba IM SDK's IYWContactService (the SDK and its servers can't be had here).
// The black list lives on the IM servers, which are not here, so the calls only report success.
package com.alibaba.mobileim.contact;

import com.alibaba.mobileim.channel.event.IWxCallback;

public class IYWContactService {

	/**
	 * The stand-in has no black list to switch on, so this does nothing.
	 */
	public static void enableBlackList() {
	}

	/**
	 * Calls callback.onSuccess() when a callback is given.
	 */
	public void addBlackContact(String userId, String appKey, IWxCallback callback) {
		if (callback != null) {
			callback.onSuccess();
		}
	}

	/**
	 * Calls callback.onSuccess() when a callback is given.
	 */
	public void removeBlackContact(String userId, String appKey, IWxCallback callback) {
		if (callback != null) {
			callback.onSuccess();
		}
	}
}
