/*
 * Shows the user's shops: a GET with uid fills a SlidListView, with pull-to-refresh and load-more
 * turned off. An empty result shows the tip text, and a null result shows the generic error toast.
 * Tapping a row opens S_Store with that shop's id. The back button and the back key both open
 * S_StoreManage.
 */
package believe.can.woxiangwoxing.store;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import believe.can.woxiangwoxing.R;
import believe.can.woxiangwoxing.adapter.store.StoresAdapter;
import believe.can.woxiangwoxing.base.BaseActivity;
import believe.can.woxiangwoxing.conf.Constanst;
import believe.can.woxiangwoxing.parser.store.StoresParser;
import believe.can.woxiangwoxing.tool.Animations;
import believe.can.woxiangwoxing.tool.RequestVo;
import believe.can.woxiangwoxing.util.DataCallback;
import believe.can.woxiangwoxing.view.SlidListView;
import believe.can.woxiangwoxing.vo.store.Stores;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

/**
 * 类说明：我的店铺列表
 * 
 */
public class S_StoresShow extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	private TextView back = null, tip = null;
	private SlidListView views = null;

	private StoresAdapter adapter = null;
	private RequestVo vo = null;
	private HashMap<String, String> map = null;
	private List<Stores> list = null;

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.dian_mystores);

		// 初始化组件
		findView();
		// 初始化数据
		progressLoading();
		// 设置监听器
		setListener();
	}

	@Override
	protected void findView() {
		back = (TextView) findViewById(R.id.back);
		views = (SlidListView) findViewById(R.id.stores);
		tip = (TextView) findViewById(R.id.ynl1);
	}

	@Override
	protected void setListener() {
		back.setOnClickListener(this);
		views.setOnItemClickListener(this);
		views.setPullLoadEnable(false);
		views.setPullRefreshEnable(false);
	}

	@Override
	protected void progressLoading() {
		list = new ArrayList<Stores>();
		adapter = new StoresAdapter(this, list);
		views.setAdapter(adapter);
		// nextInt(99) gives 0–98, and % 10 maps it to an animation index of 0–9; for example, 57
		// gives 7.
		views.setLayoutAnimation(Animations.getAnimation(new Random()
				.nextInt(99) % 10));

		map = new HashMap<String, String>();
		map.put("uid", sp.getId());
		map = fillValues(map);

		vo = new RequestVo(R.string.url_stores, map, new StoresParser(),
				S_StoresShow.this);
		getDataFromServer(Constanst.GET, vo, new DataCallback<List<Stores>>() {

			@Override
			public void loadData(List<Stores> t, Boolean isCached) {
				if (t != null) {
					if (t.size() == 0) {
						tip.setVisibility(View.VISIBLE);
					} else {
						// Rows are added only for a non-empty result, so list stays empty while
						// the tip is shown.
						list.addAll(t);
						adapter.update(list);
					}
				} else {
					toast();
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Only back is registered with this listener, so any click here opens S_StoreManage.
		open(S_StoreManage.class);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position,
			long id) {
		Bundle bun = new Bundle();
		// The row position is shifted down by one before the adapter lookup, so position 1 reads
		// item 0.
		bun.putString("id", adapter.getItem(position - 1).getId() + "");
		open(S_Store.class, bun);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			open(S_StoreManage.class);
		}
		// Returning false does not consume the key, so default back handling runs after
		// S_StoreManage is opened.
		return false;
	}

	@Override
	protected void release() {
		back = null;
		views = null;
		tip = null;
		adapter = null;
		vo = null;
		System.gc();
	}

	@Override
	protected void onDestroy() {
		release();
		super.onDestroy();
	}

}
