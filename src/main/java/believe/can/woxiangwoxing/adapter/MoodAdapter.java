/*
 * Binds each MoodData post to a mood_item row: avatar, name, publish time, title and comment
 * count, plus a picture grid through PicsAdapter and a comment list through CommandAdapter. A post
 * whose id equals the id saved in Share counts as the user's own and shows extra option controls.
 * When editing is enabled, picture taps open a PicShowPopupWindow. The edit button forwards the
 * post to OnCommendListener, and the face icon sets up the shared CommandPopupWindow so that its
 * send goes to OnOKListener. setView must be called with true before any face tap, because it
 * creates that popup and sets the view that popups attach to.
 */
package believe.can.woxiangwoxing.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import believe.can.woxiangwoxing.R;
import believe.can.woxiangwoxing.base.MyBaseAdapter;
import believe.can.woxiangwoxing.tool.CommonTool;
import believe.can.woxiangwoxing.tool.Share;
import believe.can.woxiangwoxing.view.CommandPopupWindow;
import believe.can.woxiangwoxing.view.NoScrollGridView;
import believe.can.woxiangwoxing.view.NoScrollListView;
import believe.can.woxiangwoxing.view.PicShowPopupWindow;
import believe.can.woxiangwoxing.vo.MoodData;

import java.util.Collection;
import java.util.LinkedList;
import java.util.Random;

/**
 * 动态适配器
 * 
 */
public class MoodAdapter extends MyBaseAdapter<MoodData> {
	private Activity c = null;
	private PicsAdapter adapter1 = null;// 图片的适配器
	private CommandAdapter adapter2 = null;// 评论的适配器
	/**
	 * edit, delete and height are reassigned on every getView call, so they refer to the row bound
	 * last.
	 */
	private TextView edit = null;// 编辑按钮
	private TextView delete = null;// 删除
	private View vi = null;// 弹窗依附的View
	/**
	 * Created only by setView(view, true); stays null otherwise.
	 */
	public CommandPopupWindow pop = null;// 表情选择
	private TranslateAnimation anim1 = null;
	private TranslateAnimation anim2 = null;
	private Share sp = null;// SharedPreferences操作类
	/**
	 * The same LinkedList is also handed to MyBaseAdapter in the constructor; update replaces only
	 * this field.
	 */
	private LinkedList<MoodData> list = null;
	private MoodData item = null;
	private int height = 0;// 编辑按钮的高度
	private boolean isShow2 = false;
	private boolean showEidt = true;// 是否显示 删除和编辑按钮
	private String path = null;
	private Bitmap bit = null;// 头像图片

	private OnOKListener listener1 = null;
	private OnCommendListener listener2 = null;

	public MoodAdapter(Activity c, LinkedList<MoodData> list, boolean showEdit) {
		super(c, list);
		this.c = c;
		this.list = list;
		showEidt = showEdit;
		sp = new Share(c, "MY");
	}

