package believe.can.woxiangwoxing.img;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import believe.can.woxiangwoxing.conf.Constanst;
import believe.can.woxiangwoxing.tool.CommonTool;
import believe.can.woxiangwoxing.tool.MyLog;
import believe.can.woxiangwoxing.tool.StreamRelease;
import believe.can.woxiangwoxing.tool.ThreadPoolManage;
import believe.can.woxiangwoxing.vo.ImageItem;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Picture helpers: the selection of the AllPics picker, cached network images and multipart
 * uploads.
 */
public class ImageTool {

	private static final String TAG = "ImageTool";

	/**
	 * The pictures chosen in the AllPics picker.
	 */
	public static ArrayList<ImageItem> select = new ArrayList<ImageItem>();

	private static Handler hand = new Handler(Looper.getMainLooper());

	public interface ImageCallback {
		void loadImage(Bitmap bitmap, String imgPath);
	}

	/**
	 * Hex MD5 of the url, used as the cache file name. A null url is hashed as "".
	 */
	public static String md5(String url) {
		return CommonTool.digest(url == null ? "" : url);
	}

	/**
	 * Returns the picture cached in cacheFile, or null. When nothing usable is cached, the url is
	 * downloaded in the background into cacheFile and the callback gets the bitmap on the main
	 * thread. A null, empty or "drawable" url means no picture: null and no download.
	 */
	public static Bitmap loadImage(final String cacheFile, final String url,
			final ImageCallback callback) {
		if (TextUtils.isEmpty(url) || "drawable".equals(url)) {
			return null;
		}
		if (new File(cacheFile).exists()) {
			Bitmap bitmap = BitmapFactory.decodeFile(cacheFile);
			if (bitmap != null) {
				return bitmap;
			}
		}
		ThreadPoolManage.getInstance().addTask(new Runnable() {
			@Override
			public void run() {
				if (download(url, new File(cacheFile))) {
					final Bitmap bitmap = BitmapFactory.decodeFile(cacheFile);
					if (bitmap != null && callback != null) {
						hand.post(new Runnable() {
							@Override
							public void run() {
								callback.loadImage(bitmap, url);
							}
						});
					}
				}
			}
		});
		return null;
	}

	/**
	 * Saves the url's body into file; true when the server answered 200.
	 */
	private static boolean download(String url, File file) {
		HttpURLConnection conn = null;
		InputStream in = null;
		OutputStream out = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return false;
			}
			if (file.getParentFile() != null) {
				file.getParentFile().mkdirs();
			}
			in = conn.getInputStream();
			out = new FileOutputStream(file);
			copy(in, out);
			return true;
		} catch (IOException e) {
			MyLog.e(TAG, e.getLocalizedMessage(), e);
			if (out != null) {
				file.delete();
			}
			return false;
		} finally {
			StreamRelease.Release(in, out);
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/**
	 * multipart/form-data POST of params and files (each under fileField; files may be null).
	 * True when the server answers HTTP 200 with err_code 0. Blocks, so callers run it off the
	 * main thread.
	 */
	public static boolean upload(String url, HashMap<String, String> params, File[] files,
			String fileField) {
		String boundary = "----" + System.currentTimeMillis();
		HttpURLConnection conn = null;
		DataOutputStream out = null;
		InputStream in = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", Constanst.CONTENT_TYPE + "; boundary=" + boundary);
			out = new DataOutputStream(conn.getOutputStream());
			if (params != null) {
				for (Map.Entry<String, String> e : params.entrySet()) {
					out.write(("--" + boundary + "\r\n"
							+ "Content-Disposition: form-data; name=\"" + e.getKey() + "\"\r\n\r\n"
							+ e.getValue() + "\r\n").getBytes(Constanst.ENCODE));
				}
			}
			if (files != null) {
				for (int i = 0; i < files.length; i++) {
					out.write(("--" + boundary + "\r\n"
							+ "Content-Disposition: form-data; name=\"" + fileField
							+ "\"; filename=\"" + files[i].getName() + "\"\r\n"
							+ "Content-Type: application/octet-stream\r\n\r\n").getBytes(Constanst.ENCODE));
					FileInputStream fin = new FileInputStream(files[i]);
					try {
						copy(fin, out);
					} finally {
						StreamRelease.Release(fin);
					}
					out.write("\r\n".getBytes(Constanst.ENCODE));
				}
			}
			out.write(("--" + boundary + "--\r\n").getBytes(Constanst.ENCODE));
			out.flush();
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return false;
			}
			in = conn.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			copy(in, body);
			return new JSONObject(body.toString(Constanst.ENCODE)).getInt("err_code") == 0;
		} catch (IOException e) {
			MyLog.e(TAG, e.getLocalizedMessage(), e);
			return false;
		} catch (JSONException e) {
			MyLog.e(TAG, e.getLocalizedMessage(), e);
			return false;
		} finally {
			StreamRelease.Release(in, out);
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/** Copies in to out until in ends; the caller closes both. */
	private static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[4096];
		int len = 0;
		while ((len = in.read(buffer)) != -1) {
			out.write(buffer, 0, len);
		}
	}

	/**
	 * Uploads the one file at filePath under fileField, with params. An empty url sends nothing
	 * and returns false.
	 */
	public static boolean uploadByPath(String url, String fileField, String filePath,
			Map<String, String> params) {
		if (TextUtils.isEmpty(url)) {
			return false;
		}
		return upload(url, new HashMap<String, String>(params),
				new File[] { new File(filePath) }, fileField);
	}
}
