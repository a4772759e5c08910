/*
 * Builds a reply dialog for a mood post. The Builder collects an activity, optional send and face
 * listeners and an optional custom input view. create() then inflates the input bar layout, wires
 * its buttons and installs it as the dialog's content. The EditText is found by a depth-first
 * search of the custom view if one was given, otherwise of the inflated bar, and is passed with
 * the face panel container to a FaceView. The face button toggles that panel through the Builder's
 * own onClick, so the Builder holds the panel's open state.
 */
package believe.can.woxiangwoxing.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import believe.can.woxiangwoxing.R;

/**
 * 说说回复的dialog
 * 
 */
public class MoodDialog extends Dialog {

	public MoodDialog(Activity context) {
		super(context);
	}

	public MoodDialog(Activity context, int theme) {
		super(context, theme);
	}

	public static class Builder implements View.OnClickListener {

		private Activity context = null;// 上下文

		private View content = null;// 需要填补的布局

		DialogInterface.OnClickListener listener1 = null;// 发送按钮监听

		private DialogInterface.OnClickListener listener2 = null;// 表情按钮监听

		private EditText input = null;// 输入框

		private FaceView view = null;// 表情

		private LinearLayout yin = null;// 表情窗口所在布局

		private boolean isShow = false;// Flag-表情窗口是否打开着

		/**
		 * 上下文
		 */
		public Builder Builder(Activity context) {
			// Must be called before create(), which uses this context both to inflate the bar and
			// to build the themed dialog.
			this.context = context;
			return this;
		}

		/**
		 * 发送按钮-监听器
		 */
		public Builder setSendButton(DialogInterface.OnClickListener listener) {
			this.listener1 = listener;
			return this;
		}

		/**
		 * 表情按钮-监听器
		 */
		public Builder setFaceListener(DialogInterface.OnClickListener listener) {
			this.listener2 = listener;
			return this;
		}

		/**
		 * 自定义布局
		 */
		public Builder setContentView(View v) {
			this.content = v;
			return this;
		}

		/**
		 * 创建dialog
		 */
		public MoodDialog create() {

			final MoodDialog dialog = new MoodDialog(context, R.style.dialog);

			View v = LayoutInflater.from(context).inflate(R.layout.mood_item_input, null);
			yin = (LinearLayout) v.findViewById(R.id.yn);// 表情窗口所在布局
			// With a custom view, the search runs over that view instead of the bar, so
			// getEditText() returns its first EditText, or null if it has none.
			input = findEditText(content != null ? content : v);// 输入框
			view = new FaceView(context, yin, input);// 表情工具类

			if (listener1 != null) {
				// 发送监听
				((TextView) v.findViewById(R.id.input_send)).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						// The send listener sees the same "which" value as a standard positive
						// button.
						listener1.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
					}
				});
			} else {
				((TextView) v.findViewById(R.id.input_send)).setVisibility(View.GONE);
			}
			// listener2 is only tested for null here; the face button toggles the panel through
			// this Builder's onClick and never calls listener2.
			if (listener2 != null) {
				// 打开关闭表情监听
				((ImageView) v.findViewById(R.id.input_face)).setOnClickListener(this);
			} else {
				((ImageView) v.findViewById(R.id.input_face)).setVisibility(View.GONE);
			}
			// 自定义布局
			if (content != null) {
				((LinearLayout) v.findViewById(R.id.input_input)).removeAllViews();
				((LinearLayout) v.findViewById(R.id.input_input)).addView(content,
						new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			}
			// 设置布局
			dialog.setContentView(v);
			return dialog;
		}

		/**
		 * 获取EditText控件
		 */
		public EditText getEditText() {
			// Null until create() has run.
			return input;
		}

		/**
		 * Depth-first, children in index order, and the first EditText met wins; for example, a
		 * layout holding two inputs yields the one at the lower child index.
		 */
		private static EditText findEditText(View v) {
			if (v instanceof EditText) {
				return (EditText) v;
			}
			if (v instanceof ViewGroup) {
				ViewGroup g = (ViewGroup) v;
				for (int i = 0; i < g.getChildCount(); i++) {
					EditText e = findEditText(g.getChildAt(i));
					if (e != null) {
						return e;
					}
				}
			}
			return null;
		}

		/**
		 * 点击事件
		 */
		@Override
		public void onClick(View arg0) {
			// isShow starts false, so the first click shows the panel and the next one hides it
			// again.
			if (isShow) {
				yin.setVisibility(View.GONE);
				isShow = false;
			} else {
				yin.setVisibility(View.VISIBLE);
				isShow = true;
			}
		}
	}
}
