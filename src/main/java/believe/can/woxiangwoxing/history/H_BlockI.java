/*
 * Lists the block entries fetched for the current user. progressLoading creates an empty list,
 * binds it to a BlockIAdapter, then sends a GET with uid and type "banned" and appends the parsed
 * entries when they arrive. The extras this screen was started with are kept in bun and handed
 * back to H_Block on leaving, by the back view or the back key. Only back and save have this
 * listener, so every other click shows the same formula toast as H_Block.
 */
package believe.can.woxiangwoxing.history;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import believe.can.woxiangwoxing.R;
import believe.can.woxiangwoxing.adapter.history.BlockIAdapter;
import believe.can.woxiangwoxing.base.BaseActivity;
import believe.can.woxiangwoxing.conf.Constanst;
import believe.can.woxiangwoxing.parser.history.BlockIParser;
import believe.can.woxiangwoxing.tool.RequestVo;
import believe.can.woxiangwoxing.util.DataCallback;
import believe.can.woxiangwoxing.vo.history.BlockIData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class H_BlockI extends BaseActivity implements
		View.OnClickListener {
	private TextView back = null;
	private TextView introduce = null;
	private RelativeLayout v = null;
	private ListView views = null;
	private BlockIAdapter adapter = null;
	private HashMap<String, String> map = null;
	private RequestVo vo = null;
	/**
	 * The adapter holds this same list, so addAll followed by notifyDataSetChanged is how results
	 * reach the screen.
	 */
	private List<BlockIData> list = null;
	private Bundle bun = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guang_block_i);
		findView();
		progressLoading();
		setListener();
	}

	protected void findView() {
		back = (TextView) this.findViewById(R.id.back);
		introduce = (TextView) this.findViewById(R.id.save);
		views = (ListView) this.findViewById(R.id.bIlists);
		v = (RelativeLayout) this.findViewById(R.id.bgl);
	}

	protected void setListener() {
		back.setOnClickListener(this);
		introduce.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			open(H_Block.class, bun);
			// Once bun is cleared, a second back press passes null extras to H_Block.
			bun = null;
			break;
		default:
			this.toast("光明值=圆满完结次数\n灰白值=非圆满完结次数\n光灰总值=光明值+灰白值\n光明度=光明值/光灰总值\n灰白度=灰白值/光灰总值");
			break;
		}
	}

	protected void progressLoading() {
		bun = getIntent().getExtras();
		list = new ArrayList<BlockIData>();
		adapter = new BlockIAdapter(this, v, list);
		views.setAdapter(adapter);
		map = new HashMap<String, String>();
		map.put("uid", sp.getId());
		map.put("type", "banned");
		// The map returned by BaseActivity.fillValues replaces the local one before it goes into
		// the request.
		map = super.fillValues(map);
		vo = new RequestVo(R.string.url_blockI, map,
				new BlockIParser(), this);
		getDataFromServer(Constanst.GET, vo, new DataCallback<List<BlockIData>>() {

			@Override
			public void loadData(List<BlockIData> data, Boolean flag) {
				// A null adapter means release ran before the response came back, so the callback
				// returns without touching the list.
				if (adapter == null) return;
				if (data != null) {
					list.addAll(data);
					adapter.notifyDataSetChanged();
				} else {
					// A null result means nothing was parsed, and only the default toast is shown.
					H_BlockI.this.toast();
				}
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			open(H_Block.class, bun);
			bun = null;
		}
		return false;
	}

	protected void release() {
		back = null;
		introduce = null;
		views = null;
		adapter = null;
		vo = null;
		map = null;
		v = null;
		System.gc();
	}

	@Override
	protected void onDestroy() {
		this.release();
		super.onDestroy();
	}
}
