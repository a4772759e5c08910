// Stand-in for the Alibaba cloud push CPushMessage (the SDK and its push servers can't be had
// here): a pushed message as MessageReceiver.onMessage gets it.
package com.alibaba.sdk.android.push.notification;

public class CPushMessage {
	private String title;
	private String content;

	public CPushMessage(String title, String content) {
		this.title = title;
		this.content = content;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}
}
