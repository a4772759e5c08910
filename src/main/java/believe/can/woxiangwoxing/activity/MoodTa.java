/*
 * Shows one user's mood posts, picked by the "id" extra, in a pull-to-refresh list whose rows are
 * also kept in a DBTaMood cache. progressLoading builds one shared parameter map and request,
 * starts the first load, and shows cached rows in the meantime. setListener needs the adapter that
 * progressLoading creates, so onCreate must run them in that order. When the list has items,
 * pulling down runs addHead with a "since" bound and pulling up runs addFoot with a "max" bound;
 * each successful load rewrites the cache with the whole list. Comments typed in the adapter's
 * popup are posted by sendComment and added to the list locally.
 */
package believe.can.woxiangwoxing.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import believe.can.woxiangwoxing.R;
import believe.can.woxiangwoxing.adapter.MoodAdapter;
import believe.can.woxiangwoxing.base.BaseActivity;
import believe.can.woxiangwoxing.conf.Constanst;
import believe.can.woxiangwoxing.dao.DBTaMood;
import believe.can.woxiangwoxing.parser.FeedbackParser;
import believe.can.woxiangwoxing.parser.MoodParser;
import believe.can.woxiangwoxing.tool.RequestVo;
import believe.can.woxiangwoxing.util.DataCallback;
import believe.can.woxiangwoxing.view.SlidListView;
import believe.can.woxiangwoxing.vo.CommandData;
import believe.can.woxiangwoxing.vo.MoodData;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

/***
 *	他的心情
 *
 */
