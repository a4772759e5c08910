/*
 * Shows chat background choices in a grid filled by ChatBgAdapter. The back view and the back key
 * both call open(Set.class). Tapping the other listened view, ok, shows a save toast; this class
 * stores no choice itself.
 */
package believe.can.woxiangwoxing.set;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import believe.can.woxiangwoxing.R;
import believe.can.woxiangwoxing.adapter.ChatBgAdapter;
import believe.can.woxiangwoxing.base.BaseActivity;

public class SystemBg extends BaseActivity implements View.OnClickListener {

	private TextView back = null,ok = null;
	private GridView views = null;
	private ChatBgAdapter adapter = null;
	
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
		back = (TextView) findViewById(R.id.back);
		ok = (TextView) findViewById(R.id.que);
		views = (GridView) findViewById(R.id.systemPics);
	}

	@Override
	protected void setListener() {
		back.setOnClickListener(this);
		ok.setOnClickListener(this);
	}

	@Override
	protected void progressLoading() {
		// The adapter is built in progressLoading, which onCreate calls after findView, so views
		// is already found.
		adapter = new ChatBgAdapter(this);
		views.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.back:
			open(Set.class);
			break;
		// Only ok reaches here, since back has its own case and no other view has this listener.
		default:
			toast("保存成功！");
			break;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			open(Set.class);
		}
		return false;
	}

	@Override
	protected void release() {
		back = null;
		ok = null;
		views = null;
		adapter = null;
		System.gc();
	}

	@Override
	protected void onDestroy() {
		release();
		super.onDestroy();
	}
	
}
