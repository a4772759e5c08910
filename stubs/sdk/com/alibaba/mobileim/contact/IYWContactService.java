// Stand-in for the Alibaba IM SDK's IYWContactService (the SDK and its servers can't be had here).
// The black list lives on the IM servers, which are not here; every kit of the process shares one
// in memory, BLACK.
package com.alibaba.mobileim.contact;

import com.alibaba.mobileim.channel.event.IWxCallback;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class IYWContactService {

	/** The ids of the users on the black list. */
	public static final Set<String> BLACK = ConcurrentHashMap.newKeySet();

	/**
	 * The stand-in's black list is always on, so this does nothing.
	 */
	public static void enableBlackList() {
	}

	/**
	 * Puts the user on the black list and calls callback.onSuccess() when a callback is given.
	 */
	public void addBlackContact(String userId, String appKey, IWxCallback callback) {
		BLACK.add(userId);
		if (callback != null) {
			callback.onSuccess();
		}
	}

	/**
	 * Takes the user off the black list and calls callback.onSuccess() when a callback is given.
	 */
	public void removeBlackContact(String userId, String appKey, IWxCallback callback) {
		BLACK.remove(userId);
		if (callback != null) {
			callback.onSuccess();
		}
	}
}
