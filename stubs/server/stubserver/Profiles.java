package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Function;

import stubserver.StubServer.Request;
import stubserver.Users.User;

/**
 * The server replacement's profiles with photos, moods with pictures and comments.
 * A profile's nickname and avatar live in Users.User; the other fields and the photo wall here.
 * Moods are numbered in the order they are written, and their times (seconds) never repeat, so a
 * feed can be paged by time: "since" asks for newer moods, "max" for older ones.
 */
public class Profiles {

	/** A photo of a profile; the head photo is the avatar. */
	public static class Photo {
		public long id;
		public String url;
		public boolean head;
	}

	/** The profile fields the app edits, by their request names; age null while unset. */
	public static class Profile {
		public Integer age;
		public String gender = "";
		public String constellation = "";
		public String identity = "";
		public String workplace = "";
		public String major = "";
		public String favoBook = "";
		public String favoMusic = "";
		public String favoMovie = "";
		public String introduction = "";
		public String mainPlace = "";
		public List<Photo> photos = new CopyOnWriteArrayList<Photo>();
	}

	public static class Comment {
		public int from;
		public int to;
		public String content;
	}

	public static class Mood {
		public long id;
		public int uid;
		public String content;
		public boolean nearby;
		public long time;
		public List<String> images = new ArrayList<String>();
		public List<Comment> comments = new CopyOnWriteArrayList<Comment>();
	}

	/** Moods of one page of a feed. */
	public static final int PAGE = 10;
	/** Nearby moods are those written within this many km. */
	public static final double NEAR_KM = 10;

	public static final Map<Integer, Profile> PROFILES = new ConcurrentHashMap<Integer, Profile>();
	public static final List<Mood> MOODS = new CopyOnWriteArrayList<Mood>();

	private static final AtomicLong IDS = new AtomicLong();
	private static long lastTime = 0;

