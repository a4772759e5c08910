/*
 * Bundles a list of image items with a list of image buckets and passes both through an Android
 * Parcel as typed lists, items first and then buckets.
 */
package believe.can.woxiangwoxing.vo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class Pics implements Parcelable{
	private List<ImageItem> pics = null;//个人图片
	private List<ImageBucket> albums = null;//相册
	
	public Pics(){}
	
	/**
	 * Builds new lists and fills them through each type's CREATOR, so both lists are non-null
	 * after unparceling, even when they are empty.
	 */
	public Pics(Parcel in) {
        pics = new ArrayList<ImageItem>();
        in.readTypedList(pics, ImageItem.CREATOR);
        albums = new ArrayList<ImageBucket>();
        in.readTypedList(albums, ImageBucket.CREATOR);
    }
	
	public Pics(List<ImageItem> pics,List<ImageBucket> albums){
		this.pics = pics;
		this.albums = albums;
	}
	
	public void setPics(List<ImageItem> pics){
		this.pics = pics;
	}
	
	public List<ImageItem> getPics(){
		return pics;
	}
	
	public void setAlbums(List<ImageBucket> albums){
		this.albums = albums;
	}
	
	public List<ImageBucket> getAlbums(){
		return albums;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The order must match the Parcel constructor; each item loses its Bitmap here because
		// ImageItem does not write it.
		dest.writeTypedList(pics);
		dest.writeTypedList(albums);
	}
	
	public static final Parcelable.Creator<Pics> CREATOR = new Parcelable.Creator<Pics>(){
		@Override
		public Pics createFromParcel(Parcel in){
			return new Pics(in);
		}
		
		@Override
		public Pics[] newArray(int size) {
			return new Pics[size];
		}
	};
}
