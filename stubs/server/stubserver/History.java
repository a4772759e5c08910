package stubserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import stubserver.Notes.Block;
import stubserver.StubServer.Request;
import stubserver.Users.User;
import stubserver.Wants.Want;

/**
 * The server replacement's light/grey records, derived from exchanges, verdicts and blocks.
 * A finished exchange (Wants.WANTS, both verdicts given) counts for each of its two users by the
 * verdict the other side gave: 圆满 (1) makes it light for that user, 非圆满 (0) grey, so a
 * disputed exchange is light for one side and grey for the other, and its two verdicts are its
 * confrontation log. Blocks come from Notes.BLOCKS. The record screens of another user send that
 * user as "id" next to the viewer's "uid". Times are in seconds.
 */
public class History {

	/** Rows per page of url_open. */
	public static final int PAGE = 10;

	static void register() {
		StubServer.on("history", new StubServer.Endpoint() {
			public Object handle(Request r) {
				User u = subject(r);
				if (u == null) {
					return null;
				}
				Map<String, Object> history = counts(u.uid);
				Set<Integer> ban = new HashSet<Integer>();
				Set<Integer> banned = new HashSet<Integer>();
				for (Block b : Notes.BLOCKS) {
					if (b.from == u.uid) {
						ban.add(b.to);
					}
					if (b.to == u.uid) {
						banned.add(b.from);
					}
				}
				Map<String, Object> blacklist = new LinkedHashMap<String, Object>();
				blacklist.put("banned", banned.size());
				blacklist.put("ban", ban.size());
				Map<String, Object> result = new LinkedHashMap<String, Object>();
				result.put("history", history);
				result.put("blacklist", blacklist);
				return StubServer.ok(result);
			}
		});
		StubServer.on("open", new StubServer.Endpoint() {
			public Object handle(Request r) {
				User u = subject(r);
				String type = r.get("type");
				if (u == null || !("p".equals(type) || "np".equals(type))) {
					return null;
				}
				long since = r.get("since") == null ? Long.MIN_VALUE : Long.parseLong(r.get("since"));
				long max = r.get("max") == null ? Long.MAX_VALUE : Long.parseLong(r.get("max"));
				List<Object> histories = new ArrayList<Object>();
				for (Want w : exchanges(u.uid, "p".equals(type))) {
					if (w.finishTime > since && w.finishTime < max && histories.size() < PAGE) {
						User pub = Users.USERS.get(w.uid);
						User sub = Users.USERS.get(w.chosen);
						Map<String, Object> h = new LinkedHashMap<String, Object>();
						h.put("eid", w.id);
						h.put("title", w.title);
						h.put("time", w.finishTime);
						h.put("pub_uid", pub.uid);
						h.put("pub_nickname", pub.nickname);
						h.put("pub_head", pub.headImg);
						h.put("p_perfect", w.pPerfect == 1);
						h.put("pub_perfect", w.pPerfect == 1);
						h.put("sub_uid", sub.uid);
						h.put("sub_nickname", sub.nickname);
						h.put("sub_head", sub.headImg);
						h.put("s_perfect", w.sPerfect == 1);
						h.put("sub_perfect", w.sPerfect == 1);
						histories.add(h);
					}
				}
				return StubServer.ok(StubServer.one("histories", histories));
			}
		});
		StubServer.on("personDetail", new StubServer.Endpoint() {
			public Object handle(Request r) {
				User u = Users.get(r.get("uid"));
				Want w = Wants.want(r.get("eid"));
				if (u == null || w == null || !w.finished() || (w.uid != u.uid && w.chosen != u.uid)) {
					return null;
				}
				boolean publisher = w.uid == u.uid;
				User other = Users.USERS.get(publisher ? w.chosen : w.uid);
				Map<String, Object> d = new LinkedHashMap<String, Object>();
				d.put("pub_nickname", Users.USERS.get(w.uid).nickname);
				d.put("head_img", other.headImg);
				d.put("title", w.title);
				d.put("description", w.description);
				d.put("lasts", w.lasts);
				d.put("meet_time", w.meetTime);
				d.put("meet_place", w.meetPlace);
				// The other side's reason for its 非圆满 verdict, empty when it said 圆满.
				d.put("reason", publisher ? w.sReason : w.pReason);
				d.put("create_time", w.createTime);
				d.put("subscribe_time", w.subscribers.get(w.chosen));
				d.put("finish_time", w.finishTime);
				d.put("p_perfect", w.pPerfect == 1);
				d.put("s_perfect", w.sPerfect == 1);
				return StubServer.ok(d);
			}
		});
		StubServer.on("blockOpen", new StubServer.Endpoint() {
			public Object handle(Request r) {
				User u = subject(r);
				if (u == null || !"ban".equals(r.get("type"))) {
					return null;
				}
				List<Object> blacklist = new ArrayList<Object>();
				for (Block b : Notes.BLOCKS) {
					if (b.from == u.uid) {
						User ta = Users.USERS.get(b.to);
						Map<String, Object> m = new LinkedHashMap<String, Object>();
						m.put("id", ta.uid);
						m.put("nickname", ta.nickname);
						m.put("head_img", ta.headImg);
						m.put("time", b.time);
						m.put("reason", b.reason);
						m.put("detail", b.detail == null ? "" : b.detail);
						blacklist.add(m);
					}
				}
				return StubServer.ok(StubServer.one("blacklist", blacklist));
			}
		});
		StubServer.on("blockI", new StubServer.Endpoint() {
			public Object handle(Request r) {
				User u = subject(r);
				if (u == null || !"banned".equals(r.get("type"))) {
					return null;
				}
				// Who blocked is not told, only when and why.
				List<Object> blacklist = new ArrayList<Object>();
				for (Block b : Notes.BLOCKS) {
					if (b.to == u.uid) {
						Map<String, Object> m = new LinkedHashMap<String, Object>();
						m.put("time", b.time);
						m.put("reason", b.reason);
						m.put("detail", b.detail == null ? "" : b.detail);
						blacklist.add(m);
					}
				}
				return StubServer.ok(StubServer.one("blacklist", blacklist));
			}
		});
		StubServer.on("showOppsite", new StubServer.Endpoint() {
			public Object handle(Request r) {
				User u = Users.get(r.get("uid"));
				Want w = Wants.want(r.get("eid"));
				if (u == null || w == null) {
					return null;
				}
				if (!w.finished() || w.pPerfect.equals(w.sPerfect)) {
					return StubServer.fail(19, "还没有对质记录");
				}
				// Direction 0 is the side of the user who asks, or the publisher's for anybody else.
				boolean publisher = w.chosen != u.uid;
				Map<String, Object> log = StubServer.ok(null);
				log.put("user1", Users.USERS.get(publisher ? w.uid : w.chosen).nickname);
				log.put("user2", Users.USERS.get(publisher ? w.chosen : w.uid).nickname);
				List<Object> chatlog = new ArrayList<Object>();
				chatlog.add(said(publisher ? 0 : 1, w.pPerfect, w.pReason));
				chatlog.add(said(publisher ? 1 : 0, w.sPerfect, w.sReason));
				log.put("chatlog", chatlog);
				return log;
			}
		});
	}

