/*
 * Builds each row of the invitation message list from an InviteInfo, choosing which panels are
 * visible from the item's type code. It loads the avatar through ImageTool and shows a default
 * picture while no bitmap is returned. Taps on the start, continue and accept buttons save the
 * other user's id through Share and launch the Chat activity, using one Intent built in the
 * constructor and reused for every click. Tapping refuse hides the choice panel at once and opens
 * a confirm dialog: confirming marks the item as type 5 and passes the position to the
 * OnRefuseClickListener, while cancelling restores the panel. A tap anywhere else on the row goes
 * to the OnClickItemListener.
 */
package believe.can.woxiangwoxing.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import believe.can.woxiangwoxing.R;
import believe.can.woxiangwoxing.activity.Chat;
import believe.can.woxiangwoxing.base.MyBaseAdapter;
import believe.can.woxiangwoxing.conf.Constanst;
import believe.can.woxiangwoxing.img.ImageTool;
import believe.can.woxiangwoxing.tool.Share;
import believe.can.woxiangwoxing.view.CustomDialog;
import believe.can.woxiangwoxing.vo.InviteInfo;

import java.util.Collection;
import java.util.List;

/**
 * ‘我’ 的消息列表的适配器
 * 
 */
public class InfosAdapter extends MyBaseAdapter<InviteInfo> {
	private Context c = null;
	/**
	 * Parent view handed to CustomDialog when the refuse confirmation opens.
	 */
	private View v = null;
	private List<InviteInfo> list = null;
	/**
	 * item, path and bit are overwritten by every getView call, so the click handlers read the
	 * item again through getItem(position) instead of using this field.
	 */
	private InviteInfo item = null;
	private String path = null;
	private Bitmap bit = null;
	/**
	 * Built once in the constructor; each click only puts new extras on this same Intent before
	 * starting Chat.
	 */
	private Intent i = null;
	private Share sp = null;
	/**
	 * Told the row position after a refusal is confirmed; when null, only the type change happens.
	 */
	private OnRefuseClickListener listener = null;
	/**
	 * Receives row taps; when null, taps on the row do nothing.
	 */
	private OnClickItemListener listener1 = null;

	public void setListener(OnClickItemListener listener) {
		listener1 = listener;
	}

	public InfosAdapter(Context c, View v, List<InviteInfo> list) {
		super(c);
		this.c = c;
		this.v = v;
		this.list = list;
		sp = new Share(c, "MY");
		i = new Intent();
		i.setClass(c.getApplicationContext(), Chat.class);
		// FLAG_ACTIVITY_NEW_TASK is needed because some clicks start Chat from the application
		// context, and Android rejects startActivity from a non-activity context without this
		// flag.
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	}

	public void setRefuseClick(OnRefuseClickListener listener) {
		this.listener = listener;
	}

	@Override
	public int getCount() {
		return list.size() == 0 ? 0 : list.size();
	}

