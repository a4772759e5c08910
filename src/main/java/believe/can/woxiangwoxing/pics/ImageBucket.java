/*
 * Holds one image folder: its name, picture count and pictures.
 */
package believe.can.woxiangwoxing.pics;

import java.util.List;

/**
 * 文件夹实体
 */
public class ImageBucket {
	
	public int count = 0;
	public String bucketName;
	public List<ImageItem> imageList;

}
