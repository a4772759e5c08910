package believe.can.woxiangwoxing.game;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import believe.can.woxiangwoxing.R;
import believe.can.woxiangwoxing.adapter.FindsAdapter;
import believe.can.woxiangwoxing.base.BaseActivity;
import believe.can.woxiangwoxing.conf.Constanst;
import believe.can.woxiangwoxing.parser.FindPlayerParser;
import believe.can.woxiangwoxing.tool.DialogTool;
import believe.can.woxiangwoxing.tool.RequestVo;
import believe.can.woxiangwoxing.util.DataCallback;
import believe.can.woxiangwoxing.view.PullRefresh;
import believe.can.woxiangwoxing.vo.FindPlayer;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * Grid of FindPlayer entries loaded from the server for the chats or game mode in the incoming
 * bundle. Tapping one opens G_Player.
 */
public class G_Finds extends BaseActivity implements View.OnClickListener, PullRefresh.OnHeaderRefreshListener,
PullRefresh.OnFooterLoadListener, AdapterView.OnItemClickListener {
	
	/** 返回键 **/
	private TextView back = null;
	/** 帮助键 **/
	private TextView introduce = null;
	/** 参照物 **/
	private LinearLayout layout = null;
	/** 网格容器 **/
	private GridView views = null;
	/** 适配器 **/
	private FindsAdapter adapter = null;
	/** 参数 **/
	private HashMap<String, String> map = null;
	/** 传参对象 **/
	private RequestVo request = null;
	/** 队列 **/
	private LinkedList<FindPlayer> list = null;
	/** 参数 **/
	private Bundle bundle = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wo_finds);
		
		findView();
		progressLoading();
		setListener();
	}

	@Override
	protected void findView() {
		back = (TextView) findViewById(R.id.back);
		introduce = (TextView) findViewById(R.id.save);
		views = (GridView) findViewById(R.id.chatMore);
		layout = (LinearLayout) findViewById(R.id.bgl);
	}

	@Override
	protected void setListener() {
		back.setOnClickListener(this);
		introduce.setOnClickListener(this);
		views.setOnItemClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			open(G_Chats.class, bundle);
			break;
			
		// Only back and introduce are registered with this listener, so any other id is the help
		// button.
		default:
			DialogTool.showDialog(this, layout, "说明", "夸到吐介绍：\n"
					+ "1，双方以文字聊天的形式夸赞对方，或者正能量鼓励对方，双方自主约定规则，系统没有硬性要求，建议双方都能为对方着想，不反复说同样的话，不过多暂停，不让对方等太久。\n\n"
					+ "2，任一方点击“游戏结束”后，游戏结束，双方都不能再与对方及时聊天。\n\n"
					+ "3，点击“清除记录”，本次游戏记录将被永久删除，如想保存游戏记录，请提前截屏保存。");
			break;
		}
	}
	
	@Override
	protected void progressLoading() {
		// This bundle is passed on by both back and item taps, so it must not be null.
		bundle = this.getIntent().getExtras();
		list = new LinkedList<FindPlayer>();
		// The adapter is built on this same list instance. Results are shown by changing list and
		// calling notifyDataSetChanged, so the field must not be reassigned.
		adapter = new FindsAdapter(this, list);
		views.setAdapter(adapter);
		map = new HashMap<String, String>();
		map.put("id", sp.getId());
		
		if (bundle.getBoolean("game")) {
			map.put("isGame", "1");
		}else {
			map.put("isGame", "0");
		}
		
		request = new RequestVo(R.string.url_addLable, map, new FindPlayerParser(), this);
		this.getDataFromServer(Constanst.GET, request, new DataCallback<List<FindPlayer>>() {

			@Override
			public void loadData(List<FindPlayer> param, Boolean paramB) {
				if (null != param) {
					// Results are appended, not substituted, so each load adds to the rows already
					// shown.
					list.addAll(param);
					adapter.notifyDataSetChanged();
				}else {
					toast();
				}
			}
		});
	}
	
	/**
	 * Reuses the request built in progressLoading, so it repeats the same query. Its results are
	 * appended like the first load.
	 */
	private void getData() {
		this.getDataFromServer(Constanst.GET, request, new DataCallback<List<FindPlayer>>() {

			@Override
			public void loadData(List<FindPlayer> param, Boolean paramB) {
				if (null != param) {
					list.addAll(param);
					adapter.notifyDataSetChanged();
				}else {
					toast();
				}
			}
		});
	}

	@Override
	protected void release() {
		back = null;
		introduce = null;
		views = null;
		adapter = null;
		request = null;
		map = null;
		list = null;
	}

	@Override
	protected void onDestroy() {
		release();
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The shared bundle is changed in place. "player" stays in it and is carried along when
		// back reopens G_Chats.
		bundle.putParcelable("player", adapter.getItem(position));
		open(G_Player.class, bundle);
	}

	@Override
	public void onHeaderRefresh(PullRefresh view) {
		
	}

	@Override
	public void onFooterLoad(PullRefresh view) {
		
	}
}
