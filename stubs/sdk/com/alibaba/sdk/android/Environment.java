// Stand-in for the Alibaba OneSDK Environment (the SDK can't be had here): the server environment
// names; the app only names ONLINE.
package com.alibaba.sdk.android;

public enum Environment {
	ONLINE
}
