// Stand-in for the Alibaba tcms YWEnvType (the SDK can't be had here): the server environment
// names; the app only names ONLINE.
package com.alibaba.tcms.env;

public enum YWEnvType {
	ONLINE
}
