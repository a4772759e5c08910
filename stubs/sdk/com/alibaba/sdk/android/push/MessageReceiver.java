// Stand-in for the Alibaba cloud push MessageReceiver (the SDK and its push servers can't be had
// here). With no push channel, a push is a broadcast to this receiver (any action), and onReceive
// turns it into the callbacks the push service would make:
//   - onHandleCall(context, intent) always comes first;
//   - string extra "type" = "notification": onNotification(context, title, summary, map) with the
//     string extras "title" and "summary", and as map every string extra except "type" (so the
//     map also holds "title" and "summary", and keys such as "uid", "eid", "nickname", "head_img");
//   - string extra "type" = "message": onMessage(context, new CPushMessage(title, content)) from
//     the string extras "title" and "content";
//   - any other or no "type": nothing more.
package com.alibaba.sdk.android.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.sdk.android.push.notification.CPushMessage;

import java.util.HashMap;
import java.util.Map;

public class MessageReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		onHandleCall(context, intent);
		String type = intent.getStringExtra("type");
		if ("notification".equals(type)) {
			Map<String, String> extraMap = new HashMap<String, String>();
			Bundle extras = intent.getExtras();
			for (String key : extras.keySet()) {
				String value = extras.getString(key);
				if (!"type".equals(key) && value != null) {
					extraMap.put(key, value);
				}
			}
			onNotification(context, intent.getStringExtra("title"), intent.getStringExtra("summary"), extraMap);
		} else if ("message".equals(type)) {
			onMessage(context, new CPushMessage(intent.getStringExtra("title"), intent.getStringExtra("content")));
		}
	}

	public void onHandleCall(Context context, Intent intent) {
	}

	protected void onMessage(Context context, CPushMessage message) {
	}

	protected void onNotification(Context context, String title, String summary, Map<String, String> extraMap) {
	}
}
