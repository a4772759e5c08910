/*
 * Lists the signed-in user's messages in one of three modes picked by sp.getComeWhat(): 0 shows
 * items the user sent, 1 shows items received and 2 shows items accepted. progressLoading builds
 * the uid parameters. About 1.5 s later, through the handler, getData fills the SlidListView.
 * Modes 0 and 2 load from the server when online, reversing the order and replacing the local DB
 * cache, and from that cache when offline; mode 1 reads only the local DBGet store. Row taps open
 * Chat, Messagess or TaWants depending on the mode and the item. Swipe menus delete rows, and back
 * clears the shared sp navigation fields before returning to MenuMessage.
 */
package believe.can.woxiangwoxing.message;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import believe.can.woxiangwoxing.R;
import believe.can.woxiangwoxing.activity.Chat;
import believe.can.woxiangwoxing.activity.MenuMessage;
import believe.can.woxiangwoxing.adapter.message.GAAdapter;
import believe.can.woxiangwoxing.adapter.message.ISendAdapter;
import believe.can.woxiangwoxing.base.BaseActivity;
import believe.can.woxiangwoxing.conf.Constanst;
import believe.can.woxiangwoxing.dao.DBAccept;
import believe.can.woxiangwoxing.dao.DBGet;
import believe.can.woxiangwoxing.dao.DBSend;
import believe.can.woxiangwoxing.parser.FeedbackParser;
import believe.can.woxiangwoxing.parser.message.ISendParser;
import believe.can.woxiangwoxing.parser.message.TradesParser;
import believe.can.woxiangwoxing.tool.Animations;
import believe.can.woxiangwoxing.tool.CommonTool;
import believe.can.woxiangwoxing.tool.MessageHelp;
import believe.can.woxiangwoxing.tool.RequestVo;
import believe.can.woxiangwoxing.tool.SlidMenuCreator;
import believe.can.woxiangwoxing.util.DataCallback;
import believe.can.woxiangwoxing.view.SlidListView;
import believe.can.woxiangwoxing.vo.SlidMenu;
import believe.can.woxiangwoxing.vo.message.ISend;
import believe.can.woxiangwoxing.vo.message.Trades;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class Messages extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener, SlidListView.OnMenuItemClickListener {

	private TextView back = null;
	private TextView tip = null;
	private TextView title = null;
	private SlidListView views = null;
	/**
	 * Row adapter for modes 1 and 2, backed by list.
	 */
	private GAAdapter adapter = null;
	/**
	 * Row adapter for mode 0, backed by list1.
	 */
	private ISendAdapter adapter1 = null;
	/**
	 * Request parameters holding the user's uid, shared by the mode 0 and mode 2 requests.
	 */
	private HashMap<String, String> map = null;
	private RequestVo vo = null;

	private DBSend send = null;
	private DBAccept accept = null;
	private DBGet get = null;

	private LinkedList<Trades> list = null;
	private LinkedList<ISend> list1 = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xiaoxi_message);
		findView();
		progressLoading();
		setListener();
	}

	@Override
	protected void findView() {
		back = (TextView) findViewById(R.id.back);
		title = (TextView) findViewById(R.id.name);
		tip = (TextView) findViewById(R.id.tip);
		views = (SlidListView) findViewById(R.id.msg);
	}

	@Override
	protected void setListener() {
		back.setOnClickListener(this);
		views.setOnItemClickListener(this);
		views.setOnMenuItemClickListener(this);
		views.setPullLoadEnable(false);
		views.setPullRefreshEnable(false);
	}

	@Override
	protected void progressLoading() {
		// The push info's "index" picks the mode only when none is chosen yet (-1);
		// Integer.valueOf throws NumberFormatException if it is not numeric.
		if (MessageHelp.getInfo() != null
				&& MessageHelp.getInfo().get("index") != null
				&& sp.getComeWhat() == -1) {
			sp.setComeWhat(Integer.valueOf(MessageHelp.getInfo()
					.get("index")));
		}
		// 564 falls into the handler's default branch, showing the loading toast at once.
		hand.sendEmptyMessage(564);
		map = new HashMap<String, String>();
		map.put("uid", sp.getId());
		map = fillValues(map);
		// The one-shot timer cancels itself and posts 291 to hand, so getData runs on the main
		// thread 1500 ms later instead of on the timer thread.
		final Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				timer.cancel();
				hand.sendEmptyMessage(291);
			}
		}, 1500);
		// nextInt(99) yields 0..98, so the modulo gives an animation index of 0..9; for example 57
		// picks 7.
		views.setLayoutAnimation(Animations
				.getAnimation((new Random().nextInt(99)) % 10));
	}

	@SuppressLint("HandlerLeak")
	private Handler hand = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// 291 loads the list, unless the screen was left first; any other message shows the
			// loading hint
			switch (msg.what) {
			case 291:
				if (views != null) {
					getData();
				}
				break;
			default:
				toast("正在加载数据，请稍等...");
				break;
			}
		}
	};

	/**
	 * Builds the list for the current mode; the swipe-delete menu is attached afterwards in every
	 * mode, including -1, where nothing is loaded.
	 */
	private void getData() {
		switch (sp.getComeWhat()) {
		case 0:
			title.setText("我发起的");
			// list1 is still null here; rows arrive later through setData in the callback or the
			// offline branch.
			adapter1 = new ISendAdapter(this, list1, true);
			if (views != null) {
				views.setAdapter(adapter1);
			}
			send = new DBSend(this);
			if (CommonTool.hasNet(this)) {
				vo = new RequestVo(R.string.url_iSend, map, new ISendParser(),
						this);
				getDataFromServer(Constanst.GET, vo, new DataCallback<List<ISend>>() {
					@Override
					public void loadData(List<ISend> param, Boolean paramB) {
						if (param != null) {
							list1 = new LinkedList<ISend>();
							int len = param.size();
							// addFirst reverses the server order: [a, b, c] becomes [c, b, a].
							for (int i = 0; i < len; i++) {
								list1.addFirst(param.get(i));
							}
							// The cache is emptied before the new list is stored, so the offline
							// path later shows exactly the last server result.
							send.drop();
							send.addAll(list1);
							if (adapter1 != null) {
								adapter1.setData(list1);
							}
						} else {
							tip.setVisibility(View.VISIBLE);
						}
					}
				});
			} else {
				// Offline, rows come from the DBSend cache as stored, with no reversal and no
				// empty-list tip.
				list1 = new LinkedList<ISend>();
				list1.addAll(send.findAll());
				adapter1.setData(list1);
			}
			break;
		case 1:
			title.setText("我收到的");
			get = new DBGet(this);
			list = new LinkedList<Trades>();
			// Received items come only from the local DBGet store, reversed the same way as the
			// server lists.
			int len = get.findAll().size();
			for (int i = 0; i < len; i++) {
				list.addFirst(get.findAll().get(i));
			}
			adapter = new GAAdapter(this, list, sp.getComeWhat());
			views.setAdapter(adapter);
			if (list.size() == 0) {
				tip.setVisibility(View.VISIBLE);
			}
			break;
		case 2:
			title.setText("我接受的");
			// adapter starts with list as it stands (null on a fresh screen) and is refreshed
			// through update once data arrives.
			adapter = new GAAdapter(this, list, sp.getComeWhat());
			views.setAdapter(adapter);
			accept = new DBAccept(this);
			if (CommonTool.hasNet(this)) {
				vo = new RequestVo(R.string.url_iAccept, map,
						new TradesParser(), this);
				getDataFromServer(Constanst.GET, vo, new DataCallback<List<Trades>>() {
					@Override
					public void loadData(List<Trades> param, Boolean paramB) {
						if (param != null) {
							list = new LinkedList<Trades>();
							int len = param.size();
							for (int i = 0; i < len; i++) {
								list.addFirst(param.get(i));
							}
							accept.drop();
							accept.addAll(list);
							if (adapter != null) {
								adapter.update(list);
							}
							// The tip appears both for an empty result here and for a failed
							// request (null) below.
							if (list.size() == 0) {
								tip.setVisibility(View.VISIBLE);
							}
						} else {
							tip.setVisibility(View.VISIBLE);
						}
					}
				});
			} else {
				list = new LinkedList<Trades>();
				list.addAll(accept.findAll());
				adapter.update(list);
			}
			break;
		case -1:
			break;
		}
		// Each row gets one menu item labelled 删除 with width 90; its click is handled in
		// onMenuItemClick.
		SlidMenuCreator create = new SlidMenuCreator() {
			@Override
			public void create(SlidMenu menu) {
				menu.addMenuItem(CommonTool.createMenuItem(Messages.this, 0,
						R.drawable.large_button, "删除", 90));
			}
		};
		if (views != null) {
			views.setMenuCreator(create);
		}
	}

	@Override
	public void onClick(View v) {
		// Resets comeWhat to -1 along with the other navigation fields, so the next visit can take
		// its mode from push info again.
		sp.setOption(false);
		sp.setTId("");
		sp.setTName("");
		sp.setEId("");
		sp.setGo(-1);
		sp.setComeWhat(-1);
		open(MenuMessage.class);
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		switch (sp.getComeWhat()) {
		case 0:
			// List positions are shifted by one, so row position 1 maps to adapter item 0. A
			// positive sid routes to Chat; otherwise the sent item's detail opens in Messagess.
			if (adapter1.getItem(arg2 - 1).getSid() > 0) {
				sp.setTId(adapter1.getItem(arg2 - 1).getSid() + "");
				sp.setEId(adapter1.getItem(arg2 - 1).getSendId() + "");
				sp.setGo(2);
				sp.setOption(true);
				open(Chat.class);
			} else {
				Bundle bun = new Bundle();
				bun.putString("id", adapter1.getItem(arg2 - 1).getSendId() + "");
				sp.setTitle(adapter1.getItem(arg2 - 1).getContent());
				// getTime is multiplied by 1000, so it is treated as seconds; for example,
				// 1500000000 becomes 1500000000000 ms.
				sp.setTime(CommonTool.formatTime(adapter1.getItem(arg2 - 1)
						.getTime() * 1000l));
				// canNot false makes Messagess take its data from the extras and sp rather than
				// from push info.
				sp.setCanNot(false);
				open(Messagess.class, bun);
			}
			break;
		case 1:
			open(TaWants.class, putData(adapter.getItem(arg2 - 1), true));
			break;
		case 2:
			// When the current user's id equals the item's getId, the row opens Chat; otherwise it
			// opens TaWants with show false.
			if (sp.getId().equals(
					adapter.getItem(arg2 - 1).getGetId() + "")) {
				sp.setTId(adapter.getItem(arg2 - 1).getSendId() + "");
				sp.setEId(adapter.getItem(arg2 - 1).getId() + "");
				sp.setGo(2);
				sp.setOption(true);
				open(Chat.class);
			} else {
				open(TaWants.class, putData(adapter.getItem(arg2 - 1), false));
			}
			break;
		}
	}

	/**
	 * Packs a Trades row for TaWants: the sender id, the item id as eid, the name, the picture,
	 * the show flag taken from type, and which fixed at 3.
	 */
	private Bundle putData(Trades item, boolean type) {
		Bundle bun = new Bundle();
		bun.putString("id", item.getSendId() + "");
		bun.putString("eid", item.getId() + "");
		bun.putString("name", item.getName());
		bun.putString("pic", item.getPic());
		if (type) {
			bun.putBoolean("show", true);
		} else {
			bun.putBoolean("show", false);
		}
		bun.putInt("which", 3);
		return bun;
	}

	@Override
	public boolean onMenuItemClick(final int position, SlidMenu menu, int index) {
		switch (sp.getComeWhat()) {
		case 0:
			delete(position, true);
			break;
		case 1:
			// Received items are removed from the DBGet store and the list at once, with no server
			// request.
			get.delete(adapter.getItem(position).getId());
			list.remove(position);
			adapter.update(list);
			break;
		case 2:
			delete(position, false);
			break;
		}
		return false;
	}

	/**
	 * type true means a sent item (list1/adapter1) and false an accepted item (list/adapter).
	 * Items already taken up (sid > 0 or getId > 0) are refused with a toast and no request is
	 * sent.
	 */
	private void delete(final int position, final boolean type) {
		if (type) {
			if (adapter1.getItem(position).getSid() > 0) {
				toast("已有人接受的不能销毁哦！");
				return;
			}
		} else {
			if (adapter.getItem(position).getGetId() > 0) {
				toast("已选择你的不能销毁哦！");
				return;
			}
		}
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("uid", sp.getId());
		if (type) {
			map.put("eid", adapter1.getItem(position).getSendId() + "");
		} else {
			map.put("eid", adapter.getItem(position).getId() + "");
		}
		map = fillValues(map);
		if (type) {
			vo = new RequestVo(R.string.url_deleteI, map,
					new FeedbackParser(), this);
		} else {
			vo = new RequestVo(R.string.url_delet, map, new FeedbackParser(),
					this);
		}
		// Rows are removed only after the server answers 0; any other code, or a null result,
		// shows the default toast and leaves the list unchanged.
		getDataFromServer(Constanst.DELETE, vo, new DataCallback<Integer>() {
			@Override
			public void loadData(Integer param, Boolean paramB) {
				if (param != null && param == 0) {
					if (type) {
						list1.remove(position);
						adapter1.setData(list1);
					} else {
						list.remove(position);
						adapter.update(list);
					}
				} else {
					toast();
				}
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back resets sp the same way as onClick. false is returned for every key, so no event is
		// reported as handled.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			sp.setOption(false);
			sp.setTId("");
			sp.setTName("");
			sp.setEId("");
			sp.setGo(-1);
			sp.setComeWhat(-1);
			open(MenuMessage.class);
		}
		return false;
	}

	@Override
	protected void release() {
		// Nulling views makes a 291 message that arrives after destruction skip getData.
		back = null;
		views = null;
		adapter = null;
		adapter1 = null;
		map = null;
		vo = null;
		list = null;
		list1 = null;
		tip = null;
		System.gc();
	}

	@Override
	protected void onDestroy() {
		release();
		super.onDestroy();
	}
}
