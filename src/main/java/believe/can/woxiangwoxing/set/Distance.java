/*
 * Lets the user choose whether their distance is shown to others. On creation the current state is
 * fetched with NotifiParser, and isDisShow picks the option that gets the large_button background,
 * which marks it as chosen. A tap posts f=1 (show) or f=0 (hide) and restyles both buttons right
 * away without waiting for the reply. A failed reply only shows a toast.
 */
package believe.can.woxiangwoxing.set;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import believe.can.woxiangwoxing.R;
import believe.can.woxiangwoxing.base.BaseActivity;
import believe.can.woxiangwoxing.conf.Constanst;
import believe.can.woxiangwoxing.parser.FeedbackParser;
import believe.can.woxiangwoxing.parser.want.NotifiParser;
import believe.can.woxiangwoxing.tool.RequestVo;
import believe.can.woxiangwoxing.util.DataCallback;
import believe.can.woxiangwoxing.vo.Notifi;

import java.util.HashMap;

/**
 * 显示及拒绝显示查询状态
 */
public class Distance extends BaseActivity implements OnClickListener {
	private TextView back = null;
	private Button show = null;
	private Button dis = null;

	/**
	 * Replaced by each request, both the initial state lookup and every toggle.
	 */
	private RequestVo vo = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shezhi_distance);
		findView();
		progressLoading();
		setListener();
	}

	@Override
	protected void findView() {
		back = (TextView) findViewById(R.id.back);
		show = (Button) findViewById(R.id.showDis);
		dis = (Button) findViewById(R.id.disDis);
	}

	@Override
	protected void setListener() {
		back.setOnClickListener(this);
		show.setOnClickListener(this);
		dis.setOnClickListener(this);
	}

	@Override
	protected void progressLoading() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("uid", sp.getId());
		map = fillValues(map);
		vo = new RequestVo(R.string.url_state, map, new NotifiParser(), this);
		getDataFromServer(Constanst.GET, vo, new DataCallback<Notifi>() {

			@Override
			public void loadData(Notifi param, Boolean paramB) {
				// A null state leaves both buttons with their layout backgrounds.
				if (param != null) {
					if (param.isDisShow()) {
						show.setBackgroundResource(R.drawable.large_button);
						dis.setBackgroundResource(R.drawable.small_button);
					} else {
						show.setBackgroundResource(R.drawable.small_button);
						dis.setBackgroundResource(R.drawable.large_button);
					}
				}
			}
		});
	}

	private void showDistance(boolean isShow) {
		HashMap<String, String> map = new HashMap<String, String>();
		// Encodes the choice as the string flag f: "1" for showing and "0" for hiding.
		if (isShow) {
			map.put("f", "1");
		} else {
			map.put("f", "0");
		}
		map.put("uid", sp.getId());
		map = fillValues(map);
		vo = new RequestVo(R.string.url_distance, map, new FeedbackParser(),
				this);
		getDataFromServer(Constanst.POST, vo, new DataCallback<Integer>() {

			@Override
			public void loadData(Integer param, Boolean paramB) {
				// A null result and any non-zero code are both treated as failure. The toast does
				// not restore the previous highlight.
				if (param == null || param != 0) {
					toast();
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.showDis:
			showDistance(true);
			show.setBackgroundResource(R.drawable.large_button);
			dis.setBackgroundResource(R.drawable.small_button);
			break;
		case R.id.disDis:
			showDistance(false);
			show.setBackgroundResource(R.drawable.small_button);
			dis.setBackgroundResource(R.drawable.large_button);
			break;
		// Only back, show and dis have listeners, so only the back label reaches this branch, and
		// it returns to Set.
		default:
			open(Set.class);
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back routes to Set through open. For every key, false is returned without calling super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			open(Set.class);
		}
		return false;
	}

	@Override
	protected void release() {
		back = null;
		show = null;
		dis = null;
		vo = null;
		System.gc();
	}

	@Override
	protected void onDestroy() {
		release();
		super.onDestroy();
	}

}
