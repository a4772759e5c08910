package stubserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import stubserver.StubServer.Request;
import stubserver.Users.User;

/**
 * The server replacement's players near a user, invitations and moves. The game screens
 * reuse the paths addLable, address and infos of other areas: these endpoints answer only
 * the game's requests, told apart by their parameters, and PASS the rest. A move goes to the path
 * "游戏" (the game's title string, which the game screen uses as its path).
 */
public class Games {

	/** An invitation from one user to another. State: 0 sent, 1 accepted, 2 refused, 3 ongoing. */
	public static class Invite {
		public int from;
		public int to;
		public int state;
	}

	/** Players farther than this (km) are not near. */
	public static final double NEAR_KM = 10;
	public static final List<Invite> INVITES = new CopyOnWriteArrayList<Invite>();
	/** The moves played, in order: 1 paper, 2 scissors, 3 rock. */
	public static final List<String> MOVES = new CopyOnWriteArrayList<String>();

	static void register() {
		StubServer.on("addLable", new StubServer.Endpoint() {
			public Object handle(Request r) {
				if ("GET".equals(r.method) && r.get("isGame") != null) {
					// The lobby's badge (name = uid) or the players near the user (id = uid).
					User u = Users.get(r.get(r.get("name") != null ? "name" : "id"));
					if (u == null) {
						return null;
					}
					Map<String, Object> m = StubServer.ok(null);
					if (r.get("name") != null) {
						int n = 0;
						for (Invite i : INVITES) {
							if (i.to == u.uid && i.state == 0) {
								n++;
							}
						}
						m.put("nums", n);
					} else {
						m.put("player", near(u));
					}
					return m;
				}
				if ("POST".equals(r.method) && "1".equals(r.get("refuse")) && r.get("taId") != null) {
					// id refuses the invitation taId sent.
					for (Invite i : INVITES) {
						if (String.valueOf(i.to).equals(r.get("id")) && String.valueOf(i.from).equals(r.get("taId"))
								&& i.state == 0) {
							i.state = 2;
							return StubServer.ok(null);
						}
					}
					return null;
				}
				return StubServer.PASS;
			}
		});
		StubServer.on("address", new StubServer.Endpoint() {
			public Object handle(Request r) {
				if (!"POST".equals(r.method) || r.get("inviteId") == null) {
					return StubServer.PASS;
				}
				User a = Users.get(r.get("id"));
				User b = Users.get(r.get("inviteId"));
				if (a == null || b == null || a == b) {
					return null;
				}
				for (Invite i : INVITES) {
					// One open invitation between two users, whoever sent it.
					if (i.state != 2 && (i.from == a.uid && i.to == b.uid || i.from == b.uid && i.to == a.uid)) {
						return null;
					}
				}
				Invite i = new Invite();
				i.from = a.uid;
				i.to = b.uid;
				INVITES.add(i);
				return StubServer.ok(null);
			}
		});
		StubServer.on("infos", new StubServer.Endpoint() {
			public Object handle(Request r) {
				// The profile requests carry uid; the invitation list only id.
				if (!"GET".equals(r.method) || r.get("id") == null || r.get("uid") != null) {
					return StubServer.PASS;
				}
				User u = Users.get(r.get("id"));
				if (u == null) {
					return null;
				}
				// Row types: 0 waiting, 1 accepted, 2 refused by the other side, 3 playing,
				// 4 invited you, 5 you refused. Newest first.
				List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
				for (Invite i : INVITES) {
					if (i.from == u.uid || i.to == u.uid) {
						User o = Users.USERS.get(i.from == u.uid ? i.to : i.from);
						Map<String, Object> row = new LinkedHashMap<String, Object>();
						row.put("id", o.uid);
						row.put("name", o.nickname);
						row.put("pic", o.headImg);
						row.put("type", i.from == u.uid ? i.state : new int[] { 4, 3, 5, 3 }[i.state]);
						rows.add(0, row);
					}
				}
				return StubServer.ok(rows);
			}
		});
		StubServer.on("游戏", new StubServer.Endpoint() {
			public Object handle(Request r) {
				String move = r.get("result");
				if (!"POST".equals(r.method) || move == null) {
					return StubServer.PASS;
				}
				if (!move.matches("[123]")) {
					return null;
				}
				MOVES.add(move);
				return StubServer.ok(null);
			}
		});
	}

	/** The other located users within NEAR_KM of u, nearest first, with their distance in km. */
	private static List<Map<String, Object>> near(User u) {
		List<Map<String, Object>> players = new ArrayList<Map<String, Object>>();
		for (User o : Users.USERS.values()) {
			double km = km(u, o);
			if (o != u && (o.lat != 0 || o.lng != 0) && km <= NEAR_KM) {
				Map<String, Object> p = new LinkedHashMap<String, Object>();
				p.put("id", o.uid);
				p.put("name", o.nickname);
				p.put("pic", o.headImg);
				p.put("distance", Math.round(km * 100) / 100.0);
				players.add(p);
			}
		}
		Collections.sort(players, new Comparator<Map<String, Object>>() {
			public int compare(Map<String, Object> a, Map<String, Object> b) {
				return Double.compare((Double) a.get("distance"), (Double) b.get("distance"));
			}
		});
		return players;
	}

	private static double km(User a, User b) {
		double p1 = Math.toRadians(a.lat), p2 = Math.toRadians(b.lat);
		double h = Math.pow(Math.sin((p2 - p1) / 2), 2)
				+ Math.cos(p1) * Math.cos(p2) * Math.pow(Math.sin(Math.toRadians(b.lng - a.lng) / 2), 2);
		return 2 * 6371 * Math.asin(Math.sqrt(h));
	}
}