	@Override
	public InviteInfo getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public void addAll(Collection<? extends InviteInfo> collection) {
		super.addAll(collection);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new holder is filled on every call, and the tag holds the item id rather than the
		// holder, so the findViewById lookups below run on every bind.
		final ViewHolder view = new ViewHolder();
		item = getItem(position);
		if (convertView == null) {
			convertView = LayoutInflater.from(c).inflate(
					R.layout.wo_infos_item, null);

		}
		convertView.setTag(item.getId());
		view.pic = (ImageView) convertView.findViewById(R.id.infoImg);
		view.name = (TextView) convertView.findViewById(R.id.infoName);
		view.detail = (TextView) convertView.findViewById(R.id.infoDetail);
		view.tip1 = (TextView) convertView.findViewById(R.id.acceptTip);
		view.start = (TextView) convertView.findViewById(R.id.start);
		view.tip2 = (TextView) convertView.findViewById(R.id.youSend);
		view.reason = (TextView) convertView.findViewById(R.id.reason);
		view.jixu = (TextView) convertView.findViewById(R.id.jixu);
		view.refuse = (TextView) convertView.findViewById(R.id.refuse);
		view.accept = (TextView) convertView.findViewById(R.id.accept);
		view.refuseTip = (TextView) convertView.findViewById(R.id.refuseTip);
		view.l1 = (LinearLayout) convertView.findViewById(R.id.yl1);
		view.l2 = (LinearLayout) convertView.findViewById(R.id.yl2);
		view.l3 = (LinearLayout) convertView.findViewById(R.id.yl3);
		view.l4 = (LinearLayout) convertView.findViewById(R.id.yl4);
		view.r1 = (RelativeLayout) convertView.findViewById(R.id.yy);

		/** 显示头像 开始 **/
		path = Constanst.CACHE_PATH.concat(ImageTool.md5(item.getPic()));// 缓存路径
		// When the callback is invoked, it sets the bitmap on the ImageView found in this call and
		// calls notifyDataSetChanged so the list redraws.
		bit = ImageTool.loadImage(path, item.getPic(), new ImageTool.ImageCallback() {// 显示图片
					@Override
					public void loadImage(Bitmap bitmap, String path) {
						view.pic.setImageBitmap(bitmap);
						notifyDataSetChanged();

					}
				});
		// A null result leaves the default user picture showing until the callback supplies a
		// bitmap.
		if (bit == null) {
			view.pic.setImageResource(R.drawable.user);
		} else {
			view.pic.setImageBitmap(bit);
		}
		/** 显示头像 结束 **/
		/**
		 *
		 * 0-等待对方回应；1-同意你邀请；3-正在游戏；4-邀请你游戏；5-你已经拒绝了TA的邀请
		 *
		 * **/
		view.name.setText(item.getName());
		// Rows are recycled, so each type branch sets the visibility of every panel it relies on.
		// Type 0 shows l3 with the waiting text, type 1 shows l1 with the start button, type 2
		// shows l3 with a gray name, and type 5 shows r1 with refuseTip only.
		if (item.getType() == 0 || item.getType() == 1 || item.getType() == 2) {
			view.detail.setVisibility(View.GONE);
			if (item.getType() == 1) {
				if (view.l1.getVisibility() == View.GONE) {
					view.l1.setVisibility(View.VISIBLE);
				}
				if (view.r1.getVisibility() == View.VISIBLE) {
					view.r1.setVisibility(View.GONE);
				}
				if (view.l3.getVisibility() == View.VISIBLE) {
					view.l3.setVisibility(View.GONE);
				}
				if (view.l4.getVisibility() == View.VISIBLE) {
					view.l4.setVisibility(View.GONE);
				}
				view.tip1.setText("\u63a5\u53d7\u4e86\u4f60\u7684\u9080\u8bf7");
				// Stores the id as a string through setTId, sets setGo(1), then starts Chat with
				// id, name, pic and whichClass 1; only this button adds pic and whichClass.
				view.start.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						sp.setTId(getItem(position).getId() + "");
						i.putExtra("id", getItem(position).getId());
						i.putExtra("name", getItem(position).getName());
						i.putExtra("pic", getItem(position).getPic());
						i.putExtra("whichClass", 1);
						sp.setGo(1);
						c.startActivity(i);
					}
				});
			} else if (item.getType() == 2) {
				if (view.l1.getVisibility() == View.VISIBLE) {
					view.l1.setVisibility(View.GONE);
				}
				if (view.r1.getVisibility() == View.VISIBLE) {
					view.r1.setVisibility(View.GONE);
				}
				if (view.l3.getVisibility() == View.GONE) {
					view.l3.setVisibility(View.VISIBLE);
				}
				if (view.l4.getVisibility() == View.VISIBLE) {
					view.l4.setVisibility(View.GONE);
				}
				view.name.setTextColor(c.getResources()
						.getColor(R.color.gray));
			} else {
				if (view.l1.getVisibility() == View.VISIBLE) {
					view.l1.setVisibility(View.GONE);
				}
				if (view.r1.getVisibility() == View.VISIBLE) {
					view.r1.setVisibility(View.GONE);
				}
				if (view.l3.getVisibility() == View.GONE) {
					view.l3.setVisibility(View.VISIBLE);
				}
				if (view.l4.getVisibility() == View.VISIBLE) {
					view.l4.setVisibility(View.GONE);
				}
				view.tip2.setTextColor(c.getResources()
						.getColor(R.color.black));
				view.reason.setText("\u7b49\u5f85\u5bf9\u65b9\u56de\u5e94");
				view.reason.setTextColor(c.getResources().getColor(
						R.color.black));
			}
		} else if (item.getType() == 3) {// 正在游戏
			view.detail.setText("\u6e38\u620f\u4e2d");
			view.detail.setVisibility(View.VISIBLE);
			if (view.l1.getVisibility() == View.VISIBLE) {
				view.l1.setVisibility(View.GONE);
			}
			if (view.r1.getVisibility() == View.VISIBLE) {
				view.r1.setVisibility(View.GONE);
			}
			if (view.l3.getVisibility() == View.VISIBLE) {
				view.l3.setVisibility(View.GONE);
			}
			if (view.l4.getVisibility() == View.GONE) {
				view.l4.setVisibility(View.VISIBLE);
			}
			// Same launch as the start button but without pic and whichClass, and started through
			// the application context, which is why the Intent carries FLAG_ACTIVITY_NEW_TASK.
			view.jixu.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					sp.setTId(getItem(position).getId() + "");
					i.putExtra("id", getItem(position).getId());
					i.putExtra("name", getItem(position).getName());
					sp.setGo(1);
					c.getApplicationContext().startActivity(i);
				}
			});
		} else if (item.getType() == 4) {// 邀请你游戏
			view.detail.setText("\u9080\u8bf7\u4f60\u6e38\u620f");
			view.detail.setVisibility(View.VISIBLE);
			// Shows r1 with the accept and refuse choices in l2 and hides refuseTip, because a
			// recycled row may still show a refused state.
			if (view.r1.getVisibility() == View.GONE) {
				view.r1.setVisibility(View.VISIBLE);
			}
			if (view.refuseTip.getVisibility() == View.VISIBLE) {
				view.refuseTip.setVisibility(View.GONE);
			}
			if (view.l2.getVisibility() == View.GONE) {
				view.l2.setVisibility(View.VISIBLE);
			}
			if (view.l1.getVisibility() == View.VISIBLE) {
				view.l1.setVisibility(View.GONE);
			}
			if (view.l3.getVisibility() == View.VISIBLE) {
				view.l3.setVisibility(View.GONE);
			}
			if (view.l4.getVisibility() == View.VISIBLE) {
				view.l4.setVisibility(View.GONE);
			}
			view.accept.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					sp.setTId(getItem(position).getId() + "");
					i.putExtra("id", getItem(position).getId());
					i.putExtra("name", getItem(position).getName());
					sp.setGo(1);
					c.getApplicationContext().startActivity(i);
				}
			});
			view.refuse.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// The panel swap happens before the dialog opens; onNoClick in deleteInfo
					// swaps it back if the user cancels.
					view.l2.setVisibility(View.GONE);
					view.refuseTip.setVisibility(View.VISIBLE);
					deleteInfo(position, view.l2, view.refuseTip);
				}
			});
		} else if (item.getType() == 5) {// 你已经拒绝了TA的邀请
			// Sets each panel directly without checking it first; the result matches what a type 4
			// row shows after a confirmed refusal, with r1 visible, l2 hidden and refuseTip shown.
			view.detail.setText("\u9080\u8bf7\u4f60\u6e38\u620f");
			view.detail.setVisibility(View.VISIBLE);
			view.r1.setVisibility(View.VISIBLE);
			view.l2.setVisibility(View.GONE);
			view.refuseTip.setVisibility(View.VISIBLE);
			view.l1.setVisibility(View.GONE);
			view.l3.setVisibility(View.GONE);
			view.l4.setVisibility(View.GONE);
		}
		// Set again on every bind so that the captured position is the one this row currently
		// shows.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (listener1 != null) {
					listener1.onClickItem(position);
				}
			}
		});
		return convertView;
	}

	/**
	 * 删除对话框
	 */
	private void deleteInfo(final int position, final LinearLayout l,
			final TextView tip) {
		// The dialog is attached to the view passed to the adapter's constructor; the edit field
		// is hidden because only a yes or no answer is needed.
		final CustomDialog dialog = new CustomDialog(c, v);
		dialog.setTitle("\u6e29\u99a8\u63d0\u9192");
		dialog.setMessage("\u4eb2\uff0c\u786e\u5b9a\u8981\u62d2\u7edd\u9080\u8bf7\u5417\uff1f\u62d2\u7edd\u540e\u672c\u9080\u8bf7\u6d88\u606f\u5c06\u88ab\u5220\u9664\u3002");
		dialog.setOk("\u786e\u5b9a");
		dialog.setNo("\u53d6\u6d88");
		dialog.hideEdit();
		dialog.setOkListener(new CustomDialog.OnOkClickListener() {
			@Override
			public void onOkClick() {
				// Type 5 shows the refused state in getView. The change is made in place and no
				// notifyDataSetChanged is called here. It comes before the listener, which may
				// remove the row.
				getItem(position).setType(5);
				if (listener != null) {
					listener.onRefuseClick(position);
				}
				dialog.close();
			}
		});
		dialog.setNoListener(new CustomDialog.OnNoClickListener() {
			@Override
			public void onNoClick() {
				// Undoes the swap made in the refuse click by hiding the tip and showing the
				// choice panel again; the item's type is left unchanged.
				tip.setVisibility(View.GONE);
				l.setVisibility(View.VISIBLE);
				dialog.close();
			}
		});
		dialog.open();
	}

	/**
	 * Called with the row position after a refusal is confirmed in the dialog.
	 */
	public interface OnRefuseClickListener {
		public void onRefuseClick(int position);
	}

	/**
	 * Called with the row position when the row itself is tapped.
	 */
	public interface OnClickItemListener {
		public void onClickItem(int position);
	}

	/**
	 * Holds the views looked up in getView; a new instance is made on each call, and the click
	 * listeners capture it as final.
	 */
	private class ViewHolder {
		ImageView pic = null;
		TextView name = null;
		TextView detail = null;
		TextView tip1 = null;
		TextView start = null;
		TextView tip2 = null;
		TextView reason = null;
		TextView jixu = null;
		TextView refuse = null;
		TextView accept = null;
		TextView refuseTip = null;
		LinearLayout l1 = null;
		LinearLayout l2 = null;
		LinearLayout l3 = null;
		LinearLayout l4 = null;
		RelativeLayout r1 = null;
	}

}
