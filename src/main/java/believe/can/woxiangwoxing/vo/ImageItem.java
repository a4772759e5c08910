/*
 * Describes one picture by id, thumbnail path and full path, with an optional cached Bitmap and an
 * int selection value. Items are equal by id. A Parcel carries every field except the Bitmap,
 * which getBitmap reloads from path the first time it is needed.
 */
package believe.can.woxiangwoxing.vo;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import believe.can.woxiangwoxing.img.BitmapChange;

import java.io.IOException;

/**
 * 图片实体类
 */
public class ImageItem implements Parcelable{
	private String id = null;
	private String thumPath = null;
	private String path = null;
	private Bitmap pic = null;
	private int isSelect = 0;
	
	public ImageItem(){
		
	}
	
	/**
	 * Reads the four fields in writeToParcel's order; pic stays null here.
	 */
	public ImageItem(Parcel in){
		id = in.readString();
		thumPath = in.readString();
		path = in.readString();
		isSelect = in.readInt();
	}
	
	public ImageItem(String id,String thumPath,String path,Bitmap pic,int isSelect){
		this.id = id;
		this.thumPath = thumPath;
		this.path = path;
		this.pic = pic;
		this.isSelect = isSelect;
	}
	
	public void setId(String id){
		this.id = id;
	}
	
	public String getId(){
		return id;
	}
	
	public void setThumPath(String path){
		this.thumPath = path;
	}
	
	public String getThumPath(){
		return thumPath;
	}
	
	public void setPath(String path){
		this.path = path;
	}
	
	public String getPath(){
		return path;
	}
	
	public void setBitmap(Bitmap pic){
		this.pic = pic;
	}
	
	/**
	 * Loads lazily: when no Bitmap is cached it calls BitmapChange.reSetSize(path, 1000) and keeps
	 * the result. On IOException the trace is printed and null is returned, so the next call tries
	 * again.
	 */
	public Bitmap getBitmap(){
		if(pic == null){
			try {
				pic = BitmapChange.reSetSize(path, 1000);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return pic;
	}
	
	public void setIsSelect(int isSelect){
		this.isSelect = isSelect;
	}
	
	public int getIsSelect(){
		return isSelect;
	}
	
	@Override
	public boolean equals(Object o) {
		boolean result = false;
		
		if(this == o){
			return true;
		}
		
		if(o == null || getClass() != o.getClass()){
			return result;
		}
		
		ImageItem img = (ImageItem)o;
		
		// An item whose id is null equals only itself, through the reference check above.
		if(id != null && id.equals(img.getId())){
			result = true;
		}
		
		return result;
	}
	
	@Override
	public int hashCode() {
		// Falls back to the identity hash when id is null, which keeps it consistent with equals.
		return id != null ? id.hashCode() : super.hashCode();
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(thumPath);
		dest.writeString(path);
		dest.writeInt(isSelect);
	}
	
	public static final Parcelable.Creator<ImageItem> CREATOR = new Parcelable.Creator<ImageItem>(){
		@Override
		public ImageItem createFromParcel(Parcel in){
			return new ImageItem(in);
		}
		
		@Override
		public ImageItem[] newArray(int size) {
			return new ImageItem[size];
		}
	};
}