	public void update(LinkedList<MoodData> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	public void setSend(OnOKListener listen) {
		listener1 = listen;
	}

	public void setCommend(OnCommendListener listen) {
		listener2 = listen;
	}

	/**
	 * view becomes the anchor for the picture popup; b set to false leaves pop unset, so face taps
	 * need an earlier call with true.
	 */
	public void setView(View view, boolean b) {
		vi = view;
		if (b) {// false为只看 不能评论
			pop = new CommandPopupWindow(c, view);
		}
	}

	@Override
	public int getCount() {
		return list.size() == 0 ? 0 : list.size();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public MoodData getItem(int position) {
		return list.get(position);
	}

	@Override
	public void addAll(Collection<? extends MoodData> collection) {
		super.addAll(collection);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new holder is built and set as the tag on each call, so every view is looked up again
		// even for recycled rows.
		final ViewHolder view = new ViewHolder();
		if (convertView == null) {
			convertView = LayoutInflater.from(c).inflate(R.layout.mood_item,
					null);
		}
		convertView.setTag(view);
		view.pic = (ImageView) convertView.findViewById(R.id.mi_pic);
		view.name = (TextView) convertView.findViewById(R.id.mi_name);
		view.time = (TextView) convertView.findViewById(R.id.publish);
		view.title = (TextView) convertView.findViewById(R.id.mi_title);
		view.delete = (TextView) convertView.findViewById(R.id.moodDelete);
		view.ge = convertView.findViewById(R.id.fan);
		view.yi = (LinearLayout) convertView.findViewById(R.id.kl);
		view.all = (TextView) convertView.findViewById(R.id.ht5);
		view.commandNum = (TextView) convertView
				.findViewById(R.id.commentNum);
		view.option = (ImageView) convertView.findViewById(R.id.options);
		view.grid = (NoScrollGridView) convertView.findViewById(R.id.mi_pics);
		view.views = (NoScrollListView) convertView
				.findViewById(R.id.comments);
		view.face = (ImageView) convertView.findViewById(R.id.moodFace);
		view.input = (EditText) convertView.findViewById(R.id.mi_Input);
		view.all.setVisibility(View.GONE);
		view.yin = (RelativeLayout) convertView.findViewById(R.id.sr);
		edit = (TextView) convertView.findViewById(R.id.moodEdit);
		delete = (TextView) convertView.findViewById(R.id.moodDelete);
		height = edit.getHeight();
		item = getItem(position);
		// Position 0 hides ge; the others show it.
		if (position == 0) {
			view.ge.setVisibility(View.GONE);
		} else {
			view.ge.setVisibility(View.VISIBLE);
		}
		// Only hides yin and nothing here shows it again; since showEidt is fixed per adapter, a
		// false value keeps it hidden on every row.
		if (!showEidt) {
			view.yin.setVisibility(View.GONE);
		}
		// Own posts show yi, the option icon and the name stored in Share instead of the item's
		// name. Other users' posts hide yi and the option icon.
		if (item.getId() == Integer.valueOf(sp.getId()).intValue()) {// 自己的
			if (bit == null) {
				view.pic.setImageResource(R.drawable.user);
			} else {
				view.pic.setImageBitmap(bit);
			}
			view.yi.setVisibility(View.VISIBLE);
			view.option.setVisibility(View.VISIBLE);
			view.name.setText(sp.getName());
		} else {
			if (bit == null) {
				view.pic.setImageResource(R.drawable.user);
			} else {
				view.pic.setImageBitmap(bit);
			}
			view.name.setText(item.getName());
			view.option.setVisibility(View.GONE);
			view.yi.setVisibility(View.GONE);
		}
		// publishTime is a numeric string multiplied by 1000 before formatting, so 1500 becomes
		// 1500000.
		view.time.setText(CommonTool.formatTime(Long.parseLong(item
				.getPublishTime()) * 1000));

		view.title.setText(item.getTitle());
		view.commandNum.setText(item.getCommandNum() + "");

		// A new PicsAdapter and CommandAdapter are built on each bind, so the grid and the comment
		// list always match this post.
		adapter1 = new PicsAdapter(c, item.getImgs(), view.grid);
		view.grid.setAdapter(adapter1);
		if (showEidt) {// 只看得时候不需要这个
			// The outer position picks the post, read through getItem at tap time rather than from
			// the shared item field.
			view.grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int postiont, long arg3) {
					// The popup takes a 0-based index, the tapped picture's.
					PicShowPopupWindow pop = new PicShowPopupWindow(c, vi,
							getItem(position).getImgs(), postiont);
					pop.show();
				}
			});
		}
		adapter2 = new CommandAdapter(c, item.getCommands());
		view.views.setAdapter(adapter2);

		// Mind the argument order: onCommend gets id before moodId, while onOK gets moodId before
		// id.
		edit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (listener2 != null) {
					listener2.onCommend(position, getItem(position).getId(),
							getItem(position).getMoodId(), getItem(position).getName());
				}
			}
		});
		view.face.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// nextInt(25) gives 0 to 24, and % 8 folds that into 0 to 7; 0 comes from 0, 8, 16
				// and 24, so it occurs four times in 25 and each other effect three times.
				pop.setEffect(new Random().nextInt(25) % 8);

				// The send listener is replaced on each face tap, so a send always reports the
				// post whose face icon was tapped last.
				pop.setListener(new CommandPopupWindow.OnSendListener() {

					@Override
					public void onSend(View v) {
						if (listener1 != null) {
							listener1.onOK(position, getItem(position).getMoodId(),
									getItem(position).getId(), getItem(position).getName());
						}
					}
				});
				pop.showFace();

			}
		});

		return convertView;
	}

	/**
	 * 显示表情
	 */
	private void showPop(final int position, final long moodId, final int id,
			final String name) {
		pop.setEffect(new Random().nextInt(25) % 8);

		pop.setListener(new CommandPopupWindow.OnSendListener() {

			@Override
			public void onSend(View v) {
				if (listener1 != null) {
					listener1.onOK(position, moodId, id, name);
				}
			}
		});
		pop.show();

	}

	/**
	 * 评论的接口
	 */
	public interface OnCommendListener {
		/**
		 * Called from the edit button with the row position, the post author's id, the mood id and
		 * the author's name.
		 */
		public void onCommend(int position, int id, long moodId,
				String name);
	}

	/**
	 * 表情点击的接口
	 */
	public interface OnOKListener {
		/**
		 * Called when the popup sends, with the row position, the mood id, the author's id and the
		 * author's name.
		 */
		public void onOK(int position, long moodId, int id, String name);
	}

	/**
	 * Views of one mood_item row, captured as final by the click handlers.
	 */
	private class ViewHolder {
		ImageView pic = null;
		ImageView option = null;// 编辑删除选项
		ImageView face = null;
		TextView name = null;
		TextView title = null;
		TextView time = null;
		TextView delete = null;// 删除动态
		TextView all = null;// 查看全部评论
		TextView commandNum = null;
		View ge = null;
		NoScrollGridView grid = null;
		NoScrollListView views = null;
		LinearLayout yi = null;
		EditText input = null;
		RelativeLayout yin = null;

	}

}