	/** The user the record is about: "id" when another user's record is asked for, else the asker "uid". */
	static User subject(Request r) {
		if (Users.get(r.get("uid")) == null) {
			return null;
		}
		return r.get("id") == null ? Users.get(r.get("uid")) : Users.get(r.get("id"));
	}

	/** A user's light and grey counts, as url_history and another user's profile give them. */
	public static Map<String, Object> counts(int uid) {
		Map<String, Object> history = new LinkedHashMap<String, Object>();
		history.put("perfect", exchanges(uid, true).size());
		history.put("not_perfect", exchanges(uid, false).size());
		return history;
	}

	/** The finished exchanges of uid that the other side called 圆满 (light) or not (grey), newest first. */
	public static List<Want> exchanges(int uid, boolean light) {
		List<Want> list = new ArrayList<Want>();
		for (Want w : Wants.WANTS.values()) {
			if (w.finished() && (w.uid == uid || w.chosen == uid)) {
				int verdict = w.uid == uid ? w.sPerfect : w.pPerfect;
				if ((verdict == 1) == light) {
					list.add(w);
				}
			}
		}
		Collections.sort(list, new Comparator<Want>() {
			public int compare(Want a, Want b) {
				return a.finishTime != b.finishTime ? Long.compare(b.finishTime, a.finishTime) : Long.compare(b.id, a.id);
			}
		});
		return list;
	}

	/** One side's verdict as a confrontation log entry. */
	private static Map<String, Object> said(int direction, int perfect, String reason) {
		Map<String, Object> value = new LinkedHashMap<String, Object>();
		value.put("value", perfect == 1 ? "圆满完结" : "非圆满完结，理由：" + reason);
		List<Object> contents = new ArrayList<Object>();
		contents.add(value);
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("direction", direction);
		m.put("content_list", contents);
		return m;
	}
}