public class MoodTa extends BaseActivity implements View.OnClickListener , SlidListView.IXListViewListener , MoodAdapter.OnOKListener , MoodAdapter.OnCommendListener{
	private TextView back = null;// 返回
	private SlidListView views = null;// 列表
	private MoodAdapter adapter = null;// 适配器
	private RelativeLayout v = null;// 背景
	/**
	 * Paging parameters shared by the list loads; onRefresh and onLoadMore swap its "since" and
	 * "max" keys between loads.
	 */
	private HashMap<String, String> map = null;// 参数
	private RequestVo vo = null;// 请求对象
	private LinkedList<MoodData> list = null;// 数据
	private Bundle bun = null;// 传递数据
	/**
	 * Runs the one-second delayed loads; onDestroy clears it so none runs after release.
	 */
	private Handler hand = null;// 延时执行
	private DBTaMood db = null;// 数据库
	/**
	 * True while the list shows only cached rows; the next successful addFoot clears them first,
	 * so they are not mixed with server rows.
	 */
	private boolean fromCache = false;// 列表为缓存数据
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mood_ta);
		findView();
		progressLoading();
		setListener();
	}

	
	@Override
	protected void findView() {
		back = (TextView)findViewById(R.id.back);
		views = (SlidListView)findViewById(R.id.taMood);
		v = (RelativeLayout)findViewById(R.id.bgl);
	}

	@Override
	protected void setListener() {
		back.setOnClickListener(this);
		views.setPullLoadEnable(true);
		views.setXListViewListener(this);
		adapter.setSend(this);
		adapter.setCommend(this);
	}

	@Override
	protected void progressLoading() {
		bun = getIntent().getExtras();
		db = new DBTaMood(this);
		list = new LinkedList<MoodData>();
		map = new HashMap<String , String>();
		map.put("id", bun.getString("id"));
		map.put("uid", sp.getId());
		map = fillValues(map);
		vo = new RequestVo(R.string.url_ones , map , new MoodParser() , this);
		list = new LinkedList<MoodData>();
		addFoot();
		// Until the server answers, cached rows for this id fill the list, and fromCache marks
		// them for replacement.
		if(list.size() == 0){
			list.addAll(db.findAllById(bun.getString("id")));
			fromCache = true;
		}
		adapter = new MoodAdapter(this , list , true);
		adapter.setView(v , true);
		views.setAdapter(adapter);
		hand = new Handler();
	}
	
	/**
	 * 	请求更新对象
	 */
	private void addHead(){
		getDataFromServer(Constanst.GET , vo , new DataCallback<List<MoodData>>() {
			@Override
			public void loadData(List<MoodData> result , Boolean flag) {
				// release nulls views, so an answer that arrives after the screen is gone is
				// dropped.
				if(views == null){
					return;
				}
				views.stopRefresh();
				if(result != null){
					int len = result.size();
					// Each new row is pushed to the front in turn, so a result [a, b, c] ahead of
					// old rows x, y gives c, b, a, x, y.
					for(int i = 0 ; i < len ; i++){
						list.addFirst(result.get(i));
					}
					adapter.update(list);
					// The cache is replaced by the whole merged list, not only the new rows.
					db.drop();
					db.addAll(list);
				}else{
					toast();
				}
				
			}
		});
		
	}
	
	/**
	 * 请求追加 对象
	 */
	private void addFoot(){
		getDataFromServer(Constanst.GET , vo , new DataCallback<List<MoodData>>() {
			@Override
			public void loadData(List<MoodData> result , Boolean flag) {
				if(views == null){
					return;
				}
				views.stopLoadMore();
				if(result != null){
					if(fromCache){
						list.clear();
						fromCache = false;
					}
					// Older rows go after the existing ones, in the order the server sent them.
					list.addAll(result);
					adapter.update(list);
					db.drop();
					db.addAll(list);
				}else{
					toast();
				}
			}
		});
	}
	
	@Override
	public void onClick(View v) {
		// Every click opens TaInfo with the extras this screen received; the back case adds
		// nothing.
		switch(v.getId()){
		case R.id.back:
		break;
		}
		open(TaInfo.class , bun);
		
	}

	@Override
	public void onRefresh() {
		// The first item's publish time bounds the refresh; with no items nothing is requested.
		// Only one bound is sent: "max" of an earlier load more is dropped.
		if(adapter.getCount() == 0){
			views.stopRefresh();
			return;
		}
		map.remove("max");
		map.put("since", adapter.getItem(0).getPublishTime());
		map = fillValues(map);
		// The load runs one second later through hand, so onDestroy can cancel it.
		hand.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				addHead();
			}
		}, 1000);
		
	}

	@Override
	public void onLoadMore() {
		// With items, the last item's publish time becomes the "max" bound and "since" is dropped;
		// with none, the current parameters are requested at once, as on the first load.
		if(adapter.getCount() != 0){
			map.remove("since");
			map.put("max", adapter.getItem(adapter.getCount() - 1).getPublishTime());
			map = fillValues(map);
			hand.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					addFoot();
				}
			}, 1000);
		}else{
			addFoot();
		}
		
		
	}
	
	private void sendComment(final int to , long moodId , final String content , final String name , final int position , final boolean type){
		// A map and request of its own, so the list request keeps its paging keys.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("uid", sp.getId());
		map.put("feedId", new StringBuilder(String.valueOf(moodId)).toString());
		map.put("toUid", new StringBuilder(String.valueOf(to)).toString());
		map.put("content", content);
		map = fillValues(map);
		RequestVo vo = new RequestVo(R.string.url_moodComment , map , new FeedbackParser() , this);
		getDataFromServer(Constanst.POST , vo , new DataCallback<Integer>() {
			@Override
			public void loadData(Integer result , Boolean flag) {
				if(adapter == null){
					return;
				}
				// A result of 0 means success: the comment is built locally from the popup text
				// and the reply target and added to the post at position, with no reload of the
				// list.
				if(result != null && result == 0){
					CommandData data = new CommandData();
					data.setId(Integer.valueOf(sp.getId()));
					data.setUId(to);
					data.setName(sp.getName());
					data.setUName(name);
					data.setCommand(content);
					data.setType(type);
					adapter.getItem(position).getCommands().add(data);
					adapter.notifyDataSetChanged();
				}else{
					toast();
				}
			}
		});
	}

	@Override
	public void onOK(int position, long moodId, int id , String name) {
		// onOK and onCommend differ only in the type flag, true here and false there; their id and
		// moodId parameters come in opposite order.
		sendComment(id, moodId, adapter.pop.getInput().getText().toString().trim() , name , position , true);
	}

	@Override
	public void onCommend(int position , int id, long moodId, String name) {
		sendComment(id, moodId, adapter.pop.getInput().getText().toString().trim() , name , position ,false);
	}
	
	@Override
	protected void release() {
		back = null;
		views = null;
		adapter = null;
		map = null;
		vo = null;
		list = null;
		db = null;
	}

	@Override
	protected void onDestroy() {
		// Pending delayed loads are removed before release, since they would otherwise call
		// addHead or addFoot on nulled fields.
		hand.removeCallbacksAndMessages(null);
		release();
		super.onDestroy();
	}

}
