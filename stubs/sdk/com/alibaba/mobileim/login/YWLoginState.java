// Stand-in for the Alibaba IM SDK's YWLoginState (the SDK and its servers can't be had here): the
// states of an (auto) login; getValue() is the number the app broadcasts and compares.
package com.alibaba.mobileim.login;

public enum YWLoginState {
	idle(0), logining(1), success(2), fail(3), disconnect(4);

	private int value;

	private YWLoginState(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}
}
