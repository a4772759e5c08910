/*
 * Shows BlockOpen records as rows with an avatar, a name and a time, and loads avatars through
 * Universal Image Loader with the list display options from ImageLoaderConfig. It does not keep a
 * holder. It looks up its child views on every getView call and uses the view tag to hold the
 * item's id. A picture value of "drawable" selects the bundled user image instead of a download.
 */
package believe.can.woxiangwoxing.adapter.history;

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
import believe.can.woxiangwoxing.vo.history.BlockOpen;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Collection;
import java.util.List;

public class BlockPersonAdapter extends MyBaseAdapter<BlockOpen> {
	
	private Context c = null;
	private List<BlockOpen> list = null;
	private BlockOpen item = null;
	private String path = null;
	private Bitmap bit = null;
	private ImageLoader load = null;
	private DisplayImageOptions option = null;
	
	public BlockPersonAdapter(Context c, List<BlockOpen> list) {
		super(c,list);
		this.c = c;
		this.list = list;
		
		// The ImageLoader singleton and the display options are fetched once and reused for every
		// row.
		load = ImageLoader.getInstance();
		option = ImageLoaderConfig.getListOptions();
	}

	@Override
	public int getCount() {
		// Same value on both branches. A null list throws.
		return list.size() == 0 ? 0 : list.size();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public BlockOpen getItem(int position) {
		return list.get(position);
	}
	
	public void addAll(Collection<? extends BlockOpen> c) {
		super.addAll(c);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder view = new ViewHolder();
		
		item = getItem(position);
		
		if (convertView == null) {
			convertView = LayoutInflater.from(c).inflate(R.layout.guang_block_person_item, null);
		}
		
		// The tag holds the item id as an Integer, so any code that reads this row's tag must
		// expect an Integer, not a ViewHolder.
		convertView.setTag(Integer.valueOf(item.getId()));
		// The holder is new on each call, so these lookups run every time, even when convertView
		// is recycled.
		view.pic = (ImageView)convertView.findViewById(R.id.bpImg);
		view.name = (TextView)convertView.findViewById(R.id.bpName);
		view.time = (TextView)convertView.findViewById(R.id.bpTime);
		
		// equals is called on item.getPic(), so the picture value must not be null.
		if (item.getPic().equals("drawable")) {
			// Cancelling first stops a load still running from when this recycled ImageView showed
			// another row, which could later replace the default image.
			load.cancelDisplayTask(view.pic);
			view.pic.setImageResource(R.drawable.user);
		} else {
			load.displayImage(item.getPic(), view.pic, option);
		}
		
		view.name.setText(item.getName());
		view.time.setText(item.getTime());

		return convertView;
		
	}
	
	private class ViewHolder {
		ImageView pic = null;
		TextView name = null;
		TextView time = null;
	}

}
