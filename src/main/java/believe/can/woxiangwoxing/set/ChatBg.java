/*
 * Offers three sources for the chat background: built-in images (SystemBg), the phone album
 * (AllAlbumPic), or a new camera photo. Both the back label and the hardware back key open Set.
 */
package believe.can.woxiangwoxing.set;

import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import believe.can.woxiangwoxing.R;
import believe.can.woxiangwoxing.base.BaseActivity;
import believe.can.woxiangwoxing.pics.AllAlbumPic;

/**
 * 聊天背景设置界面
 */
public class ChatBg extends BaseActivity implements OnClickListener {
	private TextView back = null;
	private TextView system = null;
	private TextView phone = null;
	private TextView take = null;

	/**
	 * Request code passed to startActivityForResult, so a returned camera result can be matched to
	 * this request.
	 */
	private static final int TAKE_PHOTO = 0x1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shezhi_chat_bg_set);
		findView();
		setListener();
	}

	@Override
	protected void findView() {
		back = (TextView) findViewById(R.id.back);
		system = (TextView) findViewById(R.id.system);
		phone = (TextView) findViewById(R.id.phone);
		take = (TextView) findViewById(R.id.take);
	}

	@Override
	protected void setListener() {
		back.setOnClickListener(this);
		system.setOnClickListener(this);
		phone.setOnClickListener(this);
		take.setOnClickListener(this);
	}

	@Override
	protected void progressLoading() {

	}

	private void photo() {
		// Starts whichever camera app handles ACTION_IMAGE_CAPTURE. The intent carries no extras.
		Intent intent = new Intent();
		intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
		startActivityForResult(intent, TAKE_PHOTO);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			open(Set.class);
			break;
		case R.id.system:
			open(SystemBg.class);
			break;
		case R.id.phone:
			open(AllAlbumPic.class);
			break;
		case R.id.take:
			photo();
			break;

		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back routes to Set through open. For every key, false is returned without calling super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			open(Set.class);
		}
		return false;
	}

	@Override
	protected void release() {
		back = null;
		system = null;
		phone = null;
		take = null;
		System.gc();
	}

	@Override
	protected void onDestroy() {
		release();
		super.onDestroy();
	}

}
