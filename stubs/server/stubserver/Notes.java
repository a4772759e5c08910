package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import stubserver.StubServer.Request;
import stubserver.Users.User;

/**
 * The server replacement's marks between users, labels and who is searchable, blocks and reports.
 * A mark is one-way (from uid to uid); two users who marked each other are "mutual". Blocks and
 * reports are kept as records (who, whom, why, when), which other areas read.
 */
public class Notes {

	/** A block: from blocked to, with the short reason and the optional detail. */
	public static class Block {
		public int from;
		public int to;
		public String reason;
		public String detail;
		public long time;
	}

	/** A report of user to by user from, with the reason text and the URLs of uploaded pictures. */
	public static class Report {
		public int from;
		public int to;
		public String reason;
		public List<String> files = new ArrayList<String>();
		public long time;
	}

	/** uid to the uids that user marked. */
	public static final Map<Integer, Set<Integer>> MARKS = new ConcurrentHashMap<Integer, Set<Integer>>();
	/** uid to that user's labels (at most 6). */
	public static final Map<Integer, List<String>> LABELS = new ConcurrentHashMap<Integer, List<String>>();
	/** uids who chose not to be found by label; everyone else is searchable. */
	public static final Set<Integer> HIDDEN = ConcurrentHashMap.newKeySet();
	public static final List<Block> BLOCKS = new CopyOnWriteArrayList<Block>();
	public static final List<Report> REPORTS = new CopyOnWriteArrayList<Report>();

