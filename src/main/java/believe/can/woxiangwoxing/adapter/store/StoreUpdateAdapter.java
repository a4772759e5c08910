/*
 * Shows a list of Pic entries as images, picking the source from each entry's local flag. A local
 * entry whose URL contains "drawable" shows the add_img resource. Any other local entry is matched
 * by path against the shared Bimp.tempSelectBitmap list and shown from memory. Non-local entries
 * are loaded from their URL through ImageLoader.
 */
package believe.can.woxiangwoxing.adapter.store;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import believe.can.woxiangwoxing.R;
import believe.can.woxiangwoxing.base.MyBaseAdapter;
import believe.can.woxiangwoxing.img.ImageLoaderConfig;
import believe.can.woxiangwoxing.pics.Bimp;
import believe.can.woxiangwoxing.vo.Pic;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Collection;
import java.util.List;

/**
 * 商铺修改图片Adapter
 */
public class StoreUpdateAdapter extends MyBaseAdapter<Pic>
{
	private Activity c=null;
	private List<Pic> list=null;
	private String path=null;
	private Bitmap bit=null;
	private ImageLoader  load=null;
	private DisplayImageOptions option =null;
	public  StoreUpdateAdapter(Activity c,List<Pic> list)
	{
		super(c,list);
		this.c=c;
		this.list=list;
		load=ImageLoader.getInstance();
		option=ImageLoaderConfig.getListOptions();
	}
	/**
	 * Replaces only this adapter's own list reference, which getCount, getItem and getView read.
	 */
	public void update(List<Pic> list)
	{
		this.list=list;
		notifyDataSetChanged();
	}
	@Override
	public int getCount()
	{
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
	public Pic getItem(int position)
	{
		return list.get(position);
	}
	@Override
	public void addAll(Collection<? extends Pic> c)
	{
		super.addAll(c);
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		// A new holder is built per bind, and the tag stores the position instead of a holder.
		ViewHolder holder=new ViewHolder();
				
		if(convertView==null)
			convertView=LayoutInflater.from(c).inflate(R.layout.img, null);
		
		convertView.setTag(position);
		
		holder.pic=(ImageView) convertView.findViewById(R.id.imgs);
		
		if(list.get(position).getLocal())
		{
			// Cancels a pending load on this reused ImageView so a remote download cannot cover
			// the local image.
			load.cancelDisplayTask(holder.pic);
			if(list.get(position).getUrl().contains("drawable"))
				holder.pic.setImageResource(R.drawable.add_img);
			else
			{
				// Linear search where the first matching path wins; with no match the ImageView
				// keeps what it showed before.
				int len=Bimp.tempSelectBitmap.size();
				for(int i=0;i<len;i++)
				{
					if(list.get(position).getUrl().equals(Bimp.tempSelectBitmap.get(i).getImagePath()))
					{	
						holder.pic.setImageBitmap(Bimp.tempSelectBitmap.get(i).getBitmap());
						break;
					}
				}			
			}
		}
		else
			load.displayImage(list.get(position).getUrl(), holder.pic, option);
		
		return convertView;
	}
	private class ViewHolder
	{
		ImageView pic=null;
	}
}
