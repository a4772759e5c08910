/*
 * Shows either the light or the gray record list for the user in the "id" extra, chosen by the
 * "isLight" flag H_TaHistory puts in the Bundle. progressLoading sets the header from the
 * forwarded "num" and "level" strings. It then picks the request type ("p" or "np") and the
 * matching adapter (OpenLAdapter or OpenGAdapter) and fetches url_open through OpenParser. The
 * chosen adapter is built on the one shared list; the callback appends to that list and calls
 * update on whichever adapter isLight selected. Back returns to H_TaHistory with the same Bundle.
 */
package believe.can.woxiangwoxing.history;

import android.os.Bundle;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class H_TaOpen extends BaseActivity implements View.OnClickListener{
	private TextView back=null;
	private TextView introduce=null;
	private TextView lNum=null;
	private TextView lLevel=null;
	private LinearLayout yin1=null;
	private LinearLayout yin2=null;
	private SlidListView views=null;
	private OpenLAdapter adapter=null;
	private OpenGAdapter adapter1=null;
	private HashMap<String,String>map=null;
	private RequestVo vo=null;
	private List<OpenItem>list=null;
	private Bundle bun=null;
	/**
	 * Set once in progressLoading and read again in the callback to pick the adapter; only the
	 * adapter matching it is created, and the other stays null.
	 */
	private boolean isLight=true;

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
		this.back=(TextView)findViewById(R.id.back);
		this.introduce=(TextView)findViewById(R.id.save);
		this.lNum=(TextView)findViewById(R.id.ltNum);
		this.lLevel=(TextView)findViewById(R.id.ltLevel);
		this.views=(SlidListView)findViewById(R.id.lightLog);
		this.yin1=(LinearLayout)findViewById(R.id.oyin1);
		this.yin2=(LinearLayout)findViewById(R.id.oyin2);
	}

	@Override
	protected void setListener() {
		this.back.setOnClickListener(this);
		this.introduce.setOnClickListener(this);
		// Pull-to-load-more and pull-to-refresh are off, so the single request in progressLoading
		// is the only fetch.
		this.views.setPullLoadEnable(false);
		this.views.setPullRefreshEnable(false);
	}

	@Override
	protected void progressLoading() {
		this.bun=this.getIntent().getExtras();
		// Bundle.getBoolean returns false for a missing key, so a Bundle without "isLight" shows
		// the gray list.
		this.isLight=bun.getBoolean("isLight");
		this.list=new ArrayList<OpenItem>();
		this.map=new HashMap<String,String>();
		this.map.put("id",bun.getString("id"));
		this.map.put("uid", sp.getId());
		if(isLight){
			this.lNum.setText("光明值"+bun.getString("num"));
			this.lLevel.setText("光明度"+bun.getString("level")+"%");
			this.map.put("type","p");
			this.adapter=new OpenLAdapter(this, list);
			this.views.setAdapter(this.adapter);
		}else{
			this.lNum.setText("灰白值"+bun.getString("num"));
			this.lLevel.setText("灰白度"+bun.getString("level")+"%");
			// The gray case hides oyin1 and shows oyin2; the light case keeps the layout's own
			// visibility.
			this.yin1.setVisibility(View.GONE);
			this.yin2.setVisibility(View.VISIBLE);
			this.map.put("type","np");
			this.adapter1=new OpenGAdapter(this,list);
			this.views.setAdapter(this.adapter1);
		}
		// The map returned by fillValues is the one RequestVo sends.
		this.map=fillValues(map);
		this.vo=new RequestVo(R.string.url_open, map,new OpenParser(), this);
		getDataFromServer(Constanst.GET, vo,new DataCallback<List<OpenItem>>(){
			@Override
			public void loadData(List<OpenItem> param, Boolean paramB) {
				// release sets list to null, so a reply arriving after destroy is dropped.
				if(list==null)
					return;
				// update gets the same list object the adapter was built with, now holding the
				// appended items; a null result only shows the no-argument toast.
				if(param!=null){
					list.addAll(param);
					if(isLight)
						adapter.update(list);
					else
						adapter1.update(list);
				}else
					toast();
			}	
		});
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.back:
			open(H_TaHistory.class, bun);
			break;
		case R.id.save:
		default:
			toast("光明值=圆满完结次数\n灰白值=非圆满完结次数\n光灰总值=光明值+灰白值\n光明度=光明值/光灰总值\n灰白度=灰白值/光灰总值");
			break;
		}
		
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode==KeyEvent.KEYCODE_BACK){
			// The hardware back key mirrors the back label and reopens the history screen with the
			// same Bundle.
			open(H_TaHistory.class, bun);
		}
		return false;
	}
	
	@Override
	protected void release() {
		this.back=null;
		this.introduce=null;
		this.lNum=null;
		this.lLevel=null;
		this.views=null;
		this.adapter=null;
		this.map=null;
		this.vo=null;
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
