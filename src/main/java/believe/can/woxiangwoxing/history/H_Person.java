/*
 * Lists people from the user's history for one category and opens their details on tap.
 * progressLoading reads the intent extras into bun and builds the shared query map: uid, plus type
 * "p" when extra "isLight" is true and "np" otherwise. It then attaches an adapter over the list,
 * and after 1.5 s a Timer sends message 291 to hand1, whose handler runs getData on the main
 * thread. Pull-down and pull-up post refresh or load to hand after one second, and both query the
 * same endpoint bounded by the first or last item's time. bun is changed in place and carried on
 * to H_PersonDetail and back to H_LGHistory.
 */
package believe.can.woxiangwoxing.history;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import believe.can.woxiangwoxing.R;
import believe.can.woxiangwoxing.adapter.PersonAdapter;
import believe.can.woxiangwoxing.base.BaseActivity;
import believe.can.woxiangwoxing.conf.Constanst;
import believe.can.woxiangwoxing.parser.history.PersonParser;
import believe.can.woxiangwoxing.tool.RequestVo;
import believe.can.woxiangwoxing.util.DataCallback;
import believe.can.woxiangwoxing.view.SlidListView;
import believe.can.woxiangwoxing.vo.history.PersonItem;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 功能：亲密人物面板
 */
