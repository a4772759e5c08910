/*
 * Blocking HTTP helpers built on Apache HttpClient, one per method (POST, GET, PUT, DELETE). Each
 * builds its URL from HOST plus a string resource read through requestVo.c, and sets the shared
 * headers. Each runs the request on its own DefaultHttpClient, which it shuts down in finally.
 * Only a 200 response is passed to requestVo.parser.parserJSON, whose value is returned. Other
 * status codes give null, as do client-protocol and I/O errors, which are logged. post sends
 * requestData as a form body, while the others put it in the query string.
 */
package believe.can.woxiangwoxing.net;

import android.util.Log;

import believe.can.woxiangwoxing.conf.Constanst;
import believe.can.woxiangwoxing.tool.MyLog;
import believe.can.woxiangwoxing.tool.RequestVo;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class GetAndPost {

	public enum Status {
		Success
	}

	/**
	 * Fixed when the class loads, from the scheme, address, port and server path in Constanst.
	 */
	private static final String HOST = Constanst.SCHEME + Constanst.IP + ":" + Constanst.PORT + Constanst.APPSERVER;
	/**
	 * One array shared by every request; the static block fills its three entries once.
	 */
	private static Header[] head = new BasicHeader[3];
	static {
		head[0] = new BasicHeader("AppKey", "1");
		head[1] = new BasicHeader("AppVersion", "1.0");
		head[2] = new BasicHeader("OsVersion", "Android 4.3");
	}
	/**
	 * not login return error code
	 */
	private static final int NOT_LOGIN = 9;
	/**
	 * Encodes requestData as a UTF-8 form body; with null requestData the POST is sent without a
	 * body.
	 */
	public static Object post(RequestVo requestVo) {
		HttpClient httpClient = new DefaultHttpClient();
		String url = HOST + requestVo.c.getString(requestVo.requestUrl);
			HttpPost httpPost = new HttpPost(url);
		httpPost.setHeaders(head);
		try {
			Object result = null;

				if (null != requestVo.requestData) {
					HashMap<String, String> map = requestVo.requestData;
					ArrayList<BasicNameValuePair> pairs = new ArrayList<BasicNameValuePair>();
					for (Map.Entry<String, String> e : map.entrySet()) {
						BasicNameValuePair pair = new BasicNameValuePair(e
								.getKey(), e.getValue());
						pairs.add(pair);
					}
					HttpEntity entity = new UrlEncodedFormEntity(pairs, "UTF-8");
					httpPost.setEntity(entity);
				}
			Log.i("Zen-->", "Zen-->post");
				HttpResponse response = httpClient.execute(httpPost);
				// Only status 200 counts; any other code, even another 2xx, leaves result null.
				if (response.getStatusLine().getStatusCode() == 200) {
					String res = EntityUtils.toString(response.getEntity(),
							"UTF-8");
					Log.i("Den--->", "Den--->+post   " + res);
					// A parser exception is logged and result stays null, so the caller sees the
					// same null as for a failed request.
					try {
						result = requestVo.parser.parserJSON(res);
					} catch (Exception e) {
					MyLog.e("GetAndPost", e.getLocalizedMessage(), e);
					}
				}
			return result;
			} catch (ClientProtocolException e) {
				MyLog.e("GetAndPost", e.getLocalizedMessage(), e);
			} catch (IOException e) {
				MyLog.e("GetAndPost", e.getLocalizedMessage(), e);
			} finally {
				// Runs even after the return inside try, so the per-call client's connections are
				// closed before the caller gets the result.
				httpClient.getConnectionManager().shutdown();
			}
		return null;
	}

	/**
	 * Sends requestData as a UTF-8 URL-encoded query string on a GET.
	 */
	public static Object get(RequestVo requestVo) {
		HttpClient httpClient = new DefaultHttpClient();
		String url;
		url = HOST + requestVo.c.getString(requestVo.requestUrl);
		StringBuffer sb = new StringBuffer();
		sb.append(url).append("?");
		if (null != requestVo.requestData) {
			HashMap<String, String> map = requestVo.requestData;
			for (Map.Entry<String, String> e : map.entrySet()) {
				try {
					sb.append(e.getKey()).append("=").append(
							URLEncoder.encode(e.getValue(), "UTF-8"));
					sb.append("&");
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
			// Strips the last character. With {"id":"7"} the buffer "...?id=7&" becomes
			// "...?id=7". With an empty map the "?" added above is removed.
			sb.deleteCharAt(sb.length() - 1);// 移除最后一个&
		}
		url = sb.toString();
		HttpGet httpGet = new HttpGet(url);
		httpGet.setHeaders(head);
		try {
			Object result = null;
			Log.i("Zen-->", "Zen-->get");
			HttpResponse response = httpClient.execute(httpGet);
			if (response.getStatusLine().getStatusCode() == 200) {
				String res = EntityUtils.toString(response.getEntity(),
						"UTF-8");
				Log.i("Den--->", "Den--->+get   " + res);
				try {
					// Only JSONException is caught here, so any other exception from parserJSON
					// leaves get after the finally block shuts the client down.
					result = requestVo.parser.parserJSON(res);
				} catch (JSONException e) {
					MyLog.e("GetAndPost", e.getLocalizedMessage(), e);
				}
			}
			return result;
		} catch (ClientProtocolException e) {
			MyLog.e("GetAndPost", e.getLocalizedMessage(), e);
		} catch (IOException e) {
			MyLog.e("GetAndPost", e.getLocalizedMessage(), e);
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
		return null;
	}

	/**
	 * Builds the query string the same way get does, but issues a PUT.
	 */
	public static Object put(RequestVo requestVo) {
		HttpClient httpClient = new DefaultHttpClient();
		String url;
		url = HOST + requestVo.c.getString(requestVo.requestUrl);
		StringBuffer sb = new StringBuffer();
		sb.append(url).append("?");
		if (null != requestVo.requestData) {
			HashMap<String, String> map = requestVo.requestData;
			for (Map.Entry<String, String> e : map.entrySet()) {
				try {
					sb.append(e.getKey()).append("=").append(
							URLEncoder.encode(e.getValue(), "UTF-8"));
					sb.append("&");
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
			sb.deleteCharAt(sb.length() - 1);// 移除最后一个&
		}
		url = sb.toString();
		HttpPut httpPut = new HttpPut(url);
		httpPut.setHeaders(head);
		// Sets a 4000 ms connection timeout on the request; post and get set none, so they keep
		// the client default.
		httpPut.getParams().setIntParameter("http.connection.timeout", 4000);
		try {
			Object result = null;

			Log.i("Zen-->", "Zen-->put");
			HttpResponse response = httpClient.execute(httpPut);
			if (response.getStatusLine().getStatusCode() == 200) {
				String res = EntityUtils.toString(response.getEntity(),
						"UTF-8");
				Log.i("Den--->", "Den--->+put" + res);
				try {
					result = requestVo.parser.parserJSON(res);
				} catch (Exception e) {
					MyLog.e("GetAndPost", e.getLocalizedMessage(), e);
				}
			}
			return result;
		} catch (ClientProtocolException e) {
			MyLog.e("GetAndPost", e.getLocalizedMessage(), e);
		} catch (IOException e) {
			MyLog.e("GetAndPost", e.getLocalizedMessage(), e);
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
		return null;
	}

	/**
	 * Same query-string building and timeout as put, issued as a DELETE.
	 */
	public static Object delete(RequestVo requestVo) {
		HttpClient httpClient = new DefaultHttpClient();
		String url;
		url = HOST + requestVo.c.getString(requestVo.requestUrl);
		StringBuffer sb = new StringBuffer();
		sb.append(url).append("?");
		if (null != requestVo.requestData) {
			HashMap<String, String> map = requestVo.requestData;
			for (Map.Entry<String, String> e : map.entrySet()) {
				try {
					sb.append(e.getKey()).append("=").append(
							URLEncoder.encode(e.getValue(), "UTF-8"));
					sb.append("&");
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
			sb.deleteCharAt(sb.length() - 1);// 移除最后一个&
		}
		url = sb.toString();
		HttpDelete httpDelete = new HttpDelete(url);
		httpDelete.setHeaders(head);
		httpDelete.getParams().setIntParameter("http.connection.timeout", 4000);
		try {
			Object result = null;

			Log.i("Zen-->", "Zen-->delete");
			HttpResponse response = httpClient.execute(httpDelete);
			if (response.getStatusLine().getStatusCode() == 200) {
				String res = EntityUtils.toString(response.getEntity(),
						"UTF-8");
				Log.i("Den--->", "Den--->+delete" + res);
				try {
					result = requestVo.parser.parserJSON(res);
				} catch (Exception e) {
					MyLog.e("GetAndPost", e.getLocalizedMessage(), e);
				}
			}
			return result;
		} catch (ClientProtocolException e) {
			MyLog.e("GetAndPost", e.getLocalizedMessage(), e);
		} catch (IOException e) {
			MyLog.e("GetAndPost", e.getLocalizedMessage(), e);
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
		return null;
	}

	/**
	 * Reads "err_code" from the JSON and returns false only when it equals NOT_LOGIN (9). Any
	 * other code returns true, and a missing or non-integer field throws JSONException.
	 */
	private static boolean checkSuccess(String json) throws JSONException {
		JSONObject jb = new JSONObject(json);
		int code = jb.getInt("err_code");
		if (NOT_LOGIN == code) {
			return false;
		}
		return true;
	}
}
