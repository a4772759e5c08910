/*
 * Groups image items under a name together with a count, and can be passed through an Android
 * Parcel. Two buckets are equal when their names are equal, whatever their lists or counts hold.
 */
package believe.can.woxiangwoxing.vo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ImageBucket implements Parcelable{
	private String name = null;
	private List<ImageItem> list = null;
	/**
	 * Stored as given; it is not worked out from the list's size.
	 */
	private int count = 0;
	
	public ImageBucket(){
		
	}
	
	/**
	 * Reads name, list and count in the same order writeToParcel writes them, so the two methods
	 * must change together.
	 */
	public ImageBucket(Parcel in){
		name = in.readString();
		list = in.readArrayList(ImageItem.class.getClassLoader());
		count = in.readInt();
	}
	
	public ImageBucket(String name,List<ImageItem> list,int count){
		this.name = name;
		this.list = list;
		this.count = count;
	}
	
	public void setName(String name){
		this.name = name;
	}
	
	public String getName(){
		return name;
	}
	
	public void setImageItems(List<ImageItem> list){
		this.list = list;
	}
	
	public List<ImageItem> getImageItems(){
		return list;
	}
	
	public void setCount(int count){
		this.count = count;
	}
	
	public int getCount(){
		return count;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public boolean equals(Object o) {
		boolean result = false;
		
		if(o == null){
			return result;
		}
		
		// Only an object of exactly this class can match, and only its name is compared.
		if(o.getClass() == this.getClass()){
			ImageBucket b = (ImageBucket)o;
			if(b.getName().equals(name)){
				result = true;
			}
		}
		
		return result;
	}

	@Override
	public int hashCode() {
		// Hashes the name alone to agree with equals; a null name hashes to 0.
		return name == null ? 0 : name.hashCode();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(name);
		// writeList sends each ImageItem through its own writeToParcel, which leaves out the
		// Bitmap.
		dest.writeList(list);
		dest.writeInt(count);
	}
	
	public static final Parcelable.Creator<ImageBucket> CREATOR = new Parcelable.Creator<ImageBucket>(){
		@Override
		public ImageBucket createFromParcel(Parcel in){
			return new ImageBucket(in);
		}
		
		@Override
		public ImageBucket[] newArray(int size) {
			return new ImageBucket[size];
		}
	};
}
