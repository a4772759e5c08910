// Stand-in for the Alibaba IM SDK's YWIMCore (the SDK and its servers can't be had here). The
// connection never drops by itself; it is cut only when another kit logs in as the same user
// (IYWLoginService), and then the connection listeners hear code -3.
package com.alibaba.mobileim;

import com.alibaba.mobileim.contact.IYWContactService;
import com.alibaba.mobileim.login.IYWConnectionListener;

import java.util.ArrayList;
import java.util.List;

public class YWIMCore {
	private IYWContactService contactService = new IYWContactService();
	private List<IYWConnectionListener> listeners = new ArrayList<IYWConnectionListener>();

	public IYWContactService getContactService() {
		return contactService;
	}

	public void addConnectionListener(IYWConnectionListener listener) {
		listeners.add(listener);
	}

	public void removeConnectionListener(IYWConnectionListener listener) {
		listeners.remove(listener);
	}

	/**
	 * This core's user was logged in by the kit whose core is given: each listener hears
	 * onDisconnect(-3), except those that core holds as well (they belong to the app that logged in
	 * again, not to another device).
	 */
	void pushedOff(YWIMCore by) {
		for (IYWConnectionListener listener : new ArrayList<IYWConnectionListener>(listeners)) {
			if (!by.listeners.contains(listener)) {
				listener.onDisconnect(-3, "logged in on another device");
			}
		}
	}
}
