// Stand-in for the Alibaba IM SDK's IYWConnectionListener (the SDK and its servers can't be had
// here): told about the IM connection; code -3 in onDisconnect means logged in elsewhere.
package com.alibaba.mobileim.login;

public interface IYWConnectionListener {
	void onDisconnect(int code, String info);

	void onReConnecting();

	void onReConnected();
}
