/*
 * Shows the user's public light or grey record as a pull-to-refresh list. The isLight extra fixes,
 * once in progressLoading, the request type ("p" or "np"), the header labels and which of the two
 * adapters is created; the other adapter stays null, so every later access branches on the same
 * flag. Initial load, refresh and load-more all GET url_open into one LinkedList: refresh prepends
 * rows newer than the first row, load-more appends rows older than the last. Pull gestures run
 * their request after a one-second delay on a Handler that release clears.
 */
package believe.can.woxiangwoxing.history;

import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import believe.can.woxiangwoxing.R;
import believe.can.woxiangwoxing.adapter.history.OpenGAdapter;
import believe.can.woxiangwoxing.adapter.history.OpenLAdapter;
import believe.can.woxiangwoxing.base.BaseActivity;
import believe.can.woxiangwoxing.conf.Constanst;
import believe.can.woxiangwoxing.parser.history.OpenParser;
import believe.can.woxiangwoxing.tool.RequestVo;
import believe.can.woxiangwoxing.util.DataCallback;
import believe.can.woxiangwoxing.view.SlidListView;
import believe.can.woxiangwoxing.vo.history.OpenItem;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * 公开部分的光明/灰白记录
 */
public class H_Open extends BaseActivity implements View.OnClickListener,SlidListView.IXListViewListener {
	private TextView back = null;
	private TextView introduce = null;
	private TextView lNum = null;
	private TextView lLevel = null;
	private LinearLayout yin1 = null;
	private LinearLayout yin2 = null;
	private SlidListView views = null;
	private OpenLAdapter adapter = null;
	private OpenGAdapter adapter1 = null;
	private HashMap<String,String> map = null;
	private RequestVo vo = null;
	/**
	 * Shared with whichever adapter exists; refresh inserts at index 0 and load-more appends at
	 * the end.
	 */
	private LinkedList<OpenItem> list = null;
	private Bundle bun = null;
	/**
	 * Overwritten from the extras in progressLoading before any adapter or request uses it.
	 */
	private boolean isLight = true;
	private Handler hand = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guang_open);
		findView();
		progressLoading();
		setListener();
	}

	@Override
	protected void findView() {
		back=(TextView) findViewById(R.id.back);
		introduce=(TextView) findViewById(R.id.save);
		lNum = (TextView) findViewById(R.id.ltNum);
		lLevel=(TextView) findViewById(R.id.ltLevel);
		views = (SlidListView) findViewById(R.id.lightLog);
		yin1 = (LinearLayout) findViewById(R.id.oyin1);
		yin2 = (LinearLayout) findViewById(R.id.oyin2);
	}

	@Override
	protected void setListener() {
		back.setOnClickListener(this);
		introduce.setOnClickListener(this);
		views.setXListViewListener(this);
		views.setPullLoadEnable(true);
	}

	@Override
	protected void progressLoading() {
		bun = getIntent().getExtras();
		isLight = bun.getBoolean("isLight");
		list = new LinkedList<OpenItem>();
		map = new HashMap<String,String>();
		map.put("uid", sp.getId());
		if(isLight){
			// num and level are shown as passed by the previous screen; level gets a percent sign,
			// so "40" shows as 光明度40%.
			lNum.setText("光明值"+bun.getString("num"));
			lLevel.setText("光明度"+bun.getString("level")+"%");
			map.put("type", "p");
			adapter = new OpenLAdapter(this,list);
			views.setAdapter(adapter);
		} else {
			lNum.setText("灰白值"+bun.getString("num"));
			lLevel.setText("灰白度"+bun.getString("level")+"%");
			map.put("type", "np");
			// Grey mode hides yin1 and shows yin2; light mode leaves both as inflated.
			yin1.setVisibility(View.GONE);
			yin2.setVisibility(View.VISIBLE);
			adapter1 = new OpenGAdapter(this,list);
			views.setAdapter(adapter1);
		}
		map = super.fillValues(map);
		vo=new RequestVo(R.string.url_open, map, new OpenParser(), this);
		this.getDataFromServer(Constanst.GET, vo, new DataCallback<List<OpenItem>>() {

			@Override
			public void loadData(List<OpenItem> param, Boolean paramB) {
				if(null != param){
					if(null == list) return;
					list.addAll(param);
					if(isLight){
						// update receives the same list object the adapter already holds.
						adapter.update(list);
					} else {
						adapter1.update(list);
					}
				} else {
					toast();
				}
			}
		});
		// Created after the first request is issued; onRefresh and onLoadMore post to it, so they
		// rely on progressLoading having run.
		hand = new Handler();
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

	/**
	 * 刷新数据
	 */
	private void refresh(){
		HashMap<String,String> map = new HashMap<String,String>();
		map.put("uid", sp.getId());
		// "since" is the time of the first row in seconds (rows keep ms); an empty list asks for all.
		if(isLight){
			map.put("type", "p");
			// Example: a first row time of 123456789 ms sends since=123456.
			if(adapter.getCount()>0)
				map.put("since", Long.valueOf(adapter.getItem(0).getTime())/1000+"");
		} else {
			map.put("type", "np");
			if(adapter1.getCount()>0)
				map.put("since", Long.valueOf(adapter1.getItem(0).getTime())/1000+"");
		}
		map = super.fillValues(map);
		vo=new RequestVo(R.string.url_open, map, new OpenParser(), this);
		this.getDataFromServer(Constanst.GET, vo, new DataCallback<List<OpenItem>>() {
			
			@Override
			public void loadData(List<OpenItem> param, Boolean paramB) {
				if(null != param){
					// The list is null after release. A response arriving after that is dropped.
					// Newer rows go on top.
					if(null != list){
						list.addAll(0, param);
						if(isLight){
							adapter.update(list);
						} else {
							adapter1.update(list);
						}
					}
				} else {
					toast();
				}
			}
		});
	}
	
	/**
	 * 加载更多
	 */
	private void load(){
		// With no rows there is no last timestamp to page from, so load-more sends nothing until
		// the initial load or a refresh has returned rows.
		boolean isLoad = isLight?(adapter.getCount()==0?false:true):(adapter1.getCount()==0?false:true);
		if(isLoad){
			HashMap<String,String> map = new HashMap<String,String>();
			map.put("uid", sp.getId());
			if(isLight){
				// "max" is the time of the last row in seconds, e.g. with 20 rows it reads getItem(19).
				map.put("max", Long.valueOf(adapter.getItem(adapter.getCount()-1).getTime())/1000+"");	
				map.put("type", "p");
			} else {
				map.put("max", Long.valueOf(adapter1.getItem(adapter1.getCount()-1).getTime())/1000+"");	
				map.put("type", "np");
			}
			map = super.fillValues(map);
			vo=new RequestVo(R.string.url_open, map, new OpenParser(), this);
			this.getDataFromServer(Constanst.GET, vo, new DataCallback<List<OpenItem>>() {
				
				@Override
				public void loadData(List<OpenItem> param, Boolean paramB) {
					if(null != param){
						if(null != list){
							list.addAll(param);
							if(isLight){
								adapter.update(list);
							} else {
								adapter1.update(list);
							}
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
		// The request is issued after one second, and stopRefresh runs right after issuing it, not
		// when the response arrives.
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
		// Same timing as onRefresh: stopLoadMore ends the footer state once load has issued its
		// request or skipped it.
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
		if (keyCode == 4) {
			// Forwards the same extras so H_LGHistory rebuilds in the same light or grey mode; 4
			// is KeyEvent.KEYCODE_BACK.
			open(H_LGHistory.class, bun);
		}
		return false;
	}

	@Override
	protected void release() {
		back = null;
		introduce=null;
		lNum = null;
		lLevel=null;
		views = null;
		adapter = null;
		map = null;
		vo = null;
		list = null;
		bun = null;
		// Pending refresh and load runnables are removed so they cannot run against the nulled
		// fields; this must happen before hand is nulled.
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
