package stubserver;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import stubserver.StubServer.Request;
import stubserver.Users.User;

/**
 * The server replacement's account settings, feedback, the flags the map and settings screens switch, the current version.
 * Password, phone and e-mail changes work on the user store (Users); codes are those Users.CODES holds.
 */
public class Settings {

	/** One user's switches: new-message tips (url_notice), shown on the map (url_showI), distance shown (url_distance), login protection. */
	public static class State {
		public boolean receiveMessage = true;
		public boolean appear = true;
		public boolean showDistance = true;
		public boolean gard = false;
	}

	/** Each user's switches by uid. */
	public static final Map<Integer, State> STATES = new ConcurrentHashMap<Integer, State>();
	/** The feedback sent, as "uid: text". */
	public static final List<String> SUGGESTIONS = new CopyOnWriteArrayList<String>();
	/** The current version of the app, with its date and notes. */
	public static volatile String version = "1.0";
	public static volatile String updateTime = "";
	public static volatile String description = "";
	private static final Random RANDOM = new Random();

	/** The switches of the user with this uid (made with the defaults when missing). */
	public static State state(int uid) {
		STATES.putIfAbsent(uid, new State());
		return STATES.get(uid);
	}

	static void register() {
		StubServer.on("state", new StubServer.Endpoint() {
			public Object handle(Request r) {
				User u = Users.get(r.get("uid"));
				if (u == null) {
					return StubServer.fail(3, "没有该用户");
				}
				State s = state(u.uid);
				Map<String, Object> result = new LinkedHashMap<String, Object>();
				result.put("receive_message", s.receiveMessage);
				result.put("appear", s.appear);
				result.put("show_distance", s.showDistance);
				return StubServer.ok(result);
			}
		});
		StubServer.on("notice", new StubServer.Endpoint() {
			public Object handle(Request r) {
				User u = Users.get(r.get("uid"));
				if (u == null) {
					return StubServer.fail(3, "没有该用户");
				}
				state(u.uid).receiveMessage = "1".equals(r.get("f"));
				return StubServer.ok(null);
			}
		});
		StubServer.on("showI", new StubServer.Endpoint() {
			public Object handle(Request r) {
				User u = Users.get(r.get("uid"));
				if (u == null) {
					return StubServer.fail(3, "没有该用户");
				}
				state(u.uid).appear = "1".equals(r.get("f"));
				return StubServer.ok(null);
			}
		});
		StubServer.on("distance", new StubServer.Endpoint() {
			public Object handle(Request r) {
				User u = Users.get(r.get("uid"));
				if (u == null) {
					return StubServer.fail(3, "没有该用户");
				}
				state(u.uid).showDistance = "1".equals(r.get("f"));
				return StubServer.ok(null);
			}
		});
		StubServer.on("logout", new StubServer.Endpoint() {
			public Object handle(Request r) {
				User u = Users.get(r.get("uid"));
				if (u == null) {
					return StubServer.fail(3, "没有该用户");
				}
				u.token = null;
				return StubServer.ok(null);
			}
		});
		StubServer.on("modifyPsd", new StubServer.Endpoint() {
			public Object handle(Request r) {
				User u = Users.get(r.get("uid"));
				if (u == null || !u.password.equals(r.get("op"))) {
					return StubServer.fail(5, "原密码错误");
				}
				u.password = r.get("np");
				return StubServer.ok(null);
			}
		});
		StubServer.on("modifyTel", new StubServer.Endpoint() {
			public Object handle(Request r) {
				User u = Users.get(r.get("uid"));
				if (u == null || !u.password.equals(r.get("psw"))) {
					return StubServer.fail(5, "密码错误");
				}
				if (!Users.codeMatches(r.get("npn"), r.get("code"))) {
					return StubServer.fail(3, "验证码错误");
				}
				if (Users.byKey(r.get("npn")) != null) {
					return StubServer.fail(1, "该手机号已被绑定");
				}
				u.phone = r.get("npn");
				return StubServer.ok(null);
			}
		});
		StubServer.on("getEmail", new StubServer.Endpoint() {
			public Object handle(Request r) {
				User u = Users.get(r.get("uid"));
				if (u == null || u.email == null) {
					return StubServer.fail(4, "未绑定邮箱");
				}
				return StubServer.ok(StubServer.one("email", u.email));
			}
		});
		StubServer.on("email", new StubServer.Endpoint() {
			public Object handle(Request r) {
				User u = Users.get(r.get("uid"));
				if (u == null || !Users.codeMatches(r.get("email"), r.get("code"))) {
					return StubServer.fail(3, "验证码错误");
				}
				if (Users.byKey(r.get("email")) != null) {
					return StubServer.fail(1, "该邮箱已被绑定");
				}
				u.email = r.get("email");
				return StubServer.ok(null);
			}
		});
		StubServer.on("modifyEmail", new StubServer.Endpoint() {
			public Object handle(Request r) {
				User u = Users.get(r.get("uid"));
				if (u == null || u.email == null || !u.email.equals(r.get("old"))) {
					return StubServer.fail(4, "原邮箱不正确");
				}
				if (!Users.codeMatches(r.get("new"), r.get("code"))) {
					return StubServer.fail(3, "验证码错误");
				}
				u.email = r.get("new");
				return StubServer.ok(null);
			}
		});
		StubServer.on("unbandEmail", new StubServer.Endpoint() {
			public Object handle(Request r) {
				User u = Users.get(r.get("uid"));
				if (u == null || u.email == null || !u.email.equals(r.get("email"))) {
					return StubServer.fail(4, "绑定邮箱不正确");
				}
				if (!Users.codeMatches(r.get("email"), r.get("code"))) {
					return StubServer.fail(3, "验证码错误");
				}
				u.email = null;
				return StubServer.ok(null);
			}
		});
		StubServer.on("suggest", new StubServer.Endpoint() {
			public Object handle(Request r) {
				User u = Users.get(r.get("uid"));
				String text = r.get("suggestion");
				if (u == null || text == null || text.trim().isEmpty()) {
					return StubServer.fail(6, "意见为空");
				}
				SUGGESTIONS.add(u.uid + ": " + text);
				return StubServer.ok(null);
			}
		});
		StubServer.on("version", new StubServer.Endpoint() {
			public Object handle(Request r) {
				// VersionParser reads these at the top level, beside err_code.
				Map<String, Object> m = StubServer.ok(null);
				m.put("version", version);
				m.put("update_time", updateTime);
				m.put("description", description);
				return m;
			}
		});
		// Login protection (set/Gard) and the bound e-mail (set/Security) POST url_address, which
		// the address book GETs: only those POSTs are answered here.
		StubServer.on("address", new StubServer.Endpoint() {
			public Object handle(Request r) {
				if (!"POST".equals(r.method) || (r.get("tel") == null && r.get("code") == null)) {
					return StubServer.PASS;
				}
				if (r.get("tel") != null) {
					// The code for a change of the bound e-mail goes by SMS to the account's phone.
					User u = Users.byKey(r.get("tel"));
					if (u == null || u.email == null) {
						return StubServer.fail(4, "未绑定邮箱");
					}
					Users.CODES.put(u.phone, String.valueOf(100000 + RANDOM.nextInt(900000)));
					return StubServer.ok(null);
				}
				User u = byName(r.get("name"), r.get("code"));
				if (u == null) {
					return StubServer.fail(3, "验证码错误");
				}
				if ("1".equals(r.get("unband"))) {
					u.email = null;
				} else if (r.get("email") != null) {
					u.email = r.get("email");
				} else {
					state(u.uid).gard = true;
				}
				return StubServer.ok(null);
			}
		});
	}

	/** The user of this nickname (or phone number) to whose phone this code was sent, or null. */
	private static User byName(String name, String code) {
		for (User u : Users.USERS.values()) {
			if (name != null && (name.equals(u.nickname) || name.equals(u.phone))
					&& Users.codeMatches(u.phone, code)) {
				return u;
			}
		}
		return null;
	}
}
