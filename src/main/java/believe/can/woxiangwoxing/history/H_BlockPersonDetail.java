/*
 * Shows one blocked person from the launching intent's extras (name, time, reason, picture and
 * id). It offers two actions: opening that person's profile in TaInfo, or removing the block.
 * Removal sends a DELETE with the user id and the blocked id. Only a parsed result of 0 goes on to
 * initialise the IM kit, start the login helper and remove the person from the IM blacklist. help
 * is assigned in that success path just before init calls loginHelp, so loginHelp depends on that
 * order. Back, by view or by key, opens H_IBlock.
 */
package believe.can.woxiangwoxing.history;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import believe.can.woxiangwoxing.R;
import believe.can.woxiangwoxing.activity.TaInfo;
import believe.can.woxiangwoxing.base.BaseActivity;
import believe.can.woxiangwoxing.conf.Constanst;
import believe.can.woxiangwoxing.img.ImageTool;
import believe.can.woxiangwoxing.parser.FeedbackParser;
import believe.can.woxiangwoxing.server.Notification;
import believe.can.woxiangwoxing.tool.CommonTool;
import believe.can.woxiangwoxing.tool.LoginHelp;
import believe.can.woxiangwoxing.tool.RequestVo;
import believe.can.woxiangwoxing.util.DataCallback;

import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.contact.IYWContactService;

import java.util.HashMap;

public class H_BlockPersonDetail extends BaseActivity
		implements View.OnClickListener {
	private TextView back = null;
	private TextView title = null;
	private TextView name = null;
	private TextView time = null;
	private TextView lable = null;
	private ImageView pic = null;
	private RelativeLayout go = null;
	private Button delete = null;
	private HashMap<String, String> map = null;
	private RequestVo vo = null;
	private Bundle bun = null;
	private String path = null;
	private Bitmap bit = null;
	/**
	 * Null until the delete callback assigns the LoginHelp singleton.
	 */
	private LoginHelp help = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guang_block_person_detail);
		findView();
		progressLoading();
		setListener();
	}

	protected void findView() {
		back = (TextView) this.findViewById(R.id.back);
		title = (TextView) this.findViewById(R.id.taName);
		name = (TextView) this.findViewById(R.id.bdName);
		time = (TextView) this.findViewById(R.id.bdTime);
		lable = (TextView) this.findViewById(R.id.bdReason);
		pic = (ImageView) this.findViewById(R.id.bdImg);
		go = (RelativeLayout) this.findViewById(R.id.gg);
		delete = (Button) this.findViewById(R.id.bdDelete);
	}

	protected void setListener() {
		back.setOnClickListener(this);
		go.setOnClickListener(this);
		delete.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			this.open(H_IBlock.class);
			break;
		case R.id.gg:
			// The received extras are reused with "which" set to 3. The shown id is also stored as
			// the target id in preferences before TaInfo opens.
			bun.putInt("which", 3);
			sp.setTId(bun.getString("id"));
			this.open(TaInfo.class, bun);
			break;
		// back and gg have their own cases, so only the delete button reaches here.
		default:
			send();
			break;
		}
	}

	private void loginHelp(final String id, final String password) {
		// The password sent is a digest of the stored password followed by the phone number. For
		// example, password p and number n are joined as "pn" before hashing. String.valueOf turns
		// a null password into "null".
		help.login_Sample(id,
				CommonTool.digest(new StringBuilder(String.valueOf(password))
						.append(sp.getTelNum()).toString()),
				"YOUR_APP_KEY", new IWxCallback() {

					@Override
					public void onSuccess(Object... arg0) {

					}

					@Override
					public void onProgress(int arg0) {

					}

					@Override
					public void onError(int code, String arg0) {
						// Error codes 1, 2, 6, 41 and 42 skip the inner id and password check.
						if (!(code == 1 || code == 2 || code == 42 || code == 41
								|| code == 6)) {
							if (!TextUtils.isEmpty(id)
									&& !TextUtils.isEmpty(password)) {
							}
						}
					}
				});
	}

	/**
	 * The IM kit is set up for uid first, then notifications, then the login with the stored id
	 * and password.
	 */
	private void init(String uid, String appkey) {
		LoginHelp.getInstance().initIMKit(uid, appkey);
		Notification.init();
		loginHelp(sp.getId(), sp.getPassword());
	}

	private void send() {
		map = new HashMap<String, String>();
		map.put("uid", sp.getId());
		map.put("banned", bun.getString("id"));
		map = super.fillValues(map);
		vo = new RequestVo(R.string.url_blockDelete, map,
				new FeedbackParser(), this);
		getDataFromServer(Constanst.DELETE, vo, new DataCallback<Integer>() {

			@Override
			public void loadData(Integer data, Boolean flag) {
				// The null check runs before data is unboxed for the comparison with 0, so a null
				// result reaches the failure toast instead of throwing.
				if (data != null && data == 0) {
					// After the server accepts the removal, the IM kit is set up and the blacklist
					// entry for the person shown is removed.
					help = LoginHelp.getInstance();
					H_BlockPersonDetail.this.init(sp.getId(), "YOUR_APP_KEY");
					YWIMKit kit = help.getIMKit();
					IYWContactService server = kit.getIMCore()
							.getContactService();
					// No callback is passed for the removal, so the success toast shows without
					// waiting for the IM service to answer.
					server.removeBlackContact(bun.getString("id"), "YOUR_APP_KEY",
							null);
					H_BlockPersonDetail.this.toast("解除屏蔽成功！");
				} else {
					H_BlockPersonDetail.this.toast();
				}
			}
		});
	}

	protected void progressLoading() {
		// Every field shown below is read directly from bun, so a start without extras throws
		// here.
		bun = this.getIntent().getExtras();
		name.setText(bun.getString("name"));
		title.setText(bun.getString("name"));
		time.setText("屏蔽时间：" + bun.getString("time"));
		lable.setText("原因：" + bun.getString("reason"));
		// The cache file name is the md5 of the picture address appended to the cache directory.
		// The default user image stays until the callback delivers a bitmap.
		path = Constanst.CACHE_PATH.concat(ImageTool.md5(bun
				.getString("pic")));
		bit = ImageTool.loadImage(path, bun.getString("pic"),
				new ImageTool.ImageCallback() {

					@Override
					public void loadImage(Bitmap bitmap, String imgPath) {
						pic.setImageBitmap(bitmap);
					}
				});
		if (bit == null) {
			pic.setImageResource(R.drawable.user);
		} else {
			pic.setImageBitmap(bit);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// super.onKeyDown is not called, and returning false reports the key as not handled.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.open(H_IBlock.class);
		}
		return false;
	}

	protected void release() {
		back = null;
		title = null;
		name = null;
		time = null;
		pic = null;
		lable = null;
		vo = null;
		map = null;
		path = null;
		bit = null;
		bun = null;
		System.gc();
	}

	@Override
	protected void onDestroy() {
		this.release();
		super.onDestroy();
	}
}