	static void register() {
		StubServer.on("infos", new StubServer.Endpoint() {
			public Object handle(Request r) {
				User me = Users.get(r.get("uid"));
				if (me == null) {
					return StubServer.PASS;
				}
				if ("POST".equals(r.method)) {
					return save(me, r);
				}
				User who = r.get("id") == null ? me : Users.get(r.get("id"));
				if (who == null) {
					return StubServer.fail(3, "没有该用户");
				}
				Map<String, Object> result = new LinkedHashMap<String, Object>();
				result.put("info", info(who));
				if (who != me) {
					result.put("history", History.counts(who.uid));
					result.put("ban", Notes.blocked(me.uid, who.uid));
					result.put("follow", Notes.marked(me.uid, who.uid));
					result.put("distance", km(me, who));
				}
				return StubServer.ok(result);
			}
		});
		StubServer.on("infos/head", new StubServer.Endpoint() {
			public Object handle(Request r) {
				User me = Users.get(r.get("uid"));
				if (me == null || r.files.isEmpty()) {
					return null;
				}
				for (Photo p : profile(me.uid).photos) {
					p.head = false;
				}
				Map.Entry<String, byte[]> f = r.files.entrySet().iterator().next();
				Photo p = photo(me.uid, StubServer.keep(f.getKey(), f.getValue()));
				p.head = true;
				me.headImg = p.url;
				return StubServer.ok(null);
			}
		});
		StubServer.on("infos/image", new StubServer.Endpoint() {
			public Object handle(Request r) {
				User me = Users.get(r.get("uid"));
				if (me == null || r.files.isEmpty()) {
					return null;
				}
				for (Map.Entry<String, byte[]> f : r.files.entrySet()) {
					photo(me.uid, StubServer.keep(f.getKey(), f.getValue()));
				}
				return StubServer.ok(null);
			}
		});
		StubServer.on("deletePic", new StubServer.Endpoint() {
			public Object handle(Request r) {
				User me = Users.get(r.get("uid"));
				if (me == null) {
					return StubServer.fail(3, "没有该用户");
				}
				boolean found = false;
				for (String id : String.valueOf(r.get("ids")).split(",")) {
					for (Photo p : profile(me.uid).photos) {
						if (String.valueOf(p.id).equals(id)) {
							profile(me.uid).photos.remove(p);
							found = true;
							if (p.head) {
								me.headImg = "drawable";
							}
						}
					}
				}
				return found ? StubServer.ok(null) : StubServer.fail(4, "没有该图片");
			}
		});
		StubServer.on("feeds", new StubServer.Endpoint() {
			public Object handle(Request r) {
				User me = Users.get(r.get("uid"));
				if (me == null || r.get("content") == null || r.get("content").trim().isEmpty()) {
					return null;
				}
				Mood m = new Mood();
				m.id = IDS.incrementAndGet();
				m.uid = me.uid;
				m.content = r.get("content");
				m.nearby = "1".equals(r.get("visiableToNearby"));
				m.time = nextTime();
				for (Map.Entry<String, byte[]> f : r.files.entrySet()) {
					m.images.add(StubServer.keep(f.getKey(), f.getValue()));
				}
				MOODS.add(m);
				return StubServer.ok(null);
			}
		});
		StubServer.on("moodI", new StubServer.Endpoint() {
			public Object handle(Request r) {
				final User me = Users.get(r.get("uid"));
				return me == null ? StubServer.fail(3, "没有该用户") : feed(r, new Function<Mood, Boolean>() {
					public Boolean apply(Mood m) {
						return m.uid == me.uid;
					}
				});
			}
		});
		StubServer.on("moodNote", new StubServer.Endpoint() {
			public Object handle(Request r) {
				final User me = Users.get(r.get("uid"));
				return me == null ? StubServer.fail(3, "没有该用户") : feed(r, new Function<Mood, Boolean>() {
					public Boolean apply(Mood m) {
						return Notes.marked(me.uid, m.uid) || Notes.marked(m.uid, me.uid);
					}
				});
			}
		});
		StubServer.on("moodNear", new StubServer.Endpoint() {
			public Object handle(Request r) {
				final User me = Users.get(r.get("uid"));
				return me == null ? StubServer.fail(3, "没有该用户") : feed(r, new Function<Mood, Boolean>() {
					public Boolean apply(Mood m) {
						User u = Users.USERS.get(m.uid);
						return m.nearby && m.uid != me.uid && km(me, u) <= NEAR_KM;
					}
				});
			}
		});
		StubServer.on("ones", new StubServer.Endpoint() {
			public Object handle(Request r) {
				final User ta = Users.get(r.get("id"));
				return ta == null || Users.get(r.get("uid")) == null ? StubServer.fail(3, "没有该用户")
						: feed(r, new Function<Mood, Boolean>() {
							public Boolean apply(Mood m) {
								return m.uid == ta.uid;
							}
						});
			}
		});
		StubServer.on("moodDetail", new StubServer.Endpoint() {
			public Object handle(Request r) {
				Mood m = mood(r.get("fid"));
				if (m == null || Users.get(r.get("uid")) == null) {
					return StubServer.fail(4, "没有该心情");
				}
				List<Object> feeds = new ArrayList<Object>();
				feeds.add(json(m));
				return StubServer.ok(StubServer.one("feeds", feeds));
			}
		});
		StubServer.on("moodComment", new StubServer.Endpoint() {
			public Object handle(Request r) {
				User me = Users.get(r.get("uid"));
				Mood m = mood(r.get("feedId"));
				User to = Users.get(r.get("toUid"));
				// A reply to a comment carries the replied text as content and the reply as commands.
				String text = r.get("commands") != null ? r.get("commands") : r.get("content");
				if (me == null || m == null || to == null || text == null || text.trim().isEmpty()) {
					return null;
				}
				Comment c = new Comment();
				c.from = me.uid;
				c.to = to.uid;
				c.content = text;
				m.comments.add(c);
				return StubServer.ok(null);
			}
		});
		// The mood editor saves through the labels path with the user id and the new text.
		StubServer.on("addLable", new StubServer.Endpoint() {
			public Object handle(Request r) {
				User me = Users.get(r.get("id"));
				if (r.get("title") == null || r.get("tags") != null || me == null) {
					return StubServer.PASS;
				}
				Mood latest = null;
				for (Mood m : MOODS) {
					if (m.uid == me.uid) {
						latest = m;
					}
				}
				if (latest == null || r.get("title").trim().isEmpty()) {
					return StubServer.fail(4, "没有该心情");
				}
				latest.content = r.get("title");
				return StubServer.ok(null);
			}
		});
	}

	public static Profile profile(int uid) {
		PROFILES.putIfAbsent(uid, new Profile());
		return PROFILES.get(uid);
	}

	/** Distance in km between two users' last reported positions. */
	public static double km(User a, User b) {
		double dLat = Math.toRadians(b.lat - a.lat);
		double dLng = Math.toRadians(b.lng - a.lng);
		double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(a.lat))
				* Math.cos(Math.toRadians(b.lat)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return 6371 * 2 * Math.asin(Math.sqrt(h));
	}

