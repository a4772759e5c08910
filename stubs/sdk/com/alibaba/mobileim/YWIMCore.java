// Stand-in for the Alibaba IM SDK's YWIMCore (the SDK and its servers can't be had here). The
// stand-in's connection never drops, so connection listeners would never be called and are not
// kept.
package com.alibaba.mobileim;

import com.alibaba.mobileim.contact.IYWContactService;
import com.alibaba.mobileim.login.IYWConnectionListener;

public class YWIMCore {
	private IYWContactService contactService = new IYWContactService();

	public IYWContactService getContactService() {
		return contactService;
	}

	public void addConnectionListener(IYWConnectionListener listener) {
	}

	public void removeConnectionListener(IYWConnectionListener listener) {
	}
}
