/*
 * Runs the chat setup in order: chat UI, then SDK initialisation through LoginHelp, then SDK
 * logging and automatic login.
 */
package believe.can.woxiangwoxing.tool;

import android.app.Application;

import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.YWChannel;

public class Help {
	
	/* 阿里百川初始化 */
	public static void initYWSDK(Application app) {
		ChatUIHelp.initUI();
		LoginHelp.getInstance().initSDK_Sample(app);
		YWAPI.enableSDKLogOutput(true);
		YWChannel.setEnableAutoLogin(true);
	}
}
