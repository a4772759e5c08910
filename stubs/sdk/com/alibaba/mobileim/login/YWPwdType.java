// Stand-in for the Alibaba IM SDK's YWPwdType (the SDK and its servers can't be had here): the
// kinds of login secret; the app only names the plain password.
package com.alibaba.mobileim.login;

public enum YWPwdType {
	pwd
}
