/*
 * Shows what the user has blocked as two collapsible sections, one public and one personal, both
 * fed from a single GET to url_blockOpen with type "ban". One list instance backs both
 * BlockOpenAdapter and BlockPersonAdapter, so the callback appends once and notifies both. The two
 * section headers act as an accordion: expanding one collapses the other. Tapping a personal row
 * copies that row's fields into a new bundle and opens H_BlockPersonDetail; back returns to
 * H_Block with the launch extras.
 */
package believe.can.woxiangwoxing.history;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import believe.can.woxiangwoxing.R;
import believe.can.woxiangwoxing.adapter.history.BlockOpenAdapter;
import believe.can.woxiangwoxing.adapter.history.BlockPersonAdapter;
import believe.can.woxiangwoxing.base.BaseActivity;
import believe.can.woxiangwoxing.conf.Constanst;
import believe.can.woxiangwoxing.parser.history.BlockOpenParser;
import believe.can.woxiangwoxing.tool.CommonTool;
import believe.can.woxiangwoxing.tool.RequestVo;
import believe.can.woxiangwoxing.util.DataCallback;
import believe.can.woxiangwoxing.view.NoScrollListView;
import believe.can.woxiangwoxing.vo.history.BlockOpen;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 我屏蔽的：公开部分与个人部分两个可折叠列表
 */
public class H_IBlock extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener {

	private TextView back = null;
	private TextView introduce = null;
	private RelativeLayout open = null;
	private RelativeLayout person = null;
	private ImageView du1 = null;
	private ImageView du2 = null;
	private LinearLayout container = null;
	private LinearLayout yin1 = null;
	private LinearLayout yin2 = null;
	private NoScrollListView views1 = null;
	private NoScrollListView views2 = null;
	private BlockOpenAdapter adapter1 = null;
	private BlockPersonAdapter adapter2 = null;
	private HashMap<String,String> map = null;
	private RequestVo vo = null;
	private List<BlockOpen> list = null;
	private Bundle bun = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guang_i_block);
		findView();
		progressLoading();
		setListener();
	}
	
	@Override
	protected void findView() {
		back=(TextView) findViewById(R.id.back);
		introduce=(TextView) findViewById(R.id.save);
		open = (RelativeLayout) findViewById(R.id.iBlock);
		person = (RelativeLayout) findViewById(R.id.blockI);
		views1=(NoScrollListView) findViewById(R.id.iBList);
		views2=(NoScrollListView) findViewById(R.id.bIList);
		du1 = (ImageView) findViewById(R.id.up1);
		du2 = (ImageView) findViewById(R.id.up2);
		container = (LinearLayout) findViewById(R.id.bgl);
		yin1 = (LinearLayout) findViewById(R.id.yin1);
		yin2 = (LinearLayout) findViewById(R.id.yin2);
	}

	@Override
	protected void setListener() {
		back.setOnClickListener(this);
		introduce.setOnClickListener(this);
		open.setOnClickListener(this);
		person.setOnClickListener(this);
		views2.setOnItemClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			open(H_Block.class, bun);
			// The extras are dropped after being forwarded, so a later back tap or key press
			// passes null to open.
			bun = null;
			break;
		case R.id.save:
			toast("光明值=圆满完结次数\n灰白值=非圆满完结次数\n光灰总值=光明值+灰白值\n光明度=光明值/光灰总值\n灰白度=灰白值/光灰总值");
			break;
		case R.id.iBlock:
			// Example: with section one closed, a tap on its header shows yin1 with the close icon
			// and hides yin2 if open; a second tap hides yin1 with the open icon. After any header
			// tap at most one section is expanded.
			if(yin1.getVisibility() == View.VISIBLE){
				du1.setImageResource(R.drawable.open);
				yin1.setVisibility(View.GONE);
			} else {
				du1.setImageResource(R.drawable.close);
				yin1.setVisibility(View.VISIBLE);
			}
			if(yin2.getVisibility() == View.VISIBLE){
				du2.setImageResource(R.drawable.open);
				yin2.setVisibility(View.GONE);
			}
			break;
		default:
			// Only back, save and the two headers have listeners, so this is the personal header,
			// mirroring the branch above with the two sections swapped.
			if(yin2.getVisibility() == View.VISIBLE){
				du2.setImageResource(R.drawable.open);
				yin2.setVisibility(View.GONE);
			} else {
				du2.setImageResource(R.drawable.close);
				yin2.setVisibility(View.VISIBLE);
			}
			if(yin1.getVisibility() == View.VISIBLE){
				du1.setImageResource(R.drawable.open);
				yin1.setVisibility(View.GONE);
			}
			break;
		}
	}
	
	@Override
	protected void progressLoading() {
		bun = getIntent().getExtras();
		list = new ArrayList<BlockOpen>();
		adapter1 = new BlockOpenAdapter(this,container,list);
		// Takes the same list as adapter1, so both sections draw from the same rows.
		adapter2 = new BlockPersonAdapter(this,list);
		views1.setAdapter(adapter1);
		views2.setAdapter(adapter2);
		map = new HashMap<String,String>();
		map.put("uid", sp.getId());
		map.put("type", "ban");
		map = super.fillValues(map);
		vo=new RequestVo(R.string.url_blockOpen, map, new BlockOpenParser(), this);
		this.getDataFromServer(Constanst.GET, vo, new DataCallback<List<BlockOpen>>() {

			@Override
			public void loadData(List<BlockOpen> param, Boolean paramB) {
				// release nulls the list, so a response that arrives after destroy is dropped.
				if(list==null) return;
				if(null != param){
					list.addAll(param);
					adapter1.notifyDataSetChanged();
					adapter2.notifyDataSetChanged();
				} else {
					toast();
				}
			}
		});						
		// These run right after the request is issued, not in the callback, so they size each list
		// from whatever rows exist at that moment.
		CommonTool.setListViewHeightBasedOnChildren(views1);
		CommonTool.setListViewHeightBasedOnChildren(views2);
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View v, int arg2, long arg3) {
		// This local bundle shadows the field, leaving the launch extras untouched; arg2 is the
		// tapped position in adapter2.
		Bundle bun = new Bundle();
		bun.putString("id", adapter2.getItem(arg2).getId()+"");
		bun.putString("pic", adapter2.getItem(arg2).getPic());
		bun.putString("name", adapter2.getItem(arg2).getName());
		// The detail screen receives the row's labels under the key "reason".
		bun.putString("reason", adapter2.getItem(arg2).getLables());
		bun.putString("detail", adapter2.getItem(arg2).getDetail());
		bun.putString("time", adapter2.getItem(arg2).getTime());
		open(H_BlockPersonDetail.class, bun);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 4 is KeyEvent.KEYCODE_BACK; this takes the same path as the header back button and
		// returns false.
		if (keyCode == 4) {
			open(H_Block.class, bun);
			bun = null;
		}
		return false;
	}

	@Override
	protected void release() {
		back = null;
		introduce = null;
		open = null;
		person = null;
		views1 = null;
		views2 = null;
		adapter1 = null;
		adapter2 = null;
		list = null;
		vo = null;
		map = null;
		yin1 = null;
		yin2 = null;
		container = null;
		System.gc();
	}

	@Override
	protected void onDestroy() {
		release();
		super.onDestroy();
	}

	
}
