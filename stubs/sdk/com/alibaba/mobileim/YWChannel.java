// Stand-in for the Alibaba IM SDK's YWChannel (the SDK and its servers can't be had here). It hands
// out the Application given to YWAPI.init or SysUtil.setApplication. With no server there is no
// automatic login, so its switch and callback are not kept.
package com.alibaba.mobileim;

import android.app.Application;

import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.wxlib.util.SysUtil;

public class YWChannel {

	public static Application getApplication() {
		return SysUtil.getApplication();
	}

	public static void setEnableAutoLogin(boolean enable) {
	}

	public static void setAutoLoginCallBack(IWxCallback callback) {
	}
}
