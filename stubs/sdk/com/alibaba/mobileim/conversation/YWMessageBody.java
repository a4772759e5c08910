// Stand-in for the Alibaba IM SDK's YWMessageBody (the SDK and its servers can't be had here): the
// content, summary and app-kept extra data of a message.
package com.alibaba.mobileim.conversation;

public class YWMessageBody {
	private String content;
	private String summary;
	private Object extraData;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public Object getExtraData() {
		return extraData;
	}

	public void setExtraData(Object extraData) {
		this.extraData = extraData;
	}
}
