package stubserver;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import stubserver.StubServer.Request;

/**
 * The server replacement's real-name check, and the pictures the older
 * picker (activity/AllPics) sends on confirm.
 */
public class Pictures {

	/** The real-name applications by applicant name: name, time, identityNum, identityPic. */
	public static final Map<String, Map<String, String>> CHECKS = new ConcurrentHashMap<String, Map<String, String>>();
	/** The picture paths each user last sent from the older picker, by uid. */
	public static final Map<Integer, List<String>> PICKED = new ConcurrentHashMap<Integer, List<String>>();

	static void register() {
		StubServer.on("authentication", new StubServer.Endpoint() {
			public Object handle(Request r) {
				String num = r.get("identityNum");
				String pics = r.get("identityPic");
				if (num == null || num.trim().isEmpty() || pics == null || pics.split(";").length != 2) {
					return null;
				}
				CHECKS.put(String.valueOf(r.get("name")), new LinkedHashMap<String, String>(r.params));
				return StubServer.ok(null);
			}
		});
		// url_address is also the friend list and the game invitation: only a request with imgs is mine.
		StubServer.on("address", new StubServer.Endpoint() {
			public Object handle(Request r) {
				if (r.get("imgs") == null) {
					return StubServer.PASS;
				}
				Users.User u = Users.get(r.get("id"));
				if (u == null) {
					return StubServer.fail(3, "没有该用户");
				}
				PICKED.put(u.uid, Arrays.asList(r.get("imgs").split(";")));
				return StubServer.ok(null);
			}
		});
	}
}
