/*
 * Lists the entries of the "blocked by them" view for the person whose id arrives in the launch
 * extras. onCreate binds the views first, then progressLoading fills one list backing the adapter
 * from a GET to url_blockI with type "banned", and only then attaches the click listeners. Back,
 * from the header or the hardware key, returns to H_TBlock with the same extras, and the other
 * header button shows the formula text.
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

/**
 * 屏蔽ta的
 */
public class H_BlockTa extends BaseActivity implements View.OnClickListener{

	private TextView back = null;
	private TextView introduce = null;
	private TextView tip = null;
	private RelativeLayout container = null;
	private ListView views = null;
	private BlockIAdapter adapter = null;
	private HashMap<String,String> map = null;
	private RequestVo vo = null;
	/**
	 * The adapter holds this same list, so rows are appended in place and the adapter only needs a
	 * change notification, not a rebuild.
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
	
	@Override
	protected void findView() {
		back=(TextView) findViewById(R.id.back);
		introduce=(TextView) findViewById(R.id.save);
		views=(ListView) findViewById(R.id.bIlists);
		container = (RelativeLayout) findViewById(R.id.bgl);
		tip = (TextView) findViewById(R.id.name);
	}

	@Override
	protected void setListener() {
		back.setOnClickListener(this);
		introduce.setOnClickListener(this);
	}

	@Override
	protected void progressLoading() {
		bun = getIntent().getExtras();
		tip.setText("屏蔽ta的");
		list = new ArrayList<BlockIData>();
		adapter = new BlockIAdapter(this,container,list);
		views.setAdapter(adapter);
		map = new HashMap<String,String>();
		// The profile being viewed comes from the launch extras, while uid is the signed-in user
		// from sp.
		map.put("id", bun.getString("id"));
		map.put("uid", sp.getId());
		map.put("type", "banned");
		map=super.fillValues(map);
		vo=new RequestVo(R.string.url_blockI, map, new BlockIParser(), this);
		this.getDataFromServer(Constanst.GET, vo, new DataCallback<List<BlockIData>>() {

			@Override
			public void loadData(List<BlockIData> param, Boolean paramB) {
				// release nulls the adapter, so a response arriving after destroy is dropped here
				// instead of touching torn-down views.
				if(adapter==null) return;
				if(null != param){
					list.addAll(param);
					adapter.notifyDataSetChanged();
				} else {
					// A null list means the request or parse gave nothing; the no-argument toast
					// is the only feedback.
					toast();
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			open(H_TBlock.class, bun);
			break;

		// Only back and save have listeners, so this branch is the save button, which explains how
		// light and grey values and their ratios are computed.
		default:
			toast("光明值=圆满完结次数\n灰白值=非圆满完结次数\n光灰总值=光明值+灰白值\n光明度=光明值/光灰总值\n灰白度=灰白值/光灰总值");
			break;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 4 is KeyEvent.KEYCODE_BACK; returning false reports the key as unhandled.
		if (keyCode == 4) {
			open(H_TBlock.class, bun);
		}
		return false;
	}

	@Override
	protected void release() {
		back = null;
		introduce=null;
		views = null;
		adapter = null;
		vo = null;
		map = null;
		bun = null;
		container = null;
		System.gc();
	}

	@Override
	protected void onDestroy() {
		release();
		super.onDestroy();
	}

}
