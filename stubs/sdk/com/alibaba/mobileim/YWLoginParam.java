// Stand-in for the Alibaba IM SDK's YWLoginParam (the SDK and its servers can't be had here): who
// logs in. The stand-in has one server and takes every password, so only the user id is kept.
package com.alibaba.mobileim;

import com.alibaba.mobileim.login.YWPwdType;

public class YWLoginParam {
	String userId;

	private YWLoginParam(String userId) {
		this.userId = userId;
	}

	public static YWLoginParam createLoginParam(String userId, String password) {
		return new YWLoginParam(userId);
	}

	public void setServerType(int serverType) {
	}

	public void setPwdType(YWPwdType pwdType) {
	}
}
