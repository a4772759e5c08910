/*
 * Small static file helpers: save a Bitmap as a JPEG in the app cache path, check whether a path
 * exists, delete a file or directory tree, and take a name's extension. Errors while saving or
 * checking are caught and printed, not thrown.
 */
package believe.can.woxiangwoxing.tool;

import android.graphics.Bitmap;

import believe.can.woxiangwoxing.conf.Constanst;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

/**
 * 文件类
 *
 */
public class FileUtils {
	/**
	 * 保存图片
	 * @param img
	 * @param pic
	 */
	public static void saveBitmap(Bitmap img,String pic){
		try {
			// The name is pic followed directly by "JPEG" with no dot, so pic "avatar" gives
			// "avatarJPEG".
			File f = new  File(Constanst.CACHE_PATH,pic+"JPEG");
			if (f.exists()) {//判断文件是否存在
				f.delete();
			}
			FileOutputStream os = new FileOutputStream(f);
			img.compress(Bitmap.CompressFormat.JPEG, 92, os);//压缩到质量为92
			os.flush();//写入
			os.close();//关闭
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * 判断文件是否存在
	 * @param path
	 * @return
	 */
	public static boolean fileIsExist(String path){
		boolean isExist = false;
		try {
			File file = new File(path);
			if (file.exists()) {
				isExist = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isExist;
	}
	/**
	 * 删除文件
	 * @param f
	 */
	public static void delete(File f) {
		// Children are deleted first, depth first, because File.delete cannot remove a non-empty
		// directory.
		if (f.isDirectory()) {
			File[] files = f.listFiles();
			for (File file:files)
				delete(file);
		}
		f.delete();
	}
	/**
	 * 获得扩展名
	 * @param fileName
	 * @return
	 */
	public static String getExtension(String fileName){
		// Returns the text after the last dot: "a.b.png" gives "png". With no dot, lastIndexOf
		// returns -1, so the whole name is returned.
		return fileName.substring(fileName.lastIndexOf(".")+1, fileName.length());
	}
}
