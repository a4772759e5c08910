/*
 * Shows the user's list of interaction results in a list view, taken from the server or, when
 * offline, from a local DBResult cache. onCreate binds the views, and progressLoading posts a
 * loading toast and schedules a timer. After 1.5 seconds the timer makes hand run getData. A
 * successful fetch replaces the list, refreshes the adapter and rewrites the cache. Tapping a row
 * copies that record's ids and values into sp, with the two sides chosen by whether the user sent
 * it, then opens OppsiteOption.
 */
package believe.can.woxiangwoxing.message;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import believe.can.woxiangwoxing.R;
import believe.can.woxiangwoxing.activity.MenuMessage;
import believe.can.woxiangwoxing.adapter.message.InTradeAdapter;
import believe.can.woxiangwoxing.base.BaseActivity;
import believe.can.woxiangwoxing.conf.Constanst;
import believe.can.woxiangwoxing.dao.DBResult;
import believe.can.woxiangwoxing.parser.message.InTradeParser;
import believe.can.woxiangwoxing.tool.Animations;
import believe.can.woxiangwoxing.tool.CommonTool;
import believe.can.woxiangwoxing.tool.RequestVo;
import believe.can.woxiangwoxing.util.DataCallback;
import believe.can.woxiangwoxing.view.SlidListView;
import believe.can.woxiangwoxing.vo.message.InTrades;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class InTrade extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	
	private TextView back=null;
	private TextView kao=null;
	private TextView tip=null;
	private TextView title=null;
	private SlidListView views=null;
	private InTradeAdapter adapter=null;
	private HashMap<String, String> map=null;
	private RequestVo vo=null;
	private DBResult result=null;
	/**
	 * This stays null until getData runs, so the adapter is first built with a null list.
	 */
	private LinkedList<InTrades> list=null;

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
		back=(TextView) findViewById(R.id.back);
		title=(TextView) findViewById(R.id.name);
		kao=(TextView) findViewById(R.id.kao);
		tip=(TextView) findViewById(R.id.tip);
		views=(SlidListView) findViewById(R.id.msg);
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
		kao.setVisibility(View.VISIBLE);
		// The default branch of hand handles this message and shows the loading toast.
		hand.sendEmptyMessage(0x234);
		title.setText("交往结果");
		result=new DBResult(this);
		adapter=new InTradeAdapter(this,list);
		views.setAdapter(adapter);
		// nextInt(99) % 10 picks an animation index from 0 to 9.
		views.setLayoutAnimation(Animations.getAnimation((new Random()
				.nextInt(99)) % 10));
		// 延迟1.5秒后加载数据
		new Timer().schedule(task, 1500L);
	}
	
	private void getData(){
		if(CommonTool.hasNet(this)){
			map=new HashMap<String ,String>();
			map.put("uid", sp.getId());
			map=fillValues(map);
			vo=new RequestVo(R.string.url_in, map, new InTradeParser(), this);
			getDataFromServer(Constanst.GET, vo, new DataCallback<List<InTrades>>(){
				@Override
				public void loadData(List<InTrades> data,Boolean flag) {
					// A null reply and an empty list both show the tip. The null checks on adapter
					// and tip cover a reply that arrives after release has cleared them.
					if(data!=null){
						list=new LinkedList<InTrades>();
						list.addAll(data);
						if(adapter!=null){
							adapter.update(list);
						}
						// The cached table is cleared before the new list is stored, so it holds
						// only the latest server result, which the offline branch reads back.
						result.drop();
						result.addAll(list);
						if(list.size()==0&&tip!=null){
							tip.setVisibility(View.VISIBLE);
						}
					}else if(tip!=null){
						tip.setVisibility(View.VISIBLE);
					}
				}
			});
		}else{
			list=new LinkedList<InTrades>();
			list.addAll(result.findAll());
			adapter.update(list);
		}
	}
	
	private TimerTask task=new TimerTask(){
		@Override
		public void run() {
			// This runs on the timer thread, so it only posts 0x123 and lets hand call getData.
			hand.sendEmptyMessage(0x123);
		}
	};

	@Override
	public void onClick(View v) {
		open(MenuMessage.class);
	}
	
	private Handler hand=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
			case 0x123:
				getData();
				break;
			default:
				toast("正在加载数据，请稍等...");
				break;
			}
		}
	};

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3) {
		Bundle bun=new Bundle();
		bun.putBoolean("isChat", false);
		// The adapter index is pos minus one, so pos 1 reads the first item.
		sp.setEId(adapter.getItem(pos-1).getId()+"");
		sp.setTaSayNoContent(adapter.getItem(pos-1).getReason());
		if(sp.getId().equals(adapter.getItem(pos-1).getSendId()+"")){
			sp.setI(adapter.getItem(pos-1).getAl());
			sp.setU(adapter.getItem(pos-1).getUAl());
			sp.setTId(adapter.getItem(pos-1).getGetId()+"");
		}else{
			sp.setI(adapter.getItem(pos-1).getUAl());
			sp.setU(adapter.getItem(pos-1).getAl());
			sp.setTId(adapter.getItem(pos-1).getSendId()+"");
		}
		open(OppsiteOption.class,bun);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode==KeyEvent.KEYCODE_BACK){
			open(MenuMessage.class);
		}
		return false;
	}
	
	@Override
	protected void release() {
		back=null;
		title=null;
		vo=null;
		map=null;
		list=null;
		views=null;
		adapter=null;
		tip=null;
		System.gc();
	}
	
	@Override
	protected void onDestroy() {
		// Cancelling the task and removing pending 0x123 messages stop getData from running after
		// release has set the views and adapter to null.
		task.cancel();
		hand.removeMessages(0x123);
		release();
		super.onDestroy();
	}

}
