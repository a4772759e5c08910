/*
 * Shows a list of Stores rows with a picture and name, backed only by its own list field. The base
 * adapter gets just the context, so all counts, items, views and appends go through that field.
 * update swaps the field for a new list, and addAll appends to whichever list is current. Each
 * row's tag is set to its store id.
 */
package believe.can.woxiangwoxing.adapter.store;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import believe.can.woxiangwoxing.R;
import believe.can.woxiangwoxing.base.MyBaseAdapter;
import believe.can.woxiangwoxing.img.ImageLoaderConfig;
import believe.can.woxiangwoxing.vo.store.Stores;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Collection;
import java.util.List;

/**商铺列表Adapter
 */
public class StoresAdapter extends MyBaseAdapter<Stores>
{
	private Context c=null;
	private List<Stores> list=null;
	private Stores item=null;
	private String path=null;
	private Bitmap bit=null;
	private ImageLoader  load=null;
	private DisplayImageOptions option =null;
	public  StoresAdapter(Context c,List<Stores> list)
	{
		// Only the context goes to the base adapter, so the list lives nowhere else.
		super(c);
		this.c=c;
		this.list=list;
		load=ImageLoader.getInstance();
		option=ImageLoaderConfig.getListOptions();
	}
	/**
	 * Later addAll calls append to this new list, not the one passed to the constructor.
	 */
	public void update(List<Stores> list)
	{
		this.list=list;
		notifyDataSetChanged();
	}
	@Override
	public int getCount()
	{
		// Both branches return list.size(), so an empty list gives 0.
		if(list.size()==0)
			return 0;
		else
			return list.size();		
	}
	@Override
	public long getItemId(int position)
	{
		return position;
	}
	@Override
	public Stores getItem(int position)
	{
		return list.get(position);
	}
	/**
	 * The list is stored by reference, so appending also changes the list object the caller passed
	 * in.
	 */
	@Override
	public void addAll(Collection<? extends Stores> c)
	{
		// Appends to the own list that backs getCount, getItem and getView.
		list.addAll(c);
		notifyDataSetChanged();
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder=new ViewHolder();
		// Reads through getItem, so rows come from the same list that getCount measures.
		item=getItem(position);
		if(convertView==null)
			convertView=LayoutInflater.from(c).inflate(R.layout.dian_mystores_item, null);
		
		// The tag holds the store id, not a holder, which is why a fresh holder is built on each
		// bind.
		convertView.setTag(item.getId());
		
		holder.pic=(ImageView) convertView.findViewById(R.id.storesImg);
		holder.name=(TextView)convertView.findViewById(R.id.storesName);
		holder.time=(TextView)convertView.findViewById(R.id.storesTime);
		holder.address=(TextView)convertView.findViewById(R.id.storesAddress);
		// Stops an earlier download for this reused ImageView before picking the new picture.
		load.cancelDisplayTask(holder.pic);
		// "drawable" marks a store with no remote picture, which gets the built-in store image.
		if(item.getPic().equals("drawable"))
			holder.pic.setImageResource(R.drawable.store);
		else
			load.displayImage(item.getPic(), holder.pic, option);

		holder.name.setText(item.getName());
		
		
		return convertView;
	}
	private class ViewHolder
	{
		ImageView pic=null;
		TextView  name=null;;
		TextView time=null;
		TextView address=null;
	}
}
