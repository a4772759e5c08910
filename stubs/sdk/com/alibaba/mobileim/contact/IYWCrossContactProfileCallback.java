// Stand-in for the Alibaba IM SDK's IYWCrossContactProfileCallback (the SDK can't be had here): an
// app's source of profiles for users of any app key.
package com.alibaba.mobileim.contact;

public interface IYWCrossContactProfileCallback {
	IYWContact onFetchContactInfo(String userId, String appKey);
}
