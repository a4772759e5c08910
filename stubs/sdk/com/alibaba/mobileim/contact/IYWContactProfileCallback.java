// Stand-in for the Alibaba IM SDK's IYWContactProfileCallback (the SDK can't be had here): an app's
// source of profiles for users of its own app key.
package com.alibaba.mobileim.contact;

public interface IYWContactProfileCallback {
	IYWContact onFetchContactInfo(String userId);
}
