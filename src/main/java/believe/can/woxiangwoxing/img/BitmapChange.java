/*
 * Scales Android bitmaps: a decoded bitmap is resized to a given width while keeping its aspect
 * ratio, and an image file is decoded at a power-of-two sample size so that both sides fit within
 * a limit.
 */
package believe.can.woxiangwoxing.img;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * 解析加载图片
 */
public class BitmapChange {

	/**
	 * 以传进来的Bitmap对象进行相对应的缩放
	 * 
	 * @param bitmap
	 * @param new_width
	 * @return
	 */
	public static Bitmap reSetSize(Bitmap bitmap, int new_width) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();// 原图片的高、宽
		// The height keeps the aspect ratio: a 400x300 bitmap with new_width 200 gives a height of
		// 150, so both scale factors below are 0.5.
		float new_height = ((float) new_width * height) / width;// 按比例缩放
		// 计算缩放比例
		float scaleWidth = ((float) new_width) / width;
		float scaleHeight = ((float) new_height) / height;
		// 取得想要缩放的matrix参数
		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);
		// 得到新的图片
		bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
		return bitmap;
	}

	/**
	 * 以传进来的图片地址进行相对应的缩放
	 * 
	 * @param path
	 * @param size
	 * @return
	 * @throws FileNotFoundException
	 * @throws IOException
	 */
	public static Bitmap reSetSize(String path, int size)
			throws FileNotFoundException, IOException {
		BufferedInputStream in = new BufferedInputStream(new FileInputStream(new File(path)));
		BitmapFactory.Options options = new BitmapFactory.Options();

		options.inJustDecodeBounds = true;
		// Only the bounds are read into options here, and this read uses up the stream, so a new
		// stream is opened for the real decode.
		Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);// By
																		// reading
																		// the
																		// source
																		// header

		in.close();
		int x = 0;
		while (true) // 找到使宽高都不超过size的最小缩放位数

		{
			// Each shift halves both sides: for a 3000x2000 image and size 800, the loop stops at
			// x=2 (750x500), which gives an inSampleSize of 4.
			if ((options.outWidth >> x) <= size && (options.outHeight >> x) <= size)

			{

				break;

			}

			x += 1;

		}
		
		in = new BufferedInputStream(new FileInputStream(new File(path)));
		options.inSampleSize = (int)Math.pow(2.0D, x);
		options.inJustDecodeBounds = false;
		bitmap = BitmapFactory.decodeStream(in, null, options);//高效的解析压缩过的bitmap	
		in.close();
		return bitmap;// 把流转化为Bitmap图片
	}
}
