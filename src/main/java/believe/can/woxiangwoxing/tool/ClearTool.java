/*
 * Clears app data by deleting the files inside the cache, files, databases, shared_prefs and
 * external cache directories, plus any custom directories. Each public method resolves a directory
 * and hands it to clearByDirectory. cleanApplicationData runs all of them in sequence.
 */
package believe.can.woxiangwoxing.tool;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 清理缓存的工具
 *
 */
public class ClearTool {
	/**
	 * 删除目录下的文件
	 * @param dir
	 */
	private static boolean clearByDirectory(File dir) {
		// Deletes only the direct children; a subdirectory that still has content is not removed,
		// because File.delete fails on a non-empty directory. A missing or non-directory path is
		// skipped, and the method still returns true.
		if (dir != null && dir.exists() && dir.isDirectory()) {
			for (File file : dir.listFiles()) {
				file.delete();
			}
		}
		return true;
	}
			
	/**
	 * 清除本应用内部缓存(/data/data/com.xxx.xxx/cache)
	 */
	public static void clearInnerCache(Context context) {
		clearByDirectory(context.getCacheDir());
	}

	/**
	 * 清除本应用所有数据库(/data/data/com.xxx.xxx/databases)
	 */
	public static void clearDatabase(Context context) {
		// Builds the databases path from the package name; clearShared does the same for
		// shared_prefs.
		File file = new File("/data/data/" + context.getPackageName() + "/databases");
	    clearByDirectory(file);
	}
	
	/**
	 * 清除本应用所有存储键值对Shared(/data/data/com.xxx.xxx/shared_prefs)
	 */
	public static void clearShared(Context context) {
		File file = new File("/data/data/" + context.getPackageName() + "/shared_prefs");
	    clearByDirectory(file);
	}
	
	/**
	 * 按名字清除本应用数据库
	 * @param context
	 * @param dbName
	 */
	public static void clearDatabaseByName(Context context, String dbName) {
	     context.deleteDatabase(dbName);
	}
			
	/**
	 * 清除/data/data/com.xxx.xxx/files下的内容
	 * @param context
	 * @return
	 */
	public static boolean clearFiles(Context context) {
	     File file = context.getFilesDir();
	     return clearByDirectory(file);
	}

	/**
	 * 清除外部cache下的内容(/mnt/sdcard/android/data/com.xxx.xxx/cache)
	 * @param context
	 */
	public static void clearOuter(Context context) {
		// The external cache is touched only when storage reports MEDIA_MOUNTED.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			clearByDirectory(context.getExternalCacheDir());
		}
	}
			
	/**
	 * 清除自定义目录下的文件
	 * @param filePath
	 */
	public static void cleanCustomCache(String filePath) {
		clearByDirectory(new File(filePath));
	}
	
	/**
	 * 清除本应用所有的数据
	 * @param context
	 * @param filepath
	 * @return
	 */
	public static boolean cleanApplicationData(Context context, String... filepath) {
		//清空所有与本应用有关数据库数据
		clearDatabase(context);
		// The clears run in order: databases, files, inner cache, external cache, shared prefs,
		// then the "MY" database by name.
		clearFiles(context);
		clearInnerCache(context);
		clearOuter(context);
		clearShared(context);
		clearDatabaseByName(context, "MY");
		//清除所有自定义目录下的数据
		for(String dir:filepath) {
			cleanCustomCache(dir);
		}
		return true;
	}
}
