package stubserver;

import com.alibaba.fastjson.JSON;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Replacement for the app's own server, which can't be had here: a small HTTP server (the JDK's
 * com.sun.net.httpserver) on 127.0.0.1 and the port of the setting woxiangwoxing.port, keeping its
 * state in memory. It answers the paths of the app's url_* strings with the JSON each parser reads
 * (err_code 0 for success). POST reads a form body (or a multipart upload), GET, PUT and DELETE the
 * query string. Uploaded files are kept and served back under /files/. The request's sign is not
 * checked. Each area adds its endpoints with on(path, endpoint).
 */
public class StubServer {

	/**
	 * One endpoint: the parsed request in, the reply (turned into JSON) out. A null reply answers
	 * HTTP 400 (a refusal the screen shows as a plain failure); PASS hands the request on to the next
	 * endpoint registered for the same path (paths the app reuses with other parameters).
	 */
	public interface Endpoint {
		Object handle(Request request) throws Exception;
	}

	public static final Object PASS = new Object();

	/** A parsed request. */
	public static class Request {
		public String method;
		public String path;
		public Map<String, String> params = new HashMap<String, String>();
		public Map<String, byte[]> files = new LinkedHashMap<String, byte[]>();

		public String get(String key) {
			return params.get(key);
		}
	}

	private static final Map<String, List<Endpoint>> ENDPOINTS = new ConcurrentHashMap<String, List<Endpoint>>();
	private static final Map<String, byte[]> FILES = new ConcurrentHashMap<String, byte[]>();
	private static HttpServer server;

	public static void on(String path, Endpoint endpoint) {
		if (!ENDPOINTS.containsKey(path)) {
			ENDPOINTS.put(path, new CopyOnWriteArrayList<Endpoint>());
		}
		ENDPOINTS.get(path).add(endpoint);
	}

	public static String host() {
		return "http://" + System.getProperty("woxiangwoxing.ip", "127.0.0.1") + ":"
				+ System.getProperty("woxiangwoxing.port", "18080") + "/";
	}

	/** Starts the server once per process; a port already taken by this process's server is kept. */
	public static synchronized void start() throws IOException {
		if (server != null) {
			return;
		}
		int port = Integer.parseInt(System.getProperty("woxiangwoxing.port", "18080"));
		try {
			server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		} catch (BindException e) {
			return;
		}
		Users.register();
		Wants.register();
		Notes.register();
		Profiles.register();
		History.register();
		Settings.register();
		Stores.register();
		Games.register();
		Pictures.register();
		server.createContext("/", new HttpHandler() {
			public void handle(HttpExchange ex) throws IOException {
				serve(ex);
			}
		});
		server.start();
	}

	/** Keeps an uploaded file and gives the URL it is served at. */
	public static String keep(String name, byte[] data) {
		String path = "files/" + FILES.size() + "_" + name;
		FILES.put(path, data);
		return host() + path;
	}

	public static Map<String, Object> ok(Object result) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("err_code", 0);
		if (result != null) {
			m.put("result", result);
		}
		return m;
	}

	/** A map of one entry, the shape most replies' result has. */
	public static Map<String, Object> one(String key, Object value) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put(key, value);
		return m;
	}

	public static Map<String, Object> fail(int code, String msg) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("err_code", code);
		m.put("msg", msg);
		return m;
	}

	private static void serve(HttpExchange ex) throws IOException {
		Request r = new Request();
		r.method = ex.getRequestMethod();
		r.path = ex.getRequestURI().getPath().replaceAll("^/+", "");
		byte[] body = read(ex.getRequestBody());
		byte[] out;
		int status = 200;
		String type = "application/json; charset=UTF-8";
		try {
			parse(ex.getRequestURI().getRawQuery(), r.params);
			String ct = ex.getRequestHeaders().getFirst("Content-Type");
			if (ct != null && ct.startsWith("multipart/form-data")) {
				multipart(body, ct.substring(ct.indexOf("boundary=") + 9), r);
			} else if (body.length > 0) {
				parse(new String(body, StandardCharsets.UTF_8), r.params);
			}
			Object reply = PASS;
			if (ENDPOINTS.containsKey(r.path)) {
				for (Endpoint e : ENDPOINTS.get(r.path)) {
					reply = e.handle(r);
					if (reply != PASS) {
						break;
					}
				}
			}
			if (reply == null) {
				status = 400;
				out = new byte[0];
			} else if (reply != PASS) {
				out = JSON.toJSONString(reply).getBytes(StandardCharsets.UTF_8);
			} else if (FILES.containsKey(r.path)) {
				out = FILES.get(r.path);
				type = "application/octet-stream";
			} else {
				status = 404;
				out = new byte[0];
			}
		} catch (Exception e) {
			status = 500;
			out = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
		OutputStream os = ex.getResponseBody();
		os.write(out);
		os.close();
	}

	private static byte[] read(InputStream in) throws IOException {
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0;) {
			bo.write(buf, 0, n);
		}
		return bo.toByteArray();
	}

	private static void parse(String query, Map<String, String> into) throws IOException {
		if (query == null || query.isEmpty()) {
			return;
		}
		for (String pair : query.split("&")) {
			int i = pair.indexOf('=');
			if (i > 0) {
				into.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"),
						URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
			}
		}
	}

	/** Splits a multipart/form-data body into fields and files (ISO-8859-1 keeps the bytes). */
	private static void multipart(byte[] body, String boundary, Request r) {
		String all = new String(body, StandardCharsets.ISO_8859_1);
		for (String part : all.split("--" + boundary)) {
			int head = part.indexOf("\r\n\r\n");
			if (head < 0) {
				continue;
			}
			String headers = part.substring(0, head);
			String data = part.substring(head + 4, Math.max(head + 4, part.length() - 2));
			String name = value(headers, "name");
			String file = value(headers, "filename");
			if (file != null) {
				r.files.put(r.files.size() + "_" + file, data.getBytes(StandardCharsets.ISO_8859_1));
			} else if (name != null) {
				r.params.put(name, new String(data.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
			}
		}
	}

	private static String value(String headers, String key) {
		int i = headers.indexOf(" " + key + "=\"");
		if (i < 0) {
			i = headers.indexOf(";" + key + "=\"");
		}
		if (i < 0) {
			return null;
		}
		int s = i + key.length() + 3;
		return headers.substring(s, headers.indexOf('"', s));
	}
}
