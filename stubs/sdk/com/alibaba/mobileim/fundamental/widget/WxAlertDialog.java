// Stand-in for the Alibaba IM SDK's WxAlertDialog (the SDK can't be had here): its Builder is the
// plain Android AlertDialog.Builder.
package com.alibaba.mobileim.fundamental.widget;

import android.app.AlertDialog;
import android.content.Context;

public class WxAlertDialog {

	public static class Builder extends AlertDialog.Builder {

		public Builder(Context context) {
			super(context);
		}
	}
}