	private static Object save(User me, Request r) {
		Profile p = profile(me.uid);
		if (r.get("age") != null && !r.get("age").isEmpty()) {
			int age;
			try {
				age = Integer.parseInt(r.get("age"));
			} catch (NumberFormatException e) {
				return StubServer.fail(5, "年龄不对");
			}
			if (age < 0 || age > 150) {
				return StubServer.fail(5, "年龄不对");
			}
			p.age = age;
		} else if (r.get("age") != null) {
			p.age = null;
		}
		if (r.get("nickname") != null) {
			me.nickname = r.get("nickname");
		}
		p.gender = or(r.get("gender"), p.gender);
		p.constellation = or(r.get("constellation"), p.constellation);
		p.identity = or(r.get("identity"), p.identity);
		p.workplace = or(r.get("workplace"), p.workplace);
		p.major = or(r.get("major"), p.major);
		p.favoBook = or(r.get("favoBook"), p.favoBook);
		p.favoMusic = or(r.get("favoMusic"), p.favoMusic);
		p.favoMovie = or(r.get("favoMovie"), p.favoMovie);
		p.introduction = or(r.get("introduction"), p.introduction);
		p.mainPlace = or(r.get("mainPlace"), p.mainPlace);
		return StubServer.ok(null);
	}

	private static Map<String, Object> info(User u) {
		Profile p = profile(u.uid);
		Map<String, Object> info = new LinkedHashMap<String, Object>();
		info.put("nickname", u.nickname);
		if (p.age != null) {
			info.put("age", p.age);
		}
		info.put("gender", p.gender);
		info.put("constellation", p.constellation);
		info.put("identity", p.identity);
		info.put("workplace", p.workplace);
		info.put("major", p.major);
		info.put("favo_book", p.favoBook);
		info.put("favo_music", p.favoMusic);
		info.put("favo_movie", p.favoMovie);
		info.put("introduction", p.introduction);
		info.put("main_place", p.mainPlace);
		List<Object> images = new ArrayList<Object>();
		for (Photo ph : p.photos) {
			Map<String, Object> m = new LinkedHashMap<String, Object>();
			m.put("image_id", ph.id);
			m.put("image_url", ph.url);
			m.put("is_head_image", ph.head);
			images.add(m);
		}
		info.put("images", images);
		return info;
	}

	private static Photo photo(int uid, String url) {
		Photo p = new Photo();
		p.id = IDS.incrementAndGet();
		p.url = url;
		profile(uid).photos.add(p);
		return p;
	}

	/**
	 * One page of the moods that pass the filter, bounded by since or max: newest first, but
	 * oldest first after "since", as the refreshes put each item first in turn.
	 */
	private static Object feed(Request r, Function<Mood, Boolean> filter) {
		long since = r.get("since") == null ? Long.MIN_VALUE : Long.parseLong(r.get("since"));
		long max = r.get("max") == null ? Long.MAX_VALUE : Long.parseLong(r.get("max"));
		boolean oldestFirst = r.get("since") != null;
		List<Object> feeds = new ArrayList<Object>();
		for (int n = 0; n < MOODS.size() && feeds.size() < PAGE; n++) {
			Mood m = MOODS.get(oldestFirst ? n : MOODS.size() - 1 - n);
			if (m.time > since && m.time < max && filter.apply(m)) {
				feeds.add(json(m));
			}
		}
		return StubServer.ok(StubServer.one("feeds", feeds));
	}

	private static Map<String, Object> json(Mood m) {
		User u = Users.USERS.get(m.uid);
		Map<String, Object> f = new LinkedHashMap<String, Object>();
		f.put("feed_id", m.id);
		f.put("user_id", m.uid);
		f.put("head_img", u.headImg);
		f.put("nickname", u.nickname);
		f.put("content", m.content);
		f.put("create_time", m.time);
		f.put("comments_count", m.comments.size());
		List<Object> images = new ArrayList<Object>();
		for (String url : m.images) {
			Map<String, Object> i = new LinkedHashMap<String, Object>();
			i.put("image_url", url);
			images.add(i);
		}
		f.put("images", images);
		List<Object> comments = new ArrayList<Object>();
		for (Comment c : m.comments) {
			Map<String, Object> j = new LinkedHashMap<String, Object>();
			j.put("from_uid", c.from);
			j.put("to_uid", c.to);
			j.put("from_nickname", Users.USERS.get(c.from).nickname);
			j.put("to_nickname", Users.USERS.get(c.to).nickname);
			j.put("content", c.content);
			comments.add(j);
		}
		f.put("comments", comments);
		return f;
	}

	private static Mood mood(String id) {
		for (Mood m : MOODS) {
			if (String.valueOf(m.id).equals(id)) {
				return m;
			}
		}
		return null;
	}

	private static synchronized long nextTime() {
		lastTime = Math.max(System.currentTimeMillis() / 1000, lastTime + 1);
		return lastTime;
	}

	private static String or(String value, String old) {
		return value == null ? old : value;
	}
}
