/*
 * Shows one sent item, its text and its time, together with the list of entries the server returns
 * for it. The screen is reached either from a push, with sp.getCanNot() true and data from the
 * MessageHelp info, or from the Messages list, with data from the intent extras and sp.
 * progressLoading fixes the item's eid in map, and about 1.5 s later, through the handler, getData
 * fetches the list for that eid. Tapping an entry stores its ids and name in sp and opens TaInfo.
 * Swiping deletes through the server using the same eid. Back clears sp and returns to MenuMessage
 * after a push, or to Messages otherwise.
 */
package believe.can.woxiangwoxing.message;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import believe.can.woxiangwoxing.R;
import believe.can.woxiangwoxing.activity.MenuMessage;
import believe.can.woxiangwoxing.activity.TaInfo;
import believe.can.woxiangwoxing.adapter.message.ISendAdapter;
import believe.can.woxiangwoxing.base.BaseActivity;
import believe.can.woxiangwoxing.conf.Constanst;
import believe.can.woxiangwoxing.parser.FeedbackParser;
import believe.can.woxiangwoxing.parser.message.OneParser;
import believe.can.woxiangwoxing.tool.Animations;
import believe.can.woxiangwoxing.tool.CommonTool;
import believe.can.woxiangwoxing.tool.MessageHelp;
import believe.can.woxiangwoxing.tool.RequestVo;
import believe.can.woxiangwoxing.tool.SlidMenuCreator;
import believe.can.woxiangwoxing.util.DataCallback;
import believe.can.woxiangwoxing.view.SlidListView;
import believe.can.woxiangwoxing.vo.SlidMenu;
import believe.can.woxiangwoxing.vo.message.ISend;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class Messagess extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener, SlidListView.OnMenuItemClickListener {

	private TextView back = null;
	private TextView title = null;
	private TextView tip = null;
	private TextView content = null;
	private TextView time = null;
	private SlidListView views = null;
	private ISendAdapter adapter = null;
	/**
	 * Request parameters; their eid also serves the delete request in onMenuItemClick.
	 */
	private HashMap<String, String> map = null;
	private RequestVo vo = null;
	private LinkedList<ISend> list = null;
	/**
	 * Extras from Messages; stays null on the push path and is passed back when returning to
	 * Messages.
	 */
	private Bundle bun = null;
	/**
	 * Set once the screen is filled from push info; it makes MenuMessage rather than Messages the
	 * back target.
	 */
	private boolean push = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xiaoxi_accept_i);
		findView();
		progressLoading();
		setListener();
	}

	@Override
	protected void findView() {
		back = (TextView) findViewById(R.id.back);
		title = (TextView) findViewById(R.id.titles);
		content = (TextView) findViewById(R.id.iWants);
		time = (TextView) findViewById(R.id.iWTime);
		views = (SlidListView) findViewById(R.id.acceptsI);
		tip = (TextView) findViewById(R.id.tip);
	}

	@Override
	protected void setListener() {
		back.setOnClickListener(this);
		views.setOnItemClickListener(this);
		views.setPullLoadEnable(false);
		views.setPullRefreshEnable(false);
		views.setOnMenuItemClickListener(this);
	}

	@Override
	protected void progressLoading() {
		hand.sendEmptyMessage(564);
		map = new HashMap<String, String>();
		map.put("uid", sp.getId());
		// On the push path with no push info, map gets no eid and the text fields stay empty.
		if (sp.getCanNot()) {
			if (MessageHelp.getInfo() != null) {
				content.setText(MessageHelp.getInfo().get("title"));
				// create_time is scaled by 1000 as seconds before formatting; a non-numeric value
				// makes Long.valueOf throw.
				time.setText(CommonTool.formatTime(Long.valueOf(MessageHelp
						.getInfo().get("create_time")) * 1000l));
				map.put("eid", MessageHelp.getInfo().get("eid"));
				push = true;
			}
		} else {
			// List path: the "id" extra passed by Messages; back from TaInfo brings none, and then
			// the eid held in sp is used.
			bun = getIntent().getExtras();
			title.setText(bun.getString("name"));
			content.setText("鹅毛：" + sp.getTitle());
			time.setText(sp.getTime());
			if (!TextUtils.isEmpty(bun.getString("id"))) {
				map.put("eid", bun.getString("id"));
			} else {
				map.put("eid", sp.getEId());
			}
		}
		map = fillValues(map);
		// The adapter starts from the still-null list; rows arrive through setData in getData's
		// callback.
		adapter = new ISendAdapter(this, list, false);
		views.setAdapter(adapter);
		// One-shot timer: it cancels itself and posts 291 to hand after 1500 ms, so getData runs
		// on the main thread.
		final Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				timer.cancel();
				hand.sendEmptyMessage(291);
			}
		}, 1500);
	}

	private Handler hand = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// 291 loads the list, any other message shows the loading hint
			switch (msg.what) {
			case 291:
				getData();
				break;

			default:
				toast("正在加载数据，请稍等...");
				break;
			}
		}
	};

	private void getData() {
		vo = new RequestVo(R.string.url_one, map, new OneParser(), this);
		// The server order is kept; unlike Messages, there is no cache and no reversal.
		getDataFromServer(Constanst.GET, vo, new DataCallback<List<ISend>>() {
			@Override
			public void loadData(List<ISend> param, Boolean paramB) {
				if (param != null) {
					list = new LinkedList<ISend>();
					list.addAll(param);
					if (adapter != null) {
						adapter.setData(list);
						// Empty and failed loads both reveal the tip.
						if (list.size() == 0) {
							tip.setVisibility(View.VISIBLE);
						}
					}
				} else {
					tip.setVisibility(View.VISIBLE);
				}
			}
		});
		SlidMenuCreator create = new SlidMenuCreator() {
			@Override
			public void create(SlidMenu menu) {
				menu.addMenuItem(CommonTool.createMenuItem(Messagess.this, 0,
						R.drawable.large_button, "删除", 90));
			}
		};
		if (views != null) {
			views.setMenuCreator(create);
			// The animation index is nextInt(99) % 10, which is 0..9.
			views.setLayoutAnimation(Animations
					.getAnimation((new Random().nextInt(99)) % 10));
		}
	}

	@Override
	public void onClick(View arg0) {
		// Clears the entry fields in sp, plus the title set by Messages, before leaving.
		sp.setEId("");
		sp.setTName("");
		sp.setTId("");
		sp.setTaInfoShow(false);
		sp.setTitle("");
		if (push) {
			open(MenuMessage.class);
		} else {
			open(Messages.class, bun);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		Bundle bun = new Bundle();
		// Rows are shifted by one as in Messages, so position 1 is item 0. sp carries the entry's
		// id, name and sendId to TaInfo, which opens with which set to 4.
		sp.setTId(String.valueOf(adapter.getItem(arg2 - 1).getId()));
		sp.setTName(adapter.getItem(arg2 - 1).getName());
		sp.setEId(String.valueOf(adapter.getItem(arg2 - 1).getSendId()));
		sp.setTaInfoShow(true);
		bun.putInt("which", 4);
		open(TaInfo.class, bun);
	}

	@Override
	public boolean onMenuItemClick(final int position, SlidMenu menu, int index) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("uid", sp.getId());
		// The delete request carries the item's eid the list was loaded with, not an id from the
		// swiped row.
		map.put("eid", this.map.get("eid"));
		map = fillValues(map);
		vo = new RequestVo(R.string.url_deleteI, map, new FeedbackParser(), this);
		getDataFromServer(Constanst.DELETE, vo, new DataCallback<Integer>() {
			@Override
			public void loadData(Integer param, Boolean paramB) {
				// Only a 0 result removes the row at the swiped position; otherwise the default
				// toast shows.
				if (param != null && param == 0) {
					list.remove(position);
					adapter.notifyDataSetChanged();
				} else {
					toast();
				}
			}
		});
		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Same reset as onClick except that the title is kept; false is returned for every
			// key.
			sp.setEId("");
			sp.setTName("");
			sp.setTId("");
			sp.setTaInfoShow(false);
			if (push) {
				open(MenuMessage.class);
			} else {
				open(Messages.class, bun);
			}
		}
		return false;
	}

	@Override
	protected void release() {
		back = null;
		title = null;
		content = null;
		time = null;
		views = null;
		adapter = null;
		vo = null;
		list = null;
		System.gc();
	}

	@Override
	protected void onDestroy() {
		release();
		super.onDestroy();
	}
}
