/*
 * Lists user accounts, each row showing an avatar, a name and a delete icon, with delete taps
 * reported by position to an optional listener. Avatars load through the shared ImageLoader,
 * except that a pic value of exactly "drawable" shows the bundled default user image. The current
 * row's data is held in the shared `item` field while `getView` runs.
 */
package believe.can.woxiangwoxing.adapter;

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
import believe.can.woxiangwoxing.vo.UserData;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class UserAdapter extends MyBaseAdapter<UserData> {
	private Context context = null;
	private List<UserData> list = null;
	private UserData item = null;

	public interface OnClickDeleteListener {
		void onClick(int position);
	}

	private OnClickDeleteListener listener = null;

	public void setOnDeleteListener(OnClickDeleteListener listener) {
		this.listener = listener;
	}

	private ImageLoader load = null;
	private DisplayImageOptions option = null;

	private class ViewHolder {
		ImageView img = null;
		ImageView delete = null;
		TextView name = null;
	}

	private String path = null;
	private Bitmap bit = null;

	/**
	 * The list stays in this class's own field and is not given to the parent, so `getCount` and
	 * `getItem` read only this reference.
	 */
	public UserAdapter(Context context, List<UserData> list) {
		super(context);
		this.context = context;
		this.list = list;
		load = ImageLoader.getInstance();
		option = ImageLoaderConfig.getListOptions();
	}

	/**
	 * Returns the list size, which is 0 for an empty list.
	 */
	public int getCount() {
		return list.size() == 0 ? 0 : list.size();
	}

	public UserData getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder view = new ViewHolder();
		item = getItem(position);
		if (convertView == null) {// 判断是否重用view
			convertView = LayoutInflater.from(context).inflate(
					R.layout.zhuce_more_user, null);
		}
		convertView.setTag(view);
		view.name = (TextView) convertView.findViewById(R.id.more_name);
		view.img = (ImageView) convertView.findViewById(R.id.more_img);
		view.delete = (ImageView) convertView.findViewById(R.id.deletes);
		// Stops any load still pending for this ImageView from an earlier row, so it cannot
		// overwrite the image set below when the view is reused.
		load.cancelDisplayTask(view.img);
		// Only the exact string "drawable" selects the bundled user icon; any other value is
		// treated as an image URI for the loader. A null pic throws a NullPointerException here.
		if (item.getPic().equals("drawable")) {
			view.img.setImageResource(R.drawable.user);
		} else
			load.displayImage(item.getPic(), view.img, option);

		view.name.setText(item.getName());
		// The listener is attached again on every bind so that the captured position matches the
		// row this reused view now shows. The position is sent as is; removing the row and
		// refreshing is left to the listener.
		view.delete.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (listener != null)
					listener.onClick(position);
			}
		});
		return convertView;
	}
}
