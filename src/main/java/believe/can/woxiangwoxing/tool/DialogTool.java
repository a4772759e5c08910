/*
 * Shows CustomDialog prompts: a static one-button message box, and instance dialogs that ask to
 * confirm ignoring or accepting. The instance holds the context and two optional callbacks. Set
 * those callbacks before the user taps OK, since the dialogs read them only when OK is pressed.
 */
package believe.can.woxiangwoxing.tool;

import android.content.Context;
import android.view.View;

import believe.can.woxiangwoxing.view.CustomDialog;

/**
 * 对话框的工具
 *
 */
public class DialogTool {
	/**
	 * Used by the instance dialogs; the static showDialog takes its own context instead.
	 */
	private Context context = null;
	private OnAcceptListener listener = null;
	private OnIgnoreListenr ignoreListener = null;
	public interface OnAcceptListener{
		public void onAccept();
	}
	public interface OnIgnoreListenr{
		public void onIgnore();
	}
	public DialogTool(Context context){
		this.context = context;
	}
	public void setAcceptListener(OnAcceptListener listener){
		this.listener = listener;
	}
	public void setIgnoreListener(OnIgnoreListenr listener){
		this.ignoreListener = listener;
	}
	/**
	 * 显示一个简单的对话框
	 * @param title
	 * @param msg
	 */
	public static void showDialog(Context context,View parent,String title,String msg){
		final CustomDialog dialog = new CustomDialog(context,parent);
		dialog.setTitle(title);
		dialog.setMessage(msg);
		dialog.setOk("关闭");
		dialog.hideNo();
		dialog.hideEdit();
		dialog.setOkListener(new CustomDialog.OnOkClickListener() {
			@Override
			public void onOkClick() {
				dialog.close();
			}
		});
		dialog.setNoListener(new CustomDialog.OnNoClickListener() {
			@Override
			public void onNoClick() {
				dialog.close();
			}
		});
		dialog.open();
	} 
	/**
	 * 显示是否忽略的对话框
	 */
	public void showIgnoreDialog(View parent){
		final CustomDialog dialog = new CustomDialog(context,parent);
		dialog.setTitle("温馨提醒");
		dialog.setMessage("确定要忽略ta吗？");
		dialog.setOk("确定");
		dialog.setNo("再想想");
		dialog.hideEdit();
		dialog.setOkListener(new CustomDialog.OnOkClickListener() {
			@Override
			public void onOkClick() {
				// With no ignore listener set, pressing OK does nothing and the dialog stays open;
				// otherwise the callback runs before the dialog closes.
				if (ignoreListener != null) {
					ignoreListener.onIgnore();
					dialog.close();
				}
			}
		});
		dialog.setNoListener(new CustomDialog.OnNoClickListener() {
			@Override
			public void onNoClick() {
				dialog.close();
			}
		});
		dialog.open();
	}
	/**
	 * 显示是否接受的对话框
	 */
	public void showAcceptDialog(View parent){
		final CustomDialog dialog = new CustomDialog(context,parent);
		dialog.setTitle("确定要接受吗？");
		dialog.setMessage("君子重诺不轻诺，说到要做到哦~");
		dialog.setOk("接受");
		dialog.setNo("再想想");
		dialog.hideEdit();
		dialog.setOkListener(new CustomDialog.OnOkClickListener() {
			@Override
			public void onOkClick() {
				// Same rule as the ignore dialog: OK closes the dialog only after an accept
				// listener has been called.
				if (listener != null) {
					listener.onAccept();
					dialog.close();
				}
			}
		});
		dialog.setNoListener(new CustomDialog.OnNoClickListener() {
			@Override
			public void onNoClick() {
				dialog.close();
			}
		});
		dialog.open();
	}
}
