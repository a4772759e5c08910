package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.atomic.AtomicLong;

import stubserver.StubServer.Request;
import stubserver.Users.User;

/**
 * The server replacement's wants (requests) that users send, accept, answer and close, and their
 * exchanges and verdicts. A want is put on the map by its
 * owner (wants); other users accept it (get) and become its subscribers; the owner chooses one of
 * them (accept), which opens an exchange between the two; each side then gives its verdict
 * (result), perfect (1) or not (0, with a reason). Once both have answered, the exchange is
 * finished. Times are in seconds.
 */
public class Wants {

	/** Answers the app reads as codes (FeedbackParser hands them on). */
	public static final int ALREADY_ACCEPTED = 13;
	public static final int ALREADY_RESULT = 14;

	/** How many unfinished wants a user may have. */
	public static final int MAX_UNFINISHED = 10;
	/** Radius in km of "near" for url_want and url_pPosition. */
	public static final double NEAR_KM = 5;

	public static class Want {
		public long id;
		public int uid;
		public String title;
		public String lasts = "";
		public String meetTime = "";
		public String meetPlace = "";
		public String description = "";
		public String hint = "";
		public boolean encrypted;
		public String password = "";
		public double lat;
		public double lng;
		public long createTime;
		/** uid → the time they accepted the want, in the order they came. */
		public Map<Integer, Long> subscribers = new LinkedHashMap<Integer, Long>();
		/** The subscriber the owner chose (0: none yet); from then on the want is an exchange. */
		public int chosen;
		public long chooseTime;
		/** The owner's (publisher's) and the chosen subscriber's verdict: null none yet, 1, 0. */
		public Integer pPerfect;
		public String pReason = "";
		public Integer sPerfect;
		public String sReason = "";
		/** When the second verdict came, 0 while the exchange runs. */
		public long finishTime;

		public boolean finished() {
			return pPerfect != null && sPerfect != null;
		}
	}

	/** Every want by id; a deleted want is removed. */
	public static final Map<Long, Want> WANTS = new ConcurrentSkipListMap<Long, Want>();
	/** The next want id. */
	public static final AtomicLong NEXT = new AtomicLong(1);

