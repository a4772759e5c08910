package stubserver;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import stubserver.StubServer.Request;

/**
 * The server replacement's user store: accounts by phone number, passwords, login tokens, the codes
 * it "sends" by SMS or e-mail (kept in CODES, where a run or test reads them as the user reads their
 * phone or mail), nicknames, avatars and last reported positions. Other areas keep their own state
 * keyed by uid and read users from here.
 */
public class Users {

	public static class User {
		public int uid;
		public String phone;
		public String password;
		public String email;
		public String token;
		public String nickname = "";
		public String headImg = "drawable";
		public double lat;
		public double lng;
	}

	public static final Map<Integer, User> USERS = new ConcurrentHashMap<Integer, User>();
	/** The last code sent to each phone number or e-mail address. */
	public static final Map<String, String> CODES = new ConcurrentHashMap<String, String>();
	private static final Random RANDOM = new Random();

	static void register() {
		StubServer.on("code", new StubServer.Endpoint() {
			public Object handle(Request r) {
				CODES.put(r.get("key"), String.valueOf(100000 + RANDOM.nextInt(900000)));
				return StubServer.ok(null);
			}
		});
		StubServer.on("regist", new StubServer.Endpoint() {
			public Object handle(Request r) {
				if (!codeMatches(r.get("username"), r.get("code"))) {
					return null;
				}
				if (byKey(r.get("username")) != null) {
					return StubServer.fail(1, "用户已存在");
				}
				User u = new User();
				u.uid = USERS.size() + 1;
				u.phone = r.get("username");
				u.password = r.get("password");
				USERS.put(u.uid, u);
				return StubServer.ok(null);
			}
		});
		StubServer.on("login", new StubServer.Endpoint() {
			public Object handle(Request r) {
				User u = byKey(r.get("username"));
				if (u == null || !u.password.equals(r.get("password"))) {
					return StubServer.fail(2, "账号或密码错误，请检查哦！");
				}
				u.token = UUID.randomUUID().toString();
				Map<String, Object> result = new LinkedHashMap<String, Object>();
				result.put("uid", u.uid);
				result.put("token", u.token);
				return StubServer.ok(result);
			}
		});
		StubServer.on("findPsd", new StubServer.Endpoint() {
			public Object handle(Request r) {
				User u = byKey(r.get("key"));
				if (u == null || !codeMatches(r.get("key"), r.get("code"))) {
					return StubServer.fail(3, "验证码错误");
				}
				u.password = r.get("np");
				return StubServer.ok(null);
			}
		});
		StubServer.on("head", new StubServer.Endpoint() {
			public Object handle(Request r) {
				User u = get(r.get("uid"));
				if (u == null) {
					return StubServer.fail(3, "没有该用户");
				}
				Map<String, Object> result = new LinkedHashMap<String, Object>();
				result.put("nickname", u.nickname);
				result.put("head_img", u.headImg);
				return StubServer.ok(result);
			}
		});
		StubServer.on("location", new StubServer.Endpoint() {
			public Object handle(Request r) {
				User u = get(r.get("uid"));
				if (u == null) {
					return StubServer.fail(3, "没有该用户");
				}
				u.lat = Double.parseDouble(r.get("lat"));
				u.lng = Double.parseDouble(r.get("lon"));
				return StubServer.ok(null);
			}
		});
	}

	/** The user with this uid (a request parameter), or null. */
	public static User get(String uid) {
		try {
			return USERS.get(Integer.valueOf(uid));
		} catch (NumberFormatException e) {
			return null;
		}
	}

	/** The user whose phone number or e-mail address is key, or null. */
	public static User byKey(String key) {
		for (User u : USERS.values()) {
			if (key != null && (key.equals(u.phone) || key.equals(u.email))) {
				return u;
			}
		}
		return null;
	}

	/** A code is good once: it must be the last one sent to key. */
	public static boolean codeMatches(String key, String code) {
		return code != null && CODES.remove(key, code);
	}
}