	static void register() {
		StubServer.on("focus", new StubServer.Endpoint() {
			public Object handle(Request r) {
				User me = Users.get(r.get("uid"));
				User ta = Users.get(r.get("id"));
				if (me == null || ta == null || me == ta) {
					return StubServer.fail(3, "没有该用户");
				}
				if ("DELETE".equals(r.method)) {
					if (!marked(me.uid, ta.uid) && !("1".equals(r.get("bidirectional")) && marked(ta.uid, me.uid))) {
						return StubServer.fail(4, "没有标记");
					}
					marks(me.uid).remove(ta.uid);
					if ("1".equals(r.get("bidirectional"))) {
						marks(ta.uid).remove(me.uid);
					}
				} else {
					marks(me.uid).add(ta.uid);
				}
				return StubServer.ok(null);
			}
		});
		StubServer.on("address", new StubServer.Endpoint() {
			public Object handle(Request r) {
				User me = Users.get(r.get("uid"));
				if (!"GET".equals(r.method) || me == null) {
					return StubServer.PASS;
				}
				List<Object> friends = new ArrayList<Object>();
				for (User u : Users.USERS.values()) {
					boolean mine = marked(me.uid, u.uid);
					boolean theirs = marked(u.uid, me.uid);
					if (mine || theirs) {
						Map<String, Object> f = new LinkedHashMap<String, Object>();
						f.put("uid", u.uid);
						f.put("nickname", u.nickname);
						f.put("head_img", u.headImg);
						f.put("relation", mine && theirs ? 2 : mine ? 1 : 0);
						friends.add(f);
					}
				}
				return StubServer.ok(StubServer.one("friends", friends));
			}
		});
		StubServer.on("my", new StubServer.Endpoint() {
			public Object handle(Request r) {
				User me = Users.get(r.get("uid"));
				if (me == null) {
					return StubServer.fail(3, "没有该用户");
				}
				Map<String, Object> result = new LinkedHashMap<String, Object>();
				result.put("tag", join(labels(me.uid)));
				result.put("searchable", !HIDDEN.contains(me.uid));
				return StubServer.ok(result);
			}
		});
		StubServer.on("addLable", new StubServer.Endpoint() {
			public Object handle(Request r) {
				User me = Users.get(r.get("uid"));
				if (r.get("tags") == null || me == null) {
					return StubServer.PASS;
				}
				List<String> tags = split(r.get("tags"));
				if (tags.size() > 6) {
					return StubServer.fail(5, "最多6个标签");
				}
				for (String t : tags) {
					if (t.length() > 6) {
						return StubServer.fail(5, "标签最多6个字");
					}
				}
				LABELS.put(me.uid, new CopyOnWriteArrayList<String>(tags));
				return StubServer.ok(null);
			}
		});
		StubServer.on("searchAble", new StubServer.Endpoint() {
			public Object handle(Request r) {
				User me = Users.get(r.get("uid"));
				if (me == null) {
					return StubServer.fail(3, "没有该用户");
				}
				if ("0".equals(r.get("searchable"))) {
					HIDDEN.add(me.uid);
				} else {
					HIDDEN.remove(me.uid);
				}
				return StubServer.ok(null);
			}
		});
		StubServer.on("searchLable", new StubServer.Endpoint() {
			public Object handle(Request r) {
				User me = Users.get(r.get("uid"));
				if (me == null) {
					return StubServer.fail(3, "没有该用户");
				}
				List<String> wanted = split(r.get("tags"));
				List<Object> users = new ArrayList<Object>();
				for (User u : Users.USERS.values()) {
					if (u == me || HIDDEN.contains(u.uid)) {
						continue;
					}
					boolean match = false;
					for (String tag : labels(u.uid)) {
						for (String w : wanted) {
							match |= tag.contains(w);
						}
					}
					if (match) {
						Map<String, Object> m = new LinkedHashMap<String, Object>();
						m.put("user_id", u.uid);
						m.put("nickname", u.nickname);
						m.put("head_img", u.headImg);
						users.add(m);
					}
				}
				return StubServer.ok(StubServer.one("users", users));
			}
		});
		StubServer.on("block", new StubServer.Endpoint() {
			public Object handle(Request r) {
				User me = Users.get(r.get("uid"));
				User ta = Users.get(r.get("ban"));
				if (me == null || ta == null || empty(r.get("reason"))) {
					return null;
				}
				Block b = new Block();
				b.from = me.uid;
				b.to = ta.uid;
				b.reason = r.get("reason");
				b.detail = r.get("detail");
				b.time = System.currentTimeMillis() / 1000;
				BLOCKS.add(b);
				return StubServer.ok(null);
			}
		});
		StubServer.on("blockDelete", new StubServer.Endpoint() {
			public Object handle(Request r) {
				User me = Users.get(r.get("uid"));
				User ta = Users.get(r.get("banned"));
				if (me == null || ta == null || !blocked(me.uid, ta.uid)) {
					return StubServer.fail(4, "没有屏蔽");
				}
				for (Block b : BLOCKS) {
					if (b.from == me.uid && b.to == ta.uid) {
						BLOCKS.remove(b);
					}
				}
				return StubServer.ok(null);
			}
		});
		StubServer.on("report", new StubServer.Endpoint() {
			public Object handle(Request r) {
				User me = Users.get(r.get("uid"));
				User ta = Users.get(r.get("rid"));
				if (me == null || ta == null || empty(r.get("reason"))) {
					return null;
				}
				Report rep = new Report();
				rep.from = me.uid;
				rep.to = ta.uid;
				rep.reason = r.get("reason");
				for (Map.Entry<String, byte[]> f : r.files.entrySet()) {
					rep.files.add(StubServer.keep(f.getKey(), f.getValue()));
				}
				rep.time = System.currentTimeMillis() / 1000;
				REPORTS.add(rep);
				return StubServer.ok(null);
			}
		});
		StubServer.on("addressBook", new StubServer.Endpoint() {
			public Object handle(Request r) {
				User me = Users.get(r.get("uid"));
				if (me == null) {
					return StubServer.fail(3, "没有该用户");
				}
				List<Object> phones = new ArrayList<Object>();
				for (String number : (r.get("pns") == null ? "" : r.get("pns")).split(",")) {
					if (number.isEmpty()) {
						continue;
					}
					User u = Users.byKey(number);
					Map<String, Object> p = new LinkedHashMap<String, Object>();
					p.put("number", number);
					p.put("status", u == null ? 0 : marked(me.uid, u.uid) ? 2 : 1);
					phones.add(p);
				}
				return StubServer.ok(StubServer.one("phones", phones));
			}
		});
	}

	public static boolean marked(int from, int to) {
		return MARKS.containsKey(from) && MARKS.get(from).contains(to);
	}

	public static boolean blocked(int from, int to) {
		for (Block b : BLOCKS) {
			if (b.from == from && b.to == to) {
				return true;
			}
		}
		return false;
	}

	public static List<String> labels(int uid) {
		return LABELS.containsKey(uid) ? LABELS.get(uid) : new ArrayList<String>();
	}

	private static Set<Integer> marks(int uid) {
		MARKS.putIfAbsent(uid, ConcurrentHashMap.<Integer>newKeySet());
		return MARKS.get(uid);
	}

	/** The labels in a "，"-joined text (the app's separator); blank pieces are dropped. */
	private static List<String> split(String tags) {
		List<String> list = new ArrayList<String>();
		for (String t : (tags == null ? "" : tags).split("，")) {
			if (!t.trim().isEmpty()) {
				list.add(t.trim());
			}
		}
		return list;
	}

	private static String join(List<String> tags) {
		return String.join("，", tags);
	}

	private static boolean empty(String s) {
		return s == null || s.trim().isEmpty();
	}
}