	static void register() {
		StubServer.on("wants", new StubServer.Endpoint() {
			public Object handle(Request r) {
				User u = Users.get(r.get("uid"));
				if (u == null || empty(r.get("title")) || r.get("latitude") == null || r.get("longitude") == null) {
					return null;
				}
				if (unfinished(u.uid).size() >= MAX_UNFINISHED) {
					return StubServer.fail(15, "已经有" + MAX_UNFINISHED + "根鹅毛正在交往中");
				}
				Want w = new Want();
				w.id = NEXT.getAndIncrement();
				w.uid = u.uid;
				w.title = r.get("title");
				w.lasts = or(r.get("lasts"));
				w.meetTime = or(r.get("meetTime"));
				w.meetPlace = or(r.get("meetPlace"));
				w.description = or(r.get("description"));
				w.hint = or(r.get("hint"));
				w.encrypted = "1".equals(r.get("encrypted"));
				w.password = w.encrypted ? or(r.get("password")) : "";
				w.lat = Double.parseDouble(r.get("latitude"));
				w.lng = Double.parseDouble(r.get("longitude"));
				w.createTime = now();
				WANTS.put(w.id, w);
				return StubServer.ok(null);
			}
		});
		StubServer.on("want", new StubServer.Endpoint() {
			public Object handle(Request r) {
				if (Users.get(r.get("uid")) == null || r.get("lat") == null || r.get("lon") == null) {
					return null;
				}
				double lat = Double.parseDouble(r.get("lat"));
				double lng = Double.parseDouble(r.get("lon"));
				List<Object> events = new ArrayList<Object>();
				for (Want w : WANTS.values()) {
					if (w.chosen == 0 && km(lat, lng, w.lat, w.lng) <= NEAR_KM) {
						Map<String, Object> e = new LinkedHashMap<String, Object>();
						e.put("id", w.id);
						e.put("uid", w.uid);
						e.put("title", w.title);
						e.put("create_time", w.createTime);
						e.put("encrypted", w.encrypted);
						e.put("hint", w.hint);
						e.put("latitude", w.lat);
						e.put("longitude", w.lng);
						events.add(e);
					}
				}
				if (events.isEmpty()) {
					return StubServer.fail(16, "这里没有鹅毛");
				}
				return StubServer.ok(StubServer.one("events", events));
			}
		});
		StubServer.on("wantDetail", new StubServer.Endpoint() {
			public Object handle(Request r) {
				User u = Users.get(r.get("uid"));
				Want w = want(r.get("eid"));
				if (u == null || w == null) {
					return null;
				}
				if (w.encrypted && w.uid != u.uid && !w.password.equals(r.get("psw"))) {
					return StubServer.fail(11, "密码错误");
				}
				return StubServer.ok(StubServer.one("detail", detail(w)));
			}
		});
		StubServer.on("taWant", new StubServer.Endpoint() {
			public Object handle(Request r) {
				User u = Users.get(r.get("uid"));
				Want w = want(r.get("eid"));
				if (u == null || w == null || !w.subscribers.containsKey(u.uid)) {
					return null;
				}
				return StubServer.ok(StubServer.one("event", detail(w)));
			}
		});
		StubServer.on("get", new StubServer.Endpoint() {
			public Object handle(Request r) {
				User u = Users.get(r.get("uid"));
				Want w = want(r.get("eid"));
				if (u == null || w == null || w.uid == u.uid) {
					return null;
				}
				if (w.chosen != 0) {
					return StubServer.fail(ALREADY_RESULT, "已经结果了");
				}
				if (w.subscribers.containsKey(u.uid)) {
					return StubServer.fail(ALREADY_ACCEPTED, "已经接过了");
				}
				w.subscribers.put(u.uid, now());
				return StubServer.ok(null);
			}
		});
		StubServer.on("iSend", new StubServer.Endpoint() {
			public Object handle(Request r) {
				User u = Users.get(r.get("uid"));
				if (u == null) {
					return null;
				}
				Map<String, Object> info = new LinkedHashMap<String, Object>();
				info.put("head_img", u.headImg);
				info.put("nickname", u.nickname);
				List<Object> events = new ArrayList<Object>();
				for (Want w : unfinished(u.uid)) {
					Map<String, Object> e = new LinkedHashMap<String, Object>();
					e.put("id", w.id);
					e.put("title", w.title);
					e.put("create_time", w.createTime);
					e.put("subscriber_uid", w.chosen);
					events.add(e);
				}
				Map<String, Object> result = new LinkedHashMap<String, Object>();
				result.put("info", info);
				result.put("events", events);
				return StubServer.ok(result);
			}
		});
		StubServer.on("iAccept", new StubServer.Endpoint() {
			public Object handle(Request r) {
				User u = Users.get(r.get("uid"));
				if (u == null) {
					return null;
				}
				List<Object> events = new ArrayList<Object>();
				for (Want w : WANTS.values()) {
					if (w.subscribers.containsKey(u.uid) && !w.finished() && (w.chosen == 0 || w.chosen == u.uid)) {
						User owner = Users.USERS.get(w.uid);
						Map<String, Object> e = new LinkedHashMap<String, Object>();
						e.put("event_id", w.id);
						e.put("p_uid", w.uid);
						e.put("s_uid", w.chosen);
						e.put("nickname", owner.nickname);
						e.put("head_img", owner.headImg);
						e.put("title", w.title);
						e.put("subscribe_time", w.subscribers.get(u.uid));
						events.add(e);
					}
				}
				return StubServer.ok(StubServer.one("events", events));
			}
		});
		StubServer.on("delet", new StubServer.Endpoint() {
			public Object handle(Request r) {
				User u = Users.get(r.get("uid"));
				Want w = want(r.get("eid"));
				if (u == null || w == null || !w.subscribers.containsKey(u.uid)) {
					return null;
				}
				if (w.chosen == u.uid) {
					return StubServer.fail(17, "已选择你的不能销毁");
				}
				w.subscribers.remove(u.uid);
				return StubServer.ok(null);
			}
		});
		StubServer.on("deleteI", new StubServer.Endpoint() {
			public Object handle(Request r) {
				User u = Users.get(r.get("uid"));
				Want w = want(r.get("eid"));
				if (u == null || w == null || w.uid != u.uid) {
					return null;
				}
				if (w.chosen != 0) {
					return StubServer.fail(12, "已有人接受的不能销毁");
				}
				WANTS.remove(w.id);
				return StubServer.ok(null);
			}
		});
		StubServer.on("one", new StubServer.Endpoint() {
			public Object handle(Request r) {
				User u = Users.get(r.get("uid"));
				Want w = want(r.get("eid"));
				if (u == null || w == null || w.uid != u.uid) {
					return null;
				}
				List<Object> subscribers = new ArrayList<Object>();
				for (Map.Entry<Integer, Long> s : w.subscribers.entrySet()) {
					User su = Users.USERS.get(s.getKey());
					Map<String, Object> e = new LinkedHashMap<String, Object>();
					e.put("uid", su.uid);
					e.put("eid", w.id);
					e.put("nickname", su.nickname);
					e.put("head_img", su.headImg);
					e.put("subscribe_time", s.getValue());
					subscribers.add(e);
				}
				return StubServer.ok(StubServer.one("subscribers", subscribers));
			}
		});
		StubServer.on("accept", new StubServer.Endpoint() {
			public Object handle(Request r) {
				User u = Users.get(r.get("uid"));
				Want w = want(r.get("eid"));
				User su = Users.get(r.get("suid"));
				if (u == null || w == null || su == null || w.uid != u.uid || !w.subscribers.containsKey(su.uid)) {
					return null;
				}
				if (w.chosen != 0) {
					return StubServer.fail(ALREADY_RESULT, "已经结果了");
				}
				w.chosen = su.uid;
				w.chooseTime = now();
				return StubServer.ok(null);
			}
		});
		StubServer.on("in", new StubServer.Endpoint() {
			public Object handle(Request r) {
				User u = Users.get(r.get("uid"));
				if (u == null) {
					return null;
				}
				List<Object> events = new ArrayList<Object>();
				for (Want w : WANTS.values()) {
					if (w.chosen != 0 && (w.uid == u.uid || w.chosen == u.uid) && !w.finished()) {
						Map<String, Object> e = new LinkedHashMap<String, Object>();
						e.put("eid", w.id);
						e.put("p_uid", w.uid);
						e.put("s_uid", w.chosen);
						e.put("title", w.title);
						// At most one side has answered while the exchange runs.
						if (w.pPerfect != null) {
							e.put("p_perfect", w.pPerfect == 1);
							e.put("reason", w.pReason);
						} else if (w.sPerfect != null) {
							e.put("s_perfect", w.sPerfect == 1);
							e.put("reason", w.sReason);
						}
						e.put("subscribe_time", w.chooseTime);
						e.put("finish_time", w.finishTime);
						events.add(e);
					}
				}
				return StubServer.ok(StubServer.one("events", events));
			}
		});
		StubServer.on("result", new StubServer.Endpoint() {
			public Object handle(Request r) {
				User u = Users.get(r.get("uid"));
				Want w = want(r.get("eid"));
				String perfect = r.get("perfect");
				if (u == null || w == null || w.chosen == 0 || (w.uid != u.uid && w.chosen != u.uid)
						|| !("1".equals(perfect) || "0".equals(perfect))
						|| ("0".equals(perfect) && empty(r.get("reason")))) {
					return null;
				}
				boolean publisher = w.uid == u.uid;
				if ((publisher ? w.pPerfect : w.sPerfect) != null) {
					return StubServer.fail(18, "已经给过结果了");
				}
				String reason = "0".equals(perfect) ? r.get("reason") : "";
				if (publisher) {
					w.pPerfect = Integer.valueOf(perfect);
					w.pReason = reason;
				} else {
					w.sPerfect = Integer.valueOf(perfect);
					w.sReason = reason;
				}
				if (w.finished()) {
					w.finishTime = now();
				}
				return StubServer.ok(null);
			}
		});
		StubServer.on("un", new StubServer.Endpoint() {
			public Object handle(Request r) {
				User u = Users.get(r.get("uid"));
				if (u == null) {
					return null;
				}
				return StubServer.ok(StubServer.one("count", unfinished(u.uid).size()));
			}
		});
		StubServer.on("unfinish", new StubServer.Endpoint() {
			public Object handle(Request r) {
				User u = Users.get(r.get("uid"));
				if (u == null) {
					return null;
				}
				List<Object> events = new ArrayList<Object>();
				for (Want w : unfinished(u.uid)) {
					Map<String, Object> e = new LinkedHashMap<String, Object>();
					e.put("id", w.id);
					if (w.chosen != 0) {
						e.put("subscriber_uid", w.chosen);
					}
					e.put("title", w.title);
					e.put("create_time", w.createTime);
					events.add(e);
				}
				return StubServer.ok(StubServer.one("events", events));
			}
		});
		StubServer.on("finish", new StubServer.Endpoint() {
			public Object handle(Request r) {
				User u = Users.get(r.get("uid"));
				if (u == null) {
					return null;
				}
				List<Object> events = new ArrayList<Object>();
				for (Want w : WANTS.values()) {
					if (w.uid == u.uid && w.finished()) {
						Map<String, Object> e = new LinkedHashMap<String, Object>();
						e.put("id", w.id);
						e.put("title", w.title);
						e.put("create_time", w.createTime);
						e.put("lasts", w.lasts);
						e.put("meet_time", w.meetTime);
						e.put("meet_place", w.meetPlace);
						e.put("description", w.description);
						e.put("hint", w.hint);
						e.put("latitude", w.lat);
						e.put("longitude", w.lng);
						e.put("password", w.password);
						e.put("encrypted", w.encrypted);
						events.add(e);
					}
				}
				return StubServer.ok(StubServer.one("events", events));
			}
		});
		StubServer.on("pPosition", new StubServer.Endpoint() {
			public Object handle(Request r) {
				User u = Users.get(r.get("uid"));
				if (u == null) {
					return null;
				}
				List<Object> coordinats = new ArrayList<Object>();
				for (User o : Users.USERS.values()) {
					if (o.uid != u.uid && (o.lat != 0 || o.lng != 0) && Settings.state(o.uid).appear
							&& ((u.lat == 0 && u.lng == 0) || km(u.lat, u.lng, o.lat, o.lng) <= NEAR_KM)) {
						Map<String, Object> c = new LinkedHashMap<String, Object>();
						c.put("latitude", o.lat);
						c.put("longitude", o.lng);
						coordinats.add(c);
					}
				}
				return StubServer.ok(StubServer.one("coordinats", coordinats));
			}
		});
	}

