package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import stubserver.StubServer.Request;

/**
 * The server replacement's stores per user, their pictures, and stores near a point.
 */
public class Stores {

	public static class Picture {
		public long id;
		public String url;
	}

	public static class Store {
		public int id;
		public int uid;
		public String name;
		public String major;
		public String time;
		public String tel;
		public String address;
		public double lat;
		public double lng;
		public List<Picture> pictures = new CopyOnWriteArrayList<Picture>();
	}

	/** All stores by id. */
	public static final Map<Integer, Store> STORES = new ConcurrentHashMap<Integer, Store>();
	/** Stores within this many km of a point are near it (url_sPosition). */
	public static final double NEAR_KM = 5;
	private static final AtomicInteger IDS = new AtomicInteger();
	private static final AtomicInteger PICTURE_IDS = new AtomicInteger();

	static void register() {
		StubServer.on("storeAdd", new StubServer.Endpoint() {
			public Object handle(Request r) {
				Users.User u = Users.get(r.get("uid"));
				if (u == null) {
					return StubServer.fail(3, "没有该用户");
				}
				Store s = new Store();
				s.id = IDS.incrementAndGet();
				s.uid = u.uid;
				fill(s, r);
				STORES.put(s.id, s);
				return StubServer.ok(StubServer.one("id", s.id));
			}
		});
		StubServer.on("stores", new StubServer.Endpoint() {
			public Object handle(Request r) {
				Users.User u = Users.get(r.get("uid"));
				if (u == null) {
					return StubServer.fail(3, "没有该用户");
				}
				List<Object> stores = new ArrayList<Object>();
				for (Store s : of(u.uid)) {
					Map<String, Object> m = new LinkedHashMap<String, Object>();
					m.put("id", s.id);
					m.put("shop_name", s.name);
					List<Object> images = new ArrayList<Object>();
					for (Picture p : s.pictures) {
						Map<String, Object> i = new LinkedHashMap<String, Object>();
						i.put("image_url", p.url);
						images.add(i);
					}
					m.put("images", images);
					stores.add(m);
				}
				return StubServer.ok(StubServer.one("stores", stores));
			}
		});
		StubServer.on("storeDetail", new StubServer.Endpoint() {
			public Object handle(Request r) {
				Store s = store(r.get("shop_id"));
				if (s == null) {
					return StubServer.fail(4, "没有该店铺");
				}
				Map<String, Object> m = new LinkedHashMap<String, Object>();
				m.put("id", s.id);
				m.put("shop_name", s.name);
				List<Object> images = new ArrayList<Object>();
				for (Picture p : s.pictures) {
					Map<String, Object> i = new LinkedHashMap<String, Object>();
					i.put("image_id", p.id);
					i.put("image_url", p.url);
					images.add(i);
				}
				m.put("image", images);
				m.put("shop_major", s.major);
				m.put("business_time", s.time);
				m.put("shop_addr", s.address);
				m.put("phone_number", s.tel);
				m.put("latitude", s.lat);
				m.put("longitude", s.lng);
				return StubServer.ok(StubServer.one("store", m));
			}
		});
		StubServer.on("storeDetele", new StubServer.Endpoint() {
			public Object handle(Request r) {
				Store s = owned(r);
				if (s == null) {
					return StubServer.fail(4, "没有该店铺");
				}
				STORES.remove(s.id);
				return StubServer.ok(null);
			}
		});
		StubServer.on("storeModify", new StubServer.Endpoint() {
			public Object handle(Request r) {
				Store s = owned(r);
				if (s == null) {
					return StubServer.fail(4, "没有该店铺");
				}
				fill(s, r);
				return StubServer.ok(null);
			}
		});
		StubServer.on("picDelete", new StubServer.Endpoint() {
			public Object handle(Request r) {
				Store s = owned(r);
				if (s == null) {
					return StubServer.fail(4, "没有该店铺");
				}
				boolean found = false;
				for (String id : String.valueOf(r.get("ids")).split(",")) {
					for (Picture p : s.pictures) {
						if (String.valueOf(p.id).equals(id.trim())) {
							found = s.pictures.remove(p) || found;
						}
					}
				}
				return found ? StubServer.ok(null) : StubServer.fail(5, "没有该图片");
			}
		});
		// Constanst.S_PIC: the pictures of a store, a multipart upload of files under "images".
		StubServer.on("store/img", new StubServer.Endpoint() {
			public Object handle(Request r) {
				Store s = owned(r);
				if (s == null) {
					return StubServer.fail(4, "没有该店铺");
				}
				for (Map.Entry<String, byte[]> f : r.files.entrySet()) {
					Picture p = new Picture();
					p.id = PICTURE_IDS.incrementAndGet();
					p.url = StubServer.keep(f.getKey(), f.getValue());
					s.pictures.add(p);
				}
				return StubServer.ok(null);
			}
		});
		// HasStoreParser reads "stores" at the top level of the reply.
		StubServer.on("getStore", new StubServer.Endpoint() {
			public Object handle(Request r) {
				Users.User u = Users.get(r.get("uid"));
				if (u == null) {
					return StubServer.fail(3, "没有该用户");
				}
				List<Object> stores = new ArrayList<Object>();
				for (Store s : of(u.uid)) {
					Map<String, Object> m = new LinkedHashMap<String, Object>();
					m.put("id", s.id);
					stores.add(m);
				}
				Map<String, Object> reply = StubServer.ok(null);
				reply.put("stores", stores);
				return reply;
			}
		});
		StubServer.on("sPosition", new StubServer.Endpoint() {
			public Object handle(Request r) {
				double lat = Double.parseDouble(r.get("latitude"));
				double lng = Double.parseDouble(r.get("longitude"));
				List<Object> stores = new ArrayList<Object>();
				for (Store s : of(0)) {
					if (km(lat, lng, s.lat, s.lng) <= NEAR_KM) {
						Map<String, Object> m = new LinkedHashMap<String, Object>();
						m.put("id", s.id);
						m.put("latitude", s.lat);
						m.put("longitude", s.lng);
						stores.add(m);
					}
				}
				return StubServer.ok(StubServer.one("stores", stores));
			}
		});
	}

	/** The stores of user uid (all stores for 0), oldest first. */
	public static List<Store> of(int uid) {
		List<Store> list = new ArrayList<Store>();
		for (int id = 1; id <= IDS.get(); id++) {
			Store s = STORES.get(id);
			if (s != null && (uid == 0 || s.uid == uid)) {
				list.add(s);
			}
		}
		return list;
	}

	private static Store store(String id) {
		try {
			return STORES.get(Integer.valueOf(id));
		} catch (NumberFormatException e) {
			return null;
		}
	}

	/** The store shop_id when it belongs to uid, else null. */
	private static Store owned(Request r) {
		Store s = store(r.get("shop_id"));
		Users.User u = Users.get(r.get("uid"));
		return s != null && u != null && s.uid == u.uid ? s : null;
	}

	private static void fill(Store s, Request r) {
		s.name = r.get("shop_name");
		s.major = r.get("shop_major");
		s.time = r.get("business_time");
		s.tel = r.get("phone_number");
		s.address = r.get("shop_addr");
		s.lat = Double.parseDouble(r.get("latitude"));
		s.lng = Double.parseDouble(r.get("longitude"));
	}

	private static double km(double lat1, double lng1, double lat2, double lng2) {
		double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
				* Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}
}
