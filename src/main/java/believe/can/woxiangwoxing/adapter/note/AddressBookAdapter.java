/*
 * Binds Contactor records to tongxin_addressbook_item rows with avatar, name and an action button
 * whose text and background follow the record's detail value. Clicking the button either passes
 * the position to the invite listener or toggles detail between 1 and 2 on the record itself. In
 * the toggle case the button is redrawn at once, so the state lives in the records rather than in
 * the views. It also offers a letter-based section lookup from each record's sort letter.
 */
package believe.can.woxiangwoxing.adapter.note;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import believe.can.woxiangwoxing.R;
import believe.can.woxiangwoxing.base.MyBaseAdapter;
import believe.can.woxiangwoxing.img.ImageLoaderConfig;
import believe.can.woxiangwoxing.vo.address.Contactor;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Collection;
import java.util.List;

/**
 * 
 * 首页--通讯--联系人
 * 
 */
public class AddressBookAdapter extends MyBaseAdapter<Contactor> implements SectionIndexer {
	
	private Context c = null;
	private List<Contactor> list = null;
	private Contactor item = null;
	private String path = null;
	private Bitmap bit = null;
	private OnClickItemListener listener = null;
	private OnClickInviteLstener listener1 = null;
	private ImageLoader load = null;
	private DisplayImageOptions option = null;
	
	/**
	 * @param context 上下文信息
	 * @param list1 联系人的数据信息
	 */
	public AddressBookAdapter(Context context, List<Contactor> list1) {
		super(context, list1);
		c = context;
		list = list1;
		load = ImageLoader.getInstance();
		option = ImageLoaderConfig.getListOptions();
	}
	
	@Override
	public int getCount() {
		// Both branches return the size; the list must not be null.
		return list.size() == 0 ? 0 : list.size();
	}

	@Override
	public Contactor getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public void addAll(Collection<? extends Contactor> collection) {
		super.addAll(collection);
	}
	
	/**
	 * 设置item点击监听
	 * 
	 * @param listener1 接口
	 */
	public void setListener(OnClickItemListener listener1)
	{
		listener = listener1;
	}
	
	/**
	 * 点击邀请的回调信息
	 * 
	 * @param listener2 接口
	 */
	public void setInviteListener(OnClickInviteLstener listener2)
	{
		listener1 = listener2;
	}
	
	/**
	 * 适配器信息更新
	 * 
	 * @param list2 传入的待更新信息
	 */
	public void update(List<Contactor> list2){
		list = list2;
		notifyDataSetChanged();
	}

	@SuppressLint({ "InflateParams", "ViewHolder" })
	@Override
	public View getView(final int position, View v, ViewGroup parent) {
		ViewHolder view = new ViewHolder();
		item = list.get(position);
		if (v == null) {
			v = LayoutInflater.from(c).inflate(R.layout.tongxin_addressbook_item, null);
		}

		// Tagged with the position, where the other adapters use a record id.
		v.setTag(position);

		view.pic = (ImageView) v.findViewById(R.id.pPic);
		view.name = (TextView) v.findViewById(R.id.pName);
		view.type = (TextView) v.findViewById(R.id.ads);
		
		load.displayImage(item.getPic(), view.pic, option);
		view.name.setText(item.getName());
		
		// The button shows what the record's detail is now: 0 invite, 1 mark, 2 cancel, and any
		// other value is shown as unknown.
		if(item.getDetail() == 0)// 邀请
		{
			view.type.setText("邀请");
			view.type.setBackgroundResource(R.drawable.middle_button);
		}
		else if(item.getDetail() == 1)// 标记
		{
			view.type.setText("标记");
			view.type.setBackgroundResource(R.drawable.large_button);
		}
		else if(item.getDetail() == 2)
		{
			view.type.setText("取消");
			view.type.setBackgroundResource(R.drawable.red);
		}
		else
		{
			view.type.setText("未知");
			view.type.setBackgroundResource(R.drawable.small_button);
		}
		
		view.type.setTag(position);
		
		view.type.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View sender) {
				// Reads detail from the list when clicked, not the value bound earlier, so clicks
				// alternate: 1 becomes 2 showing 取消, then 2 becomes 1 showing 标记, without
				// notifyDataSetChanged.
				switch (list.get(position).getDetail()) {
				case 0:// 邀请
						// With no invite listener set, clicks on a detail-0 button do nothing and
						// the record is left unchanged.
						if(listener1 != null)
						{
							listener1.onClickInvite(position);
						}
					break;
					
				case 1:// 标记
						list.get(position).setDetail(2);
						view.type.setText("取消");
						view.type.setBackgroundResource(R.drawable.red);
					
					break;
					
				// Any other value, such as 2 or an unknown -1, becomes 1, so an unknown button
				// turns into 标记 after one click.
				default:// 取消或未知，改为标记
						list.get(position).setDetail(1);
						view.type.setText("标记");
						view.type.setBackgroundResource(R.drawable.large_button);
					break;
				}
			}
		});
		
		return v;
	}
	
	// 自定义item接口
	public interface OnClickItemListener
	{
		public void onClickItem(int position);
	}
	
	// 自定义邀请接口
	public interface OnClickInviteLstener
	{
		public void onClickInvite(int position);
	}
	
	private class ViewHolder
	{
		ImageView pic = null;
		TextView name = null;
		TextView type = null;
	}

	@Override
	public int getSectionForPosition(int position) {
		// Returns the character code of the first sort letter without uppercasing; the letter must
		// be non-empty.
		return list.get(position).getSortLetter().charAt(0);
	}

	@Override
	public int getPositionForSection(int section) {
		// First row whose uppercased first letter equals section, e.g. 'C' (67) matches "c" or
		// "C"; returns -1 when none does.
		for (int i = 0; i < getCount(); i++) {
			String sortStr = list.get(i).getSortLetter();
			char firstChar = sortStr.toUpperCase().charAt(0);
			if (firstChar == section) {
				return i;
			}
		}
		
		return -1;
	}

	@Override
	public Object[] getSections() {
		// No section objects are provided; callers rely only on the two position lookups.
		return null;
	}
}
