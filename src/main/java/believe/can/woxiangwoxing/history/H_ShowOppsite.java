/*
 * Shows the exchange record for one event. progressLoading copies extras sA and aA into two text
 * views and builds one request from eid and the user id. After 1.5 s a Timer sends 291 to hand,
 * whose handler calls getOppsite on the main thread. Each fetch refills list and sets a fresh
 * OppsiteAdapter with the two user names. The show button toggles the list and fetches again, and
 * back goes to H_Open when the bundle's id is the user's own, else to H_TaOpen.
 */
package believe.can.woxiangwoxing.history;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import believe.can.woxiangwoxing.R;
import believe.can.woxiangwoxing.adapter.history.OppsiteAdapter;
import believe.can.woxiangwoxing.base.BaseActivity;
import believe.can.woxiangwoxing.conf.Constanst;
import believe.can.woxiangwoxing.parser.OppsiteShowParser;
import believe.can.woxiangwoxing.tool.DialogTool;
import believe.can.woxiangwoxing.tool.RequestVo;
import believe.can.woxiangwoxing.util.DataCallback;
import believe.can.woxiangwoxing.view.CustomDialog;
import believe.can.woxiangwoxing.vo.history.OppsiteMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 功能：查看对质（面板）
 */
public class H_ShowOppsite extends BaseActivity implements View.OnClickListener {
	private TextView back = null;
	private TextView detail = null;
	private TextView altitude = null;
	private TextView show = null;
	private TextView introduce = null;// 介绍
	private ListView views = null;
	private OppsiteAdapter adapter = null;
	/**
	 * Passed to DialogTool when the save button is tapped.
	 */
	private RelativeLayout v = null;
	private CustomDialog dialog1 = null;
	private HashMap<String, String> map = null;
	private RequestVo vo = null;
	private List<OppsiteMessage> list = null;
	private Bundle bun = null;
	/**
	 * Created with the activity on the main thread: 291 triggers a fetch, and any other code, such
	 * as 564 from progressLoading, shows a loading toast.
	 */
	private Handler hand = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 291:
				getOppsite();
				break;

			default:
				toast("正在加载数据，请稍等...");
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guang_oppsite);
		findView();
		progressLoading();
		setListener();
	}

	@Override
	protected void findView() {
		back = (TextView) findViewById(R.id.back);
		detail = (TextView) findViewById(R.id.detail);
		altitude = (TextView) findViewById(R.id.altitude);
		introduce = (TextView) findViewById(R.id.save);
		show = (TextView) findViewById(R.id.show);
		views = (ListView) findViewById(R.id.log);
		v = (RelativeLayout) findViewById(R.id.bgl);
	}

	@Override
	protected void setListener() {
		back.setOnClickListener(this);
		introduce.setOnClickListener(this);
		show.setOnClickListener(this);
	}

	@Override
	protected void progressLoading() {
		hand.sendEmptyMessage(564);
		bun = this.getIntent().getExtras();
		detail.setText(bun.getString("sA"));
		altitude.setText(bun.getString("aA"));
		list = new ArrayList<OppsiteMessage>();
		map = new HashMap<String, String>();
		map.put("eid", bun.getString("eid"));
		map.put("uid", sp.getId());
		map = fillValues(map);
		// vo is built once and reused by every getOppsite call, so each fetch sends the same eid
		// and uid.
		vo = new RequestVo(R.string.url_showOppsite, map,
				new OppsiteShowParser(), H_ShowOppsite.this);
		final Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				// Cancelling first stops further runs of the timer, but the send below still
				// happens because this task is already executing.
				timer.cancel();
				hand.sendEmptyMessage(291);
			}
		}, 1500);
	}

	private void getOppsite() {
		getDataFromServer(Constanst.GET, vo, new DataCallback<HashMap<String, Object>>() {
			@Override
			public void loadData(HashMap<String, Object> result, Boolean flag) {
				if (result != null) {
					// The result map carries "chats", "user1" and "user2", and the casts assume
					// those types. Each fetch replaces the chats held before a new adapter is set.
					list.clear();
					list.addAll((List<OppsiteMessage>) result.get("chats"));
					adapter = new OppsiteAdapter(H_ShowOppsite.this, list,
							(String) result.get("user1"),
							(String) result.get("user2"));
					// A new adapter is made for each fetch because user1 and user2 are passed to
					// its constructor.
					views.setAdapter(adapter);
				} else {
					toast("还没有对质记录");
				}
			}
		});
	}

	private void showDialog() {
		dialog1 = new CustomDialog(H_ShowOppsite.this, v);
		dialog1.setTitle("温馨提醒");
		dialog1.setMessage("是否将该对质记录对外公开？");
		dialog1.hideEdit();
		dialog1.setOk("公开");
		dialog1.setNo("不公开");
		dialog1.setOkListener(new CustomDialog.OnOkClickListener() {
			@Override
			public void onOkClick() {
				toast("您已将该对质记录对外公开！");
				dialog1.close();
			}
		});
		dialog1.setNoListener(new CustomDialog.OnNoClickListener() {
			@Override
			public void onNoClick() {
				dialog1.close();
			}
		});
		dialog1.open();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			// The id compared here comes from the extras this screen was opened with.
			if (sp.getId().equals(bun.getString("id"))) {
				open(H_Open.class, bun);
			} else {
				open(H_TaOpen.class, bun);
			}
			break;
		case R.id.show:
			// Every tap fetches again, whether the list is being shown or hidden.
			if (views.getVisibility() == View.GONE) {
				views.setVisibility(View.VISIBLE);
			} else {
				views.setVisibility(View.GONE);
			}
			hand.sendEmptyMessage(291);
			break;
		case R.id.save:
			// The parameter v shadows the layout field, so this.v is needed to pass the
			// RelativeLayout.
			DialogTool.showDialog(H_ShowOppsite.this, this.v, "", "");
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if (sp.getId().equals(bun.getString("id"))) {
				open(H_Open.class, bun);
			} else {
				open(H_TaOpen.class, bun);
			}
			break;
		}
		return false;
	}

	@Override
	protected void release() {
		back = null;
		detail = null;
		altitude = null;
		introduce = null;
		show = null;
		views = null;
		adapter = null;
		list = null;
		bun = null;
		map = null;
		vo = null;
		System.gc();
	}

	@Override
	protected void onDestroy() {
		release();
		super.onDestroy();
	}
}
