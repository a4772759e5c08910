/*
 * Lets the user pick a chat background from a grid of drawable ids and saves the tapped id through
 * a Share store named "MY". findView builds the grid adapter from pics. progressLoading creates
 * the store that onItemClick writes to. The back button returns to ChatBg.
 */
package believe.can.woxiangwoxing.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import believe.can.woxiangwoxing.R;
import believe.can.woxiangwoxing.adapter.GridAdapter;
import believe.can.woxiangwoxing.base.BaseActivity;
import believe.can.woxiangwoxing.set.ChatBg;
import believe.can.woxiangwoxing.tool.Share;

/***
 * 选择聊天背景图片
 * 
 *
 */
public class SelectPic extends BaseActivity implements View.OnClickListener , AdapterView.OnItemClickListener {
private TextView back = null;// 返回
	private GridView views = null;// 列表
	private GridAdapter adapter = null;// 适配器
	private Share sp = null;// 存储
	/**
	 * Drawable ids shown in the grid; a tapped position indexes this array directly, so the
	 * adapter must show the same entries in the same order.
	 */
	private int pics[] = {
		R.drawable.ic_launcher,
		R.drawable.ic_launcher,
		R.drawable.ic_launcher,
	};// 图片
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shezhi_system_bg);
		findView();
		progressLoading();
		setListener();
	}

	@Override
	protected void findView() {
		back = (TextView)findViewById(R.id.back);
		views = (GridView)findViewById(R.id.systemPics);
		adapter = new GridAdapter(this , pics);
		views.setAdapter(adapter);
	}

	@Override
	protected void setListener() {
		back.setOnClickListener(this);
		views.setOnItemClickListener(this);
	}

	@Override
	public void onClick(View arg0) {
		open(ChatBg.class);
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
		// This only stores the id; the screen stays open and nothing else is updated here.
		sp.setChatBg(pics[position]);
	}
	
	@Override
	protected void progressLoading() {
		sp = new Share(this , "MY");
	}
	
	@Override
	protected void release() {
		back = null;
		views = null;
		adapter = null;
		sp = null;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
