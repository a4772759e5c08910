// Stand-in for the Alibaba wxlib SysUtil (the SDK can't be had here). It keeps the Application for
// the IM stand-in (YWChannel.getApplication) and knows of no separate TCMS process.
package com.alibaba.wxlib.util;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Process;

import java.util.List;

public class SysUtil {
	private static Application application = null;

	public static void setApplication(Application app) {
		application = app;
	}

	public static Application getApplication() {
		return application;
	}

	/**
	 * The stand-in runs no TCMS service, so no process is that service's process.
	 */
	public static boolean isTCMSServiceProcess(Context context) {
		return false;
	}

	/**
	 * True when this process is the foreground one, as the ActivityManager of the kept Application
	 * reports it.
	 */
	public static boolean isForeground() {
		ActivityManager manager = (ActivityManager) application.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
		if (processes == null) {
			return false;
		}
		for (ActivityManager.RunningAppProcessInfo info : processes) {
			if (info.pid == Process.myPid()) {
				return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
			}
		}
		return false;
	}
}
