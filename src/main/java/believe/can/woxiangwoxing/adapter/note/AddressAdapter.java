/*
 * Binds AddressNote records to tongxin_address_item rows showing avatar, name, time and a coloured
 * label for who marked whom. Avatar clicks and row clicks are passed on as positions to optional
 * listeners. It also implements SectionIndexer from each record's sort letter, so an index bar can
 * jump to a letter. update swaps the list, and getView, the click handlers and the section lookups
 * all read that field when they run.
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
import believe.can.woxiangwoxing.tool.ConversationHelp;
import believe.can.woxiangwoxing.vo.address.AddressNote;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Collection;
import java.util.List;

/**
 * 
 * 首页-通讯-标记
 * 
 */
public class AddressAdapter extends MyBaseAdapter<AddressNote> implements SectionIndexer {
	
	private Context c = null;
	private List<AddressNote> list = null;
	private AddressNote note = null;
	private String path = null;
	private Bitmap bit = null;
	private OnClickHeaderListener listener = null;
	private OnClickWhichListener listener1 = null;
	private ConversationHelp help = null;
	private ImageLoader load = null;
	private DisplayImageOptions option = null;
	
	/**
	 * @param context 上下文信息
	 * @param list2 标记的数据信息
	 */
	public AddressAdapter(Context context, List<AddressNote> list2) {
		super(context, list2);
		c = context;
		list = list2;
		help = new ConversationHelp();
		load = ImageLoader.getInstance();
		option = ImageLoaderConfig.getListOptions();
	}
	
	/**
	 * 设置头像点击监听
	 * 
	 * @param listener1 接口
	 */
	public void setHeader(OnClickHeaderListener listener1)
	{
		// setHeader and setHeadListener both assign the same field, so whichever is called last is
		// the one notified.
		listener = listener1;
	}
	
	/**
	 * 增加头像监听
	 * 
	 * @param l 自定义头像监听类成员
	 */
	public void setHeadListener(OnClickHeaderListener l)
	{
		listener = l;
	}
	
	/**
	 * 增加item监听
	 * 
	 * @param l 自定义监听类成员
	 */
	public void setWhichListener(OnClickWhichListener l)
	{
		listener1 = l;
	}
	
	/**
	 * 适配器信息更新
	 * 
	 * @param list2 传入的待更新信息
	 */
	public void update(List<AddressNote> list2){
		list = list2;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		// Both branches return the size, so this is just list.size(); the list passed to the
		// constructor or update must not be null.
		return list.size() == 0 ? 0 : list.size();
	}

	@Override
	public AddressNote getItem(int position) {
		return list.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public void addAll(Collection<? extends AddressNote> collection) {
		super.addAll(collection);
	}
	
	private class ViewHolder
	{
		ImageView pic = null;
		TextView name = null;
		TextView time = null;
		TextView nums = null;
		TextView lable = null;
		TextView content = null;
	}
	
	@SuppressLint({ "InflateParams", "ViewHolder" })
	@Override
	public View getView(final int position, View v, ViewGroup parent) {
		// A new holder is filled on every call and not stored; the tag holds the note id instead.
		ViewHolder view = new ViewHolder();
		note = getItem(position);
		if (v == null) {
			v = LayoutInflater.from(c).inflate(R.layout.tongxin_address_item, null);
		}

		v.setTag(note.getId());

		view.pic = (ImageView) v.findViewById(R.id.addressPic);
		view.name = (TextView) v.findViewById(R.id.addressName);
		view.time = (TextView) v.findViewById(R.id.addressTime);
		view.nums = (TextView) v.findViewById(R.id.nums);
		view.lable = (TextView) v.findViewById(R.id.types);
		view.content = (TextView)v.findViewById(R.id.content);
		
		// Cancelling first keeps a pending load for the recycled row's previous note from landing
		// on this image.
		load.cancelDisplayTask(view.pic);
		if(note.getPic().equals("drawable"))
		{
			view.pic.setImageResource(R.drawable.user);
		}
		else
		{
			load.displayImage(note.getPic(), view.pic, option);
		}
		
		view.name.setText(note.getName());
		view.time.setText(note.getTime());
		
		// Types 0 and 1 pick the one-way labels; any other value, such as 2 or -1, is shown as
		// mutual.
		if(note.getType() == 0)
		{
			view.lable.setText("ta标记我");
			view.lable.setTextColor(c.getResources().getColor(R.color.blue_yes));
		}
		else if(note.getType() == 1)
		{
			view.lable.setText("我标记ta");
			view.lable.setTextColor(c.getResources().getColor(R.color.yellow_yes));
		}
		else
		{
			view.lable.setText("互相标记");
			view.lable.setTextColor(c.getResources().getColor(R.color.red));// 互相标记使用红色
		}
		
		// A new listener is attached on each bind so that the captured position matches the row's
		// current note, not the one it showed before recycling.
		view.pic.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				if (listener != null) {
					listener.onClickHeader(position);// 点击头像回调这里
				} 
			}
		});
		
		v.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// With no listener set, row clicks do nothing.
				if(listener1 != null)
				{
					listener1.onClickWhich(position);// 同理
				}
			}
		});

		return v;
	}
	
	@Override
	public int getSectionForPosition(int position) {
		// Returns the character code of the first sort letter as it is, without uppercasing, so
		// "A" gives 65 and "a" gives 97; the letter must be non-empty.
		return list.get(position).getSortLetter().charAt(0);
	}

	@Override
	public int getPositionForSection(int section) {
		// Linear scan for the first row whose uppercased first letter equals section; for section
		// 'B' (66) and letters "A","b","B" it returns 1, and no match gives -1.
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
		// No section objects are provided, so only the two position lookups carry data.
		return null;
	}
	
	// 自定义头像接口
	public interface OnClickHeaderListener
	{
		public void onClickHeader(int position);
	}
	
	// 自定义item接口
	public interface OnClickWhichListener
	{
		public void onClickWhich(int position);
	}
}
