/*
 * Shows a list of LablesItem rows with a picture and a name, reading from its own list reference
 * rather than the base adapter's. The constructor hands the list to MyBaseAdapter and also keeps
 * it, and update swaps only this own reference before refreshing. getCount, getItem and getView
 * all read that own list.
 */
package believe.can.woxiangwoxing.adapter.note;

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
import believe.can.woxiangwoxing.vo.address.LablesItem;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Collection;
import java.util.List;

/**
 * 标记列表adapter
 */
public class LablesAdapter extends MyBaseAdapter<LablesItem>
{
	private Context  c=null;
	private List<LablesItem> list=null;
	private LablesItem item=null;
	private String path=null;
	private Bitmap bit=null;
	private ImageLoader  load=null;
	private DisplayImageOptions option =null;
	public  LablesAdapter(Context c,List<LablesItem> list)
	{
		super(c,list);
		this.c=c;
		this.list=list;
		load=ImageLoader.getInstance();
		option=ImageLoaderConfig.getListOptions();
	}
	public void update(List<LablesItem> list)
	{
		this.list=list;
		notifyDataSetChanged();
	}
	@Override
	public LablesItem getItem(int position)
	{
		return list.get(position);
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
	public void addAll(Collection<? extends LablesItem> c)
	{
		super.addAll(c);
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// A new holder is made per bind because the view's tag stores the item id instead.
		ViewHolder holder=new ViewHolder();
		item=list.get(position);
		if(convertView==null)
			convertView=LayoutInflater.from(c).inflate(R.layout.tongxin_lable_item, null);
		
		convertView.setTag(item.getId());
		
		holder.pic=(ImageView) convertView.findViewById(R.id.lable_img);
		holder.name=(TextView)convertView.findViewById(R.id.lable_name);
		holder.lables=(TextView)convertView.findViewById(R.id.lables);
		holder.distance=(TextView)convertView.findViewById(R.id.lable_distance);
		
		
		// Stops any earlier download for this reused ImageView before its picture is chosen.
		load.cancelDisplayTask(holder.pic);
		// "drawable" marks an item with no remote picture, and a null pic would throw here.
		if(item.getPic().equals("drawable"))
			holder.pic.setImageResource(R.drawable.user);
		else
			load.displayImage(item.getPic(), holder.pic, option);

		// A null name hides the name view instead of setting any text.
		if(item.getName()!=null)
			holder.name.setText(item.getName());
		else
			holder.name.setVisibility(View.GONE);
		
		return convertView;
	}
	private class ViewHolder
	{
		ImageView pic=null;
		TextView name=null;
		TextView lables=null;
		TextView distance=null;
	}
}
