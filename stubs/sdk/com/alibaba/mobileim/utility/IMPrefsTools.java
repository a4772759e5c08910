// Stand-in for the Alibaba IM SDK's IMPrefsTools (the SDK can't be had here): keeps a string in
// the app's shared preferences file "IMPrefsTools".
package com.alibaba.mobileim.utility;

import android.content.Context;

public class IMPrefsTools {

	public static void setStringPrefs(Context context, String key, String value) {
		context.getSharedPreferences("IMPrefsTools", Context.MODE_PRIVATE).edit().putString(key, value).commit();
	}
}
