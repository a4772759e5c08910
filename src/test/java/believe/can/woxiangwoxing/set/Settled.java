package believe.can.woxiangwoxing.set;

import believe.can.woxiangwoxing.Run;
import believe.can.woxiangwoxing.tool.Share;

import java.util.concurrent.atomic.AtomicInteger;

import stubserver.Users;

/** What the settings tests share: a fresh phone number and a registered, logged-in user. */
class Settled {

	private static final AtomicInteger SEQ = new AtomicInteger();

	/** A fresh phone number (11 digits, starting with 1). */
	static String phone() {
		return "1371105" + String.format("%04d", SEQ.incrementAndGet());
	}

	/** A registered user with this password, logged in: the preferences Login sets. */
	static Users.User logIn(String password) {
		Users.User u = Run.named("");
		u.password = password;
		Share sp = Run.login(u);
		sp.setFirst(false);
		sp.setIsLogout(false);
		sp.setAutoLogin(true);
		return u;
	}
}
