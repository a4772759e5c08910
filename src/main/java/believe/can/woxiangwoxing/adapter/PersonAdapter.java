/*
 * Shows a list of person entries, each with an avatar, a name line and a message, and marks the
 * entries that belong to the current user. The constructor reads the current user's id from a
 * Share store named "MY" and takes the shared ImageLoader with list display options. `getView`
 * compares each entry's id with that stored id and picks one of two layouts for the name and
 * sender rows. `update` swaps in a new list and redraws.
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
import believe.can.woxiangwoxing.tool.Share;
import believe.can.woxiangwoxing.vo.history.PersonItem;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Collection;
import java.util.List;

public class PersonAdapter extends MyBaseAdapter<PersonItem> {
	private Context context = null;
	private List<PersonItem> list = null;
	private PersonItem item = null;
	private String path = null;
	private Bitmap bit = null;
	private Share share = null;
	private ImageLoader load = null;
	private DisplayImageOptions option = null;

	/**
	 * The list is kept in this class's own field and is not passed to the parent, so `getCount`
	 * and `getItem` read only that field.
	 */
	public PersonAdapter(Context context, List<PersonItem> list) {
		super(context);
		this.context = context;
		this.list = list;
		share = new Share(context, "MY");
		load = ImageLoader.getInstance();
		option = ImageLoaderConfig.getListOptions();
	}

	/**
	 * Replaces the list reference instead of copying it, then `notifyDataSetChanged` makes the
	 * list view call `getView` again.
	 */
	public void update(List<PersonItem> list) {
		this.list = list;
		this.notifyDataSetChanged();
	}

	public int getCount() {
		return list.size() == 0 ? 0 : list.size();
	}

	public PersonItem getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	@Override
	public void addAll(Collection<? extends PersonItem> collection) {
		super.addAll(collection);
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder view = new ViewHolder();
		item = getItem(position);
		if (convertView == null) {// 判断是否重用view
			convertView = LayoutInflater.from(context).inflate(
					R.layout.guang_person_item, null);
		}
		// The view's tag holds the entry id, not a ViewHolder, so a reused view is looked up again
		// with `findViewById` each time.
		convertView.setTag(item.getId());

		view.pic = (ImageView) convertView.findViewById(R.id.personImg);
		view.name = (TextView) convertView.findViewById(R.id.personName);
		view.send = (TextView) convertView.findViewById(R.id.personSend);
		view.msg = (TextView) convertView.findViewById(R.id.personMsg);
		// Appending "" turns the id into a String so it can be compared with the stored id. When
		// they match, the entry belongs to the current user: the name row shows `getuName` and the
		// sender row reads "me". Otherwise the sender's `getName` goes into the name row and the
		// sender row is hidden.
		if (share.getId().equals(item.getId() + "")) {
			load.displayImage(item.getPic(), view.pic, option);
			view.name.setText(item.getuName());
			view.send.setVisibility(View.VISIBLE);
			view.send.setText("发鹅毛的人：我");
		} else {
			load.displayImage(item.getPic(), view.pic, option);
			view.name.setText("发鹅毛的人：" + item.getName());
			view.send.setVisibility(View.GONE);
		}
		view.msg.setText(item.getMsg());

		return convertView;
	}

	private class ViewHolder {
		ImageView pic = null;
		TextView name = null;
		TextView send = null;
		TextView msg = null;
	}
}