public class H_Person extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener, SlidListView.IXListViewListener {
	private TextView back = null;
	private TextView introduce = null;// 介绍
	private SlidListView views = null;
	private PersonAdapter adapter = null;
	private LinkedList<PersonItem> list = null;
	private HashMap<String, String> map = null;
	private RequestVo vo = null;
	private Bundle bun = null;
	/**
	 * Created in progressLoading and used by onRefresh and onLoadMore; release clears its pending
	 * runnables so a queued refresh or load cannot run once views and adapter are null.
	 */
	private Handler hand = null;
	/**
	 * Created with the activity on the main thread, so it moves Timer work onto that thread: 291
	 * starts the first fetch, and any other code, such as 564 sent at the start of
	 * progressLoading, shows a loading toast.
	 */
	private Handler hand1 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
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

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guang_person);
		findView();
		progressLoading();
		setListener();
	}

	@Override
	protected void findView() {
		back = (TextView) findViewById(R.id.back);
		introduce = (TextView) findViewById(R.id.save);
		views = (SlidListView) findViewById(R.id.person);
	}

	@Override
	protected void setListener() {
		back.setOnClickListener(this);
		introduce.setOnClickListener(this);
		views.setOnItemClickListener(this);
		views.setXListViewListener(this);
		views.setPullLoadEnable(true);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			open(H_LGHistory.class, bun);
			break;
		default:
			toast("光明值=圆满完结次数\n灰白值=非圆满完结次数\n光灰总值=光明值+灰白值\n光明度=光明值/光灰总值\n灰白度=灰白值/光灰总值");
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The view position is one ahead of the adapter index, so position 1 reads item 0. When
		// the item's id equals the signed-in user's id, its uId and uName are sent instead of id
		// and name.
		if (sp.getId().equals(adapter.getItem(position - 1).getId() + "")) {
			bun.putString("id",
					new StringBuilder(String.valueOf(adapter.getItem(
							position - 1).getuId())).toString());
			bun.putString("name", adapter.getItem(position - 1).getuName());
		} else {
			bun.putString("id",
					new StringBuilder(String.valueOf(adapter.getItem(
							position - 1).getId())).toString());
			bun.putString("name", adapter.getItem(position - 1).getName());
		}
		// Writing into bun changes the extras this screen was opened with, so "isLight" and the
		// other keys travel on to H_PersonDetail, which reads name, eid and id from it.
		bun.putString("eid", adapter.getItem(position - 1).getEid() + "");
		open(H_PersonDetail.class, bun);
	}

	@Override
	protected void progressLoading() {
		hand1.sendEmptyMessage(564);
		// bun must be read before the map is built because it supplies "isLight"; the screen
		// expects the intent to carry extras.
		bun = this.getIntent().getExtras();
		list = new LinkedList<PersonItem>();
		map = new HashMap<String, String>();
		map.put("uid", sp.getId());
		if (bun.getBoolean("isLight")) {
			map.put("type", "p");
		} else {
			map.put("type", "np");
		}
		// The map returned by fillValues replaces the local one, and getData sends this map.
		map = fillValues(map);
		adapter = new PersonAdapter(this, list);
		views.setAdapter(adapter);
		// The one-shot Timer cancels itself after firing; its task runs on the timer thread, which
		// is why it only sends a message to hand1.
		final Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				hand1.sendEmptyMessage(291);
				timer.cancel();
			}
		}, 1500);
		hand = new Handler();
	}

	/**
	 * First page: appends the whole result to list and updates the adapter; a null result shows
	 * the default toast.
	 */
	private void getData() {
		vo = new RequestVo(R.string.url_open, map, new PersonParser(),
				H_Person.this);
		getDataFromServer(Constanst.GET, vo, new DataCallback<List<PersonItem>>() {
			@Override
			public void loadData(List<PersonItem> result, Boolean flag) {
				if (result != null) {
					if (list != null) {
						list.addAll(result);
					}
					if (adapter != null) {
						adapter.update(list);
					}
				} else {
					toast();
				}
			}
		});
	}

	private void refresh() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("uid", sp.getId());
		if (bun.getBoolean("isLight")) {
			map.put("type", "p");
		} else {
			map.put("type", "np");
		}
		// The first item's time is sent as "since"; an empty list asks for all. The result goes on
		// top in the server's order, newest first, as in H_Open.
		if (adapter.getCount() != 0)
			map.put("since", adapter.getItem(0).getTime());
		map = fillValues(map);
		vo = new RequestVo(R.string.url_open, map, new PersonParser(),
				H_Person.this);
		getDataFromServer(Constanst.GET, vo, new DataCallback<List<PersonItem>>() {
			@Override
			public void loadData(List<PersonItem> result, Boolean flag) {
				if (result != null) {
					if (list != null) {
						list.addAll(0, result);
					}
					if (adapter != null) {
						adapter.update(list);
					}
				} else {
					toast();
				}
			}
		});
	}

	/**
	 * Older page: sends the last item's time as "max" and appends the result at the end. With an
	 * empty list it sends no request.
	 */
	private void load() {
		if (adapter.getCount() != 0) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("uid", sp.getId());
			if (bun.getBoolean("isLight")) {
				map.put("type", "p");
			} else {
				map.put("type", "np");
			}
			map.put("max", adapter.getItem(adapter.getCount() - 1).getTime());
			map = fillValues(map);
			vo = new RequestVo(R.string.url_open, map, new PersonParser(),
					H_Person.this);
			getDataFromServer(Constanst.GET, vo, new DataCallback<List<PersonItem>>() {
				@Override
				public void loadData(List<PersonItem> result, Boolean flag) {
					if (result != null) {
						if (list != null) {
							list.addAll(result);
						}
						if (adapter != null) {
							adapter.update(list);
						}
					} else {
						toast();
					}
				}
			});
		}
	}

	@Override
	public void onRefresh() {
		// The one-second delay runs on the main thread, and stopRefresh is called right after
		// refresh hands its request to getDataFromServer.
		hand.postDelayed(new Runnable() {
			@Override
			public void run() {
				refresh();
				views.stopRefresh();
			}
		}, 1000);
	}

	@Override
	public void onLoadMore() {
		hand.postDelayed(new Runnable() {
			@Override
			public void run() {
				load();
				views.stopLoadMore();
			}
		}, 1000);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			open(H_LGHistory.class, bun);
			break;
		}
		return false;
	}

	@Override
	protected void release() {
		back = null;
		introduce = null;
		views = null;
		adapter = null;
		vo = null;
		list = null;
		bun = null;
		hand.removeCallbacksAndMessages(null);
		hand = null;
		System.gc();
	}

	@Override
	protected void onDestroy() {
		release();
		super.onDestroy();
	}
}
