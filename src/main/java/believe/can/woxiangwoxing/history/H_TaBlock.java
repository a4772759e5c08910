/*
 * Lists the entries fetched for the user in the "id" extra, requesting url_blockOpen with type
 * "ban" and parsing the reply into BlockOpen items with BlockOpenParser. progressLoading creates
 * an empty list, gives that same list to BlockOpenAdapter and the ListView, then sends the
 * request. The callback appends into the shared list and notifies the adapter, so the list object
 * must not be replaced. release nulls the list, and the callback checks for that so a reply
 * arriving after destroy is dropped. Back and the hardware back key both return to H_TBlock with
 * the unchanged Bundle.
 */
package believe.can.woxiangwoxing.history;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import believe.can.woxiangwoxing.R;
import believe.can.woxiangwoxing.adapter.history.BlockOpenAdapter;
import believe.can.woxiangwoxing.base.BaseActivity;
import believe.can.woxiangwoxing.conf.Constanst;
import believe.can.woxiangwoxing.parser.history.BlockOpenParser;
import believe.can.woxiangwoxing.tool.RequestVo;
import believe.can.woxiangwoxing.util.DataCallback;
import believe.can.woxiangwoxing.vo.history.BlockOpen;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class H_TaBlock extends BaseActivity implements View.OnClickListener{

	
	private TextView back=null;
	private TextView introduce=null;
	private RelativeLayout bgLayout=null;
	private ListView views=null;
	private BlockOpenAdapter adapter=null;
	private HashMap<String,String>map=null;
	private RequestVo vo=null;
	private Bundle bun=null;
	private List<BlockOpen>list=null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guang_ta_block);
		findView();
		progressLoading();
		setListener();
	}

	@Override
	protected void findView() {
		this.back=(TextView)findViewById(R.id.back);
		this.introduce=(TextView)findViewById(R.id.save);
		this.views=(ListView)findViewById(R.id.taBList);
		this.bgLayout=(RelativeLayout)findViewById(R.id.bgl);
	}

	@Override
	protected void setListener() {
		this.back.setOnClickListener(this);
		this.introduce.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.back:
			open(H_TBlock.class,bun);
			break;
		case R.id.save:
		// Only back and the label have this listener, so the fall-through means any id other than
		// back shows the formula toast.
		default:
			toast("光明值=圆满完结次数\n灰白值=非圆满完结次数\n光灰总值=光明值+灰白值\n光明度=光明值/光灰总值\n灰白度=灰白值/光灰总值");
			break;
		}
	}

	@Override
	protected void progressLoading() {
		this.bun=this.getIntent().getExtras();
		this.list=new ArrayList<BlockOpen>();
		// The adapter holds this very list, and bgLayout too; items added later appear only after
		// notifyDataSetChanged.
		this.adapter=new BlockOpenAdapter(this, this.bgLayout, list);
		this.views.setAdapter(this.adapter);
		this.map=new HashMap<String,String>();
		// The extras must exist and carry "id"; a null Bundle would throw here before any request
		// is sent.
		map.put("id",bun.getString("id"));
		map.put("uid",sp.getId());
		map.put("type","ban");
		// The map returned by fillValues replaces the local one and is what RequestVo sends.
		map=fillValues(map);
		vo=new RequestVo(R.string.url_blockOpen, map,new BlockOpenParser(), this);
		getDataFromServer(Constanst.GET, vo,new DataCallback<List<BlockOpen>>(){
			@Override
			public void loadData(List<BlockOpen> param, Boolean paramB) {
				// release sets list to null, so a reply that arrives after destroy is ignored
				// instead of touching released views.
				if(list==null) return;
				// A null result is treated as a failed request: the no-argument toast is shown and
				// the list stays empty.
				if(param!=null){
					list.addAll(param);
					adapter.notifyDataSetChanged();
				}else
					toast();
			}	
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode==KeyEvent.KEYCODE_BACK)
			open(H_TBlock.class,bun);
		return false;
	}
	@Override
	protected void release() {
		this.back=null;
		this.introduce=null;
		this.views=null;
		this.adapter=null;
		this.map=null;
		this.vo=null;
		this.bgLayout=null;
		this.list=null;
		this.bun=null;
		System.gc();
	}

	@Override
	protected void onDestroy() {
		this.release();
		super.onDestroy();
	}
}