	/** The wants of this owner whose exchange has not finished, oldest first. */
	public static List<Want> unfinished(int uid) {
		List<Want> list = new ArrayList<Want>();
		for (Want w : WANTS.values()) {
			if (w.uid == uid && !w.finished()) {
				list.add(w);
			}
		}
		return list;
	}

	/** The want with this id (a request parameter), or null. */
	public static Want want(String eid) {
		try {
			return WANTS.get(Long.valueOf(eid));
		} catch (NumberFormatException e) {
			return null;
		}
	}

	/** Great-circle distance in km. */
	public static double km(double lat1, double lng1, double lat2, double lng2) {
		double p1 = Math.toRadians(lat1);
		double p2 = Math.toRadians(lat2);
		double a = Math.pow(Math.sin((p2 - p1) / 2), 2)
				+ Math.cos(p1) * Math.cos(p2) * Math.pow(Math.sin(Math.toRadians(lng2 - lng1) / 2), 2);
		return 2 * 6371 * Math.asin(Math.sqrt(a));
	}

	/** What url_wantDetail and url_taWant tell of a want. */
	private static Map<String, Object> detail(Want w) {
		Map<String, Object> d = new LinkedHashMap<String, Object>();
		d.put("title", w.title);
		d.put("description", w.description);
		d.put("lasts", w.lasts);
		d.put("meet_time", w.meetTime);
		d.put("meet_place", w.meetPlace);
		d.put("create_time", w.createTime);
		return d;
	}

	private static long now() {
		return System.currentTimeMillis() / 1000;
	}

	private static boolean empty(String s) {
		return s == null || s.trim().isEmpty();
	}

	private static String or(String s) {
		return s == null ? "" : s;
	}
}
