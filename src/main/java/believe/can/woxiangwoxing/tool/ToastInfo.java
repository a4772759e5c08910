/*
 * Shows a short toast centred on screen. Its view is inflated from the toast layout, and the
 * message is put into that layout's text view.
 */
package believe.can.woxiangwoxing.tool;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import believe.can.woxiangwoxing.R;

/**
 * 自定义信息提示
 */
public class ToastInfo {
	public static void toast(Context context, String message) {
		LayoutInflater inflate = LayoutInflater.from(context);
		// Inflated with a null parent, so the layout root's own params are not applied to any
		// container.
		View v = inflate.inflate(R.layout.toast, null);
		TextView text = (TextView) v.findViewById(R.id.toast);
		text.setText(message);
		Toast toast = new Toast(context.getApplicationContext());
		toast.setView(v);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.show();
	}
}
