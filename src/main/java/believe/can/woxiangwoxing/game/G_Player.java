/*
 * Shows one player, taken from the launching intent's "player" extra, with their picture, and lets
 * the user send that player an invite. onCreate runs findView, then progressLoading, then
 * setListener. progressLoading must run before any click, because it builds the map and request
 * object that sendInvite reuses. Pressing invite disables the button and posts a message to the
 * handler, which calls sendInvite. The server callback then enables the button again.
 */
package believe.can.woxiangwoxing.game;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import believe.can.woxiangwoxing.R;
import believe.can.woxiangwoxing.base.BaseActivity;
import believe.can.woxiangwoxing.conf.Constanst;
import believe.can.woxiangwoxing.img.ImageTool;
import believe.can.woxiangwoxing.parser.SuccessParser;
import believe.can.woxiangwoxing.tool.RequestVo;
import believe.can.woxiangwoxing.util.DataCallback;
import believe.can.woxiangwoxing.vo.FindPlayer;

import java.util.HashMap;

public class G_Player extends BaseActivity implements
		View.OnClickListener {
	private TextView back = null;
	private TextView name = null;
	private ImageView pic = null;
	private Button invite = null;
	private HashMap<String, String> map = null;
	private RequestVo vo = null;
	private String path = null;
	private Bitmap bit = null;
	private Bundle bun = null;
	private FindPlayer item = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wo_player);
		findView();
		progressLoading();
		setListener();
	}

	protected void findView() {
		back = (TextView) this.findViewById(R.id.back);
		name = (TextView) this.findViewById(R.id.playName);
		pic = (ImageView) this.findViewById(R.id.playImg);
		invite = (Button) this.findViewById(R.id.invite);
	}

	protected void setListener() {
		back.setOnClickListener(this);
		invite.setOnClickListener(this);
	}

	protected void progressLoading() {
		// bun and item are used directly, so a start without extras or without a "player" entry
		// throws here.
		bun = getIntent().getExtras();
		item = (FindPlayer) bun.get("player");
		name.setText(item.getName());
		// The cache file name is the md5 of the picture address appended to the cache directory,
		// so the same address maps to the same file.
		path = Constanst.CACHE_PATH.concat(ImageTool.md5(item.getPic()));
		bit = ImageTool.loadImage(path, item.getPic(),
				new ImageTool.ImageCallback() {

					@Override
					public void loadImage(Bitmap bitmap, String imgPath) {
						pic.setImageBitmap(bitmap);
					}
				});
		// A null return leaves the default user drawable in place until the callback delivers a
		// bitmap.
		if (bit == null) {
			pic.setImageResource(R.drawable.user);
		} else {
			pic.setImageBitmap(bit);
		}
		map = new HashMap<String, String>();
		// The request is built once around the shared map, so each invite only needs to refill the
		// map.
		vo = new RequestVo(R.string.url_address, map, new SuccessParser(), this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			this.open(G_Finds.class, bun);
			break;
		// Only back and invite get this listener, so every click other than back is the invite.
		default:
			// Disabling the button blocks a second invite until loadData turns it back on.
			invite.setEnabled(false);
			hand.sendEmptyMessage(291);
			break;
		}
	}

	/**
	 * Whatever the message's what value, each message triggers one sendInvite.
	 */
	@SuppressLint("HandlerLeak")
	private Handler hand = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			sendInvite();
		}

	};

	private void sendInvite() {
		// Clearing first keeps keys from an earlier invite out of this request.
		map.clear();
		map.put("id", sp.getId());
		map.put("inviteId", item.getId()+"");
		this.getDataFromServer(Constanst.POST, vo, new DataCallback<Boolean>() {

			@Override
			public void loadData(Boolean flag, Boolean paramB) {
				// The response can arrive after release has nulled the fields, so a null invite
				// ends the callback before any view is touched.
				if (invite == null) return;
				// Only a null result counts as failure; any non-null Boolean, true or false, shows
				// the sent toast.
				if (flag == null) {
					toast();
				} else {
					toast("您的邀请已发送，等待对方回应");
				}
				invite.setEnabled(true);
			}
		});
	}

	protected void release() {
		back = null;
		name = null;
		invite = null;
		pic = null;
		map = null;
		vo = null;
		path = null;
		bit = null;
		bun = null;
		item = null;
	}

	@Override
	protected void onDestroy() {
		this.release();
		super.onDestroy();
	}
}
