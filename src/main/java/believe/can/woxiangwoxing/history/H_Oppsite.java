/*
 * Chat screen for one contact: the title comes from the name extra, and earlier messages are read
 * from the local DBOppsite store by the int id extra, after which the list scrolls to its last
 * row. Sending puts the user's id and the trimmed input into a map kept across sends and posts
 * through GetAndPost; a false result shows the generic toast. Back, by button or key, opens
 * TradeCommand.
 */
package believe.can.woxiangwoxing.history;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import believe.can.woxiangwoxing.R;
import believe.can.woxiangwoxing.adapter.history.OppsiteAdapter;
import believe.can.woxiangwoxing.base.BaseActivity;
import believe.can.woxiangwoxing.dao.DBOppsite;
import believe.can.woxiangwoxing.message.TradeCommand;
import believe.can.woxiangwoxing.net.GetAndPost;
import believe.can.woxiangwoxing.tool.RequestVo;
import believe.can.woxiangwoxing.vo.OppsiteData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 聊天
 */
public class H_Oppsite extends BaseActivity implements View.OnClickListener {
	private TextView back = null;
	private TextView name = null;
	private TextView send = null;
	private ImageView face = null;
	private EditText edit = null;
	private ListView views = null;
	private OppsiteAdapter adapter = null;
	private HashMap<String, String> map = null;
	private RequestVo vo = null;
	private List<OppsiteData> list = null;
	private DBOppsite db = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chat);
		findView();
		progressLoading();
		setListener();
	}

	@Override
	protected void findView() {
		back = (TextView) findViewById(R.id.back);
		name = (TextView) findViewById(R.id.taName);
		send = (TextView) findViewById(R.id.send);
		views = (ListView) findViewById(R.id.chatRoom);
		edit = (EditText) findViewById(R.id.chats);
	}

	@Override
	protected void setListener() {
		back.setOnClickListener(this);
		send.setOnClickListener(this);
		face.setOnClickListener(this);
	}

	@Override
	protected void progressLoading() {
		name.setText(this.getIntent().getExtras().getString("name"));
		db = new DBOppsite(this);
		list = new ArrayList<OppsiteData>();
		// The contact id is read with getInt, unlike the string ids the other screens pass.
		list.addAll(db.findOppsite(this.getIntent().getExtras()
				.getInt("id")));
		views.setAdapter(adapter);
		// Selects the last row so the list opens at its end; with no stored rows the position
		// passed is -1.
		views.setSelection(list.size() - 1);
		map = new HashMap<String, String>();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.send:
			// The map persists between sends; each send overwrites id and content before
			// fillValues runs, so "hi " is sent as "hi".
			map.put("id", sp.getId());
			map.put("content", edit.getText().toString().trim());
			map = super.fillValues(map);
			// The post result is cast to Boolean, and false shows the toast; the input field is
			// not cleared either way.
			if(!(Boolean) GetAndPost.post(vo)){
				toast();
			}
			break;

		default:
			// Any click other than send, including back, opens TradeCommand.
			open(TradeCommand.class);
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 4 is KeyEvent.KEYCODE_BACK; returning false reports the key as unhandled.
		if (keyCode == 4) {
			open(TradeCommand.class);
		}
		return false;
	}

	@Override
	protected void release() {
		back = null;
		name = null;
		send = null;
		face = null;
		edit = null;
		views = null;
		adapter = null;
		map = null;
		vo = null;
		System.gc();
	}

	@Override
	protected void onDestroy() {
		release();
		super.onDestroy();
	}
}
