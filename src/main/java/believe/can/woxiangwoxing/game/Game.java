/*
 * A match screen against an opponent whose name arrives in the "name" extra. Each of the three
 * hand views and the options image posts a numeric result to the game URL. send builds a fresh map
 * and RequestVo on every click, so requests share no state, and its callback stores the server's
 * answer in isOk. The chat list is bound to a ChatAdapter created without data. back returns to
 * G_Chats with the extras this screen was started with.
 */
package believe.can.woxiangwoxing.game;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import believe.can.woxiangwoxing.R;
import believe.can.woxiangwoxing.adapter.ChatAdapter;
import believe.can.woxiangwoxing.base.BaseActivity;
import believe.can.woxiangwoxing.conf.Constanst;
import believe.can.woxiangwoxing.parser.SuccessParser;
import believe.can.woxiangwoxing.tool.RequestVo;
import believe.can.woxiangwoxing.util.DataCallback;

import java.util.HashMap;

public class Game extends BaseActivity implements
		View.OnClickListener {
	private TextView back = null;
	private TextView name = null;
	private TextView shitou = null;
	private TextView jiandao = null;
	private TextView bu = null;
	private ImageView option = null;
	private ListView views = null;
	private ChatAdapter adapter = null;
	private HashMap<String, String> map = null;
	private RequestVo vo = null;
	/**
	 * Holds the last server answer. A null or false answer after a send shows the default toast.
	 */
	private Boolean isOk = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wo_game);
		findView();
		progressLoading();
		setListener();
	}

	protected void findView() {
		back = (TextView) this.findViewById(R.id.back);
		name = (TextView) this.findViewById(R.id.gName);
		shitou = (TextView) findViewById(R.id.shitou);
		jiandao = (TextView) findViewById(R.id.jiandao);
		bu = (TextView) findViewById(R.id.bu);
		option = (ImageView) this.findViewById(R.id.gOptions);
		views = (ListView) this.findViewById(R.id.chatRoom);
	}

	protected void setListener() {
		back.setOnClickListener(this);
		option.setOnClickListener(this);
		jiandao.setOnClickListener(this);
		shitou.setOnClickListener(this);
		bu.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Result codes sent are gOptions 1, bu 1, jiandao 2 and shitou 3.
		switch (v.getId()) {
		case R.id.back:
			this.open(G_Chats.class, getIntent().getExtras());
			break;
		case R.id.gOptions:
			send(1);
			break;
		case R.id.shitou:
			send(3);
			break;
		case R.id.jiandao:
			send(2);
			break;
		case R.id.bu:
			send(1);
			break;
		}
	}

	/**
	 * The result travels as its decimal string under the key "result"; for example, send(3) puts
	 * "3".
	 */
	private void send(int result) {
		map = new HashMap<String, String>();
		map.put("result", result + "");
		Game g = Game.this;
		vo = new RequestVo(R.string.game, map, new SuccessParser(),
				g);
		getDataFromServer(Constanst.POST, vo, new DataCallback<Boolean>() {

			@Override
			public void loadData(Boolean param, Boolean paramB) {
				isOk = param;
				// The null check comes before the negation so that a null answer does not throw
				// when it is unboxed.
				if (isOk == null || !isOk) {
					toast();
				}
			}
		});
	}

	@Override
	protected void progressLoading() {
		// A name "x" is shown as "VSx", with no space between.
		name.setText("VS" + this.getIntent().getExtras()
				.getString("name"));
		adapter = new ChatAdapter(this, null);
		views.setAdapter(adapter);
	}

	protected void release() {
		back = null;
		option = null;
		views = null;
		jiandao = null;
		shitou = null;
		bu = null;
		name = null;
		adapter = null;
		map = null;
		vo = null;
	}

	@Override
	protected void onDestroy() {
		this.release();
		super.onDestroy();
	}
}
