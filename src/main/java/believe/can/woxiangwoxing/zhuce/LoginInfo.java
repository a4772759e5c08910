/*
 * Shows an entry screen with the user's cached avatar and buttons that open Login or Regist.
 */
package believe.can.woxiangwoxing.zhuce;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import believe.can.woxiangwoxing.R;
import believe.can.woxiangwoxing.base.BaseActivity;
import believe.can.woxiangwoxing.conf.Constanst;
import believe.can.woxiangwoxing.img.ImageTool;

public class LoginInfo extends BaseActivity implements View.OnClickListener {
	private Button login = null;
	private Button regist = null;
	private ImageView pic = null;
	private String path = null;
	private Bitmap bit = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zhuce_logininfo);
		findView();
		progressLoading();
		setListener();
	}

	@Override
	protected void findView() {
		login = (Button) findViewById(R.id.login);
		regist = (Button) findViewById(R.id.regist);
		pic = (ImageView) findViewById(R.id.myImg);
	}

	@Override
	protected void setListener() {
		login.setOnClickListener(this);
		regist.setOnClickListener(this);
	}

	@Override
	protected void progressLoading() {
		// The cache file name is the MD5 of the image URL appended to the cache directory, so each
		// URL maps to one file.
		path = Constanst.CACHE_PATH.concat(ImageTool.md5(sp.getImage()));
		// loadImage returns a bitmap right away when one is available; otherwise it may deliver
		// one later through the callback, which replaces the placeholder set below.
		bit = ImageTool.loadImage(path, sp.getImage(),
				new ImageTool.ImageCallback() {
					@Override
					public void loadImage(Bitmap bitmap, String imgPath) {
						pic.setImageBitmap(bitmap);
					}
				});
		// A null result means nothing is ready yet, so the default user picture is shown in the
		// meantime.
		if (bit == null) {
			pic.setImageResource(R.drawable.user);
		} else {
			pic.setImageBitmap(bit);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login:
			Bundle notLogin = new Bundle();
			notLogin.putBoolean("notlogin", true);
			open(Login.class);
			break;
		case R.id.regist:
			open(Regist.class);
			break;
		}
	}

	@Override
	protected void release() {
		login = null;
		regist = null;
		pic = null;
		System.gc();
	}

	@Override
	protected void onDestroy() {
		release();
		super.onDestroy();
	}
}
