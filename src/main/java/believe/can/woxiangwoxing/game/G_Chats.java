package believe.can.woxiangwoxing.game;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import believe.can.woxiangwoxing.R;
import believe.can.woxiangwoxing.base.BaseActivity;
import believe.can.woxiangwoxing.conf.Constanst;
import believe.can.woxiangwoxing.parser.ChatsParser;
import believe.can.woxiangwoxing.tool.DialogTool;
import believe.can.woxiangwoxing.tool.RequestVo;
import believe.can.woxiangwoxing.util.DataCallback;

import java.util.HashMap;

/**
 * Entry screen for either chats or the game, chosen by the boolean "game" extra. The choice sets
 * both the title and the "isGame" flag sent to the server.
 */
public class G_Chats extends BaseActivity implements View.OnClickListener {
	
	/** 返回键 **/
	private TextView back = null;
	/** 找人键 **/
	private TextView finds = null;
	/** 标题 **/
	private TextView title = null;
	/** 通知数量 **/
	private TextView nums = null;
	/** 帮助键 **/
	private TextView introduce = null;
	/** 邀请信息入口 **/
	private RelativeLayout info = null;
	/** 参照物 **/
	private LinearLayout layout = null;
	/** 参数 **/
	private HashMap<String, String> map = null;
	/** 传参对象 **/
	private RequestVo request = null;
	/** 接收参数 **/
	private Bundle bundle = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chats);
		
		// findView must run first: progressLoading writes to title and nums, and setListener
		// registers on the views.
		findView();
		progressLoading();
		setListener();
	}

	@Override
	protected void findView() {
		back = (TextView) findViewById(R.id.back);
		finds = (TextView) findViewById(R.id.finds);
		title = (TextView) findViewById(R.id.titles);
		info = (RelativeLayout) findViewById(R.id.o);
		nums = (TextView) findViewById(R.id.nums);
		introduce = (TextView) findViewById(R.id.save);
		layout = (LinearLayout) findViewById(R.id.bgl);
	}

	@Override
	protected void setListener() {
		back.setOnClickListener(this);
		finds.setOnClickListener(this);
		info.setOnClickListener(this);
		introduce.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			open(G_Relax.class);
			break;
			
		case R.id.save:
			DialogTool.showDialog(this, layout, "说明", "夸到吐介绍：\n"
					+ "1，双方以文字聊天的形式夸赞对方，或者正能量鼓励对方，双方自主约定规则，系统没有硬性要求，建议双方都能为对方着想，不反复说同样的话，不过多暂停，不让对方等太久。\n\n"
					+ "2，任一方点击“游戏结束”后，游戏结束，双方都不能再与对方及时聊天。\n\n"
					+ "3，点击“清除记录”，本次游戏记录将被永久删除，如想保存游戏记录，请提前截屏保存。");
			break;

		case R.id.finds:
			open(G_Finds.class, bundle);
			break;

		// Only back, finds, info and introduce are registered, so this branch is the info entry
		// (R.id.o).
		default:
			open(G_Infos.class, bundle);
			break;
		}
	}
	
	@Override
	protected void progressLoading() {
		// The intent must carry extras. getExtras returns null otherwise, and bundle.getBoolean
		// would throw.
		bundle = this.getIntent().getExtras();
		map = new HashMap<String, String>();
		map.put("name", sp.getId());
		
		// A missing "game" key reads as false, so the screen falls back to chats and "isGame"
		// becomes "0".
		if (bundle.getBoolean("game")) {
			title.setText(R.string.game);
			map.put("isGame", "1");
		}else {
			title.setText(R.string.chats);
			map.put("isGame", "0");
		}
		
		nums.setVisibility(View.GONE);
		request = new RequestVo(R.string.url_addLable, map, new ChatsParser(), this);
		this.getDataFromServer(Constanst.GET, request, new DataCallback<Integer>() {

			@Override
			public void loadData(Integer param, Boolean paramB) {
				if (nums == null) return;
				// A null count leaves the badge hidden.
				if (null != param) {
					nums.setText(""+param);
					nums.setVisibility(View.VISIBLE);
				}
			}
		});
		
	}

	@Override
	protected void release() {
		back = null;
		finds = null;
		info = null;
		nums = null;
		map = null;
		request = null;
	}

	@Override
	protected void onDestroy() {
		release();
		super.onDestroy();
	}
}
