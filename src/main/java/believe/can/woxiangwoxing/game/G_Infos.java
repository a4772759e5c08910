package believe.can.woxiangwoxing.game;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import believe.can.woxiangwoxing.R;
import believe.can.woxiangwoxing.activity.Chat;
import believe.can.woxiangwoxing.adapter.InfosAdapter;
import believe.can.woxiangwoxing.base.BaseActivity;
import believe.can.woxiangwoxing.conf.Constanst;
import believe.can.woxiangwoxing.parser.InviteParser;
import believe.can.woxiangwoxing.parser.SuccessParser;
import believe.can.woxiangwoxing.tool.DialogTool;
import believe.can.woxiangwoxing.tool.RequestVo;
import believe.can.woxiangwoxing.util.DataCallback;
import believe.can.woxiangwoxing.view.SlidListView;
import believe.can.woxiangwoxing.vo.InviteInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Invitation list. Tapping a row acts on its type, and refusing removes the row after the server
 * confirms.
 */
public class G_Infos extends BaseActivity implements View.OnClickListener, SlidListView.IXListViewListener, 
InfosAdapter.OnRefuseClickListener, InfosAdapter.OnClickItemListener{

	/** 返回键 **/
	private TextView back = null;
	/** 帮助键 **/
	private TextView introduce = null;
	/** 参照物 **/
	private LinearLayout layout = null;
	/** 列表容器 **/
	private SlidListView views = null;
	/** 适配器 **/
	private InfosAdapter adapter = null;
	/** 数据加载 **/
	private List<InviteInfo> list = null;
	/** 参数 **/
	private HashMap<String, String> map = null;
	/** 传参对象 **/
	private RequestVo request = null;
	/** 更新页面 **/
	private Handler handler = null;
	/** 参数 **/
	private Bundle bundle = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wo_infos);
		
		findView();
		progressLoading();
		setListener();
	}

	@Override
	protected void findView() {
		back = (TextView) findViewById(R.id.back);
		introduce = (TextView) findViewById(R.id.save);
		views = (SlidListView) findViewById(R.id.info);
		layout = (LinearLayout) findViewById(R.id.bgl);
	}

	@Override
	protected void setListener() {
		back.setOnClickListener(this);
		introduce.setOnClickListener(this);
		views.setXListViewListener(this);
		views.setPullLoadEnable(true);
		// adapter is created in progressLoading, so setListener must run after it, as in onCreate.
		adapter.setListener(this);
		adapter.setRefuseClick(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			open(G_Chats.class, bundle);
			break;
			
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
		bundle = this.getIntent().getExtras();
		list = new ArrayList<InviteInfo>();
		// layout is handed to the adapter, so findView must have run or the adapter receives null.
		adapter = new InfosAdapter(this, layout, list);
		views.setAdapter(adapter);
		map = new HashMap<String, String>();
		map.put("id", sp.getId());
		request = new RequestVo(R.string.url_infos, map, new InviteParser(), this);
		this.getDataFromServer(Constanst.GET, request, new DataCallback<List<InviteInfo>>() {

			@Override
			public void loadData(List<InviteInfo> param, Boolean paramB) {
				if (list == null) return;
				if (null != param) {
					list.addAll(param);
					adapter.notifyDataSetChanged();
				}else {
					toast();
				}
			}
		});
		
		// onRefresh and onLoadMore post to this handler, so it must exist before the list can be
		// pulled.
		handler = new Handler();
	}

	@Override
	public void onClickItem(int position) {
		// Type codes going by the messages: 0 waits for the other side, 1 and 3 open Chat, 2 was
		// declined by the other side, 4 awaits this user's acceptance, and any other value counts
		// as declined by this user.
		switch (adapter.getItem(position).getType()) {
		case 0 :
			toast("对方还没有同意哦，请耐心等待哈！");
			break;
			
		case 1://接受则跳转到聊天界面
			// Chat talks with sp's tId. The numeric id is stored as a string, and the shared bundle
			// keeps these keys for later screens.
			sp.setTId(adapter.getItem(position).getId()+"");
			bundle.putString("id", adapter.getItem(position).getId()+"");
			bundle.putString("name", adapter.getItem(position).getName());
			sp.setGo(1);
			open(Chat.class, bundle);
			break;
			
		case 2:
			toast("很遗憾，对方拒绝了您的邀请哦！去邀请其他人试试哈！");
			break;
			
		case 3://接受则跳转到聊天界面
			sp.setTId(adapter.getItem(position).getId()+"");
			bundle.putString("id", adapter.getItem(position).getId()+"");
			bundle.putString("name", adapter.getItem(position).getName());
			sp.setGo(1);
			open(Chat.class, bundle);
			break;
			
		case 4:
			toast("您还没有同意ta的邀请哦，请先同意哈！");
			break;
			
		default:
			toast("既然已经拒绝了，就没有什么好留恋的哈！");
			break;
		}
	}
	
	private void getData() {
		this.getDataFromServer(Constanst.GET, request, new DataCallback<List<InviteInfo>>() {

			@Override
			public void loadData(List<InviteInfo> param, Boolean paramB) {
				if (list == null) return;
				if (null != param) {
					// Cleared first so a reload replaces the rows. A null result keeps the old
					// rows and shows no toast.
					list.clear();
					list.addAll(param);
					adapter.notifyDataSetChanged();
				}
			}
		});
	}
	
	@Override
	public void onRefresh() {
		// Refresh and load more both do the same full reload after 1000 ms, with no paging.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				getData();
			}
		}, 1000);
	}

	@Override
	public void onLoadMore() {
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				getData();
			}
		}, 1000);
	}
	
	@Override
	public void onRefuseClick(final int position) {
		// A map and request of its own, so later reloads still ask for the list.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("id", sp.getId());
		map.put("taId", adapter.getItem(position).getId()+"");
		map.put("refuse", "1");
		RequestVo request = new RequestVo(R.string.url_addLable, map, new SuccessParser(), this);
		// Only null counts as failure. Any Boolean, even false, removes the row.
		this.getDataFromServer(Constanst.POST, request, new DataCallback<Boolean>() {

			@Override
			public void loadData(Boolean obj, Boolean paramB) {
				if (list == null) return;
				if (null == obj) {
					toast();
				}else {
					// Removing by position only holds while list order matches the adapter's
					// positions.
					list.remove(position);
					adapter.notifyDataSetChanged();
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
		list = null;
		request = null;
		map = null;
		bundle = null;
		handler.removeCallbacksAndMessages(null);
		handler = null;
	}

	@Override
	protected void onDestroy() {
		release();
		super.onDestroy();
	}

	
}
