/*
 * Shows a user's history summary: onCreate binds the layout's text views, requests the history for
 * the stored user id, and fills those views from the parsed HistoryLog when the callback arrives.
 * The callback also copies the two block counts into the shared preferences object. It keeps the
 * light and gray values and degrees in fields, which onClick later sends as string extras to
 * H_LGHistory. Both the back button and the back key open MenuI, and onDestroy clears every
 * reference through release.
 */
package believe.can.woxiangwoxing.i;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import believe.can.woxiangwoxing.R;
import believe.can.woxiangwoxing.activity.MenuI;
import believe.can.woxiangwoxing.base.BaseActivity;
import believe.can.woxiangwoxing.conf.Constanst;
import believe.can.woxiangwoxing.history.H_Block;
import believe.can.woxiangwoxing.history.H_LGHistory;
import believe.can.woxiangwoxing.parser.history.HistoryParser;
import believe.can.woxiangwoxing.tool.RequestVo;
import believe.can.woxiangwoxing.util.DataCallback;
import believe.can.woxiangwoxing.vo.history.HistoryLog;

import java.util.HashMap;

/**
 * 历史记录=H_History
 */
public class H_History extends BaseActivity implements View.OnClickListener {
	/**
	 * 返回值
	 */
	private TextView back = null;
	/**
	 * 保存
	 */
	private TextView introduce = null;
	/**
	 * 光明值
	 */
	private TextView lNum = null;
	/**
	 * 光明度
	 */
	private TextView lLevel = null;
	/**
	 * 光明历史
	 */
	private TextView light = null;
	/**
	 * 灰白值
	 */
	private TextView gNum = null;
	/**
	 * 灰白度
	 */
	private TextView gLevel = null;
	/**
	 * 灰白历史
	 */
	private TextView gray = null;
	/**
	 * 信息总数
	 */
	private TextView blockNum = null;
	/**
	 * 我屏蔽
	 */
	private TextView iBlock = null;
	/**
	 * 屏蔽我
	 */
	private TextView blockI = null;
	/**
	 * 获取信息清单
	 */
	private TextView detail = null;
	/**
	 * Built in progressLoading and held only so release can clear it.
	 */
	private HashMap<String, String> map = null;
	private RequestVo vo = null;
	/**
	 * 光明值
	 */
	private int lightValue = 0;
	/**
	 * 灰白值
	 */
	private int grayValue = 0;
	/**
	 * 光明度
	 */
	private int lightDegree = 0;
	/**
	 * 灰白度
	 */
	private int grayDegree = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guang_history);
		// findView must run before setListener, which dereferences the views it binds.
		findView();
		progressLoading();
		setListener();
	}

	protected void findView() {
		back = (TextView) findViewById(R.id.back);
		introduce = (TextView) findViewById(R.id.save);
		lNum = (TextView) findViewById(R.id.lightNum);
		lLevel = (TextView) findViewById(R.id.lightLevel);
		light = (TextView) findViewById(R.id.lHistory);
		gNum = (TextView) findViewById(R.id.grayNum);
		gLevel = (TextView) findViewById(R.id.grayLevel);
		gray = (TextView) findViewById(R.id.gHistory);
		blockNum = (TextView) findViewById(R.id.blockNum);
		iBlock = (TextView) findViewById(R.id.iBlock);
		blockI = (TextView) findViewById(R.id.blockI);
		detail = (TextView) findViewById(R.id.detail);
	}

	protected void setListener() {
		back.setOnClickListener(this);
		introduce.setOnClickListener(this);
		light.setOnClickListener(this);
		gray.setOnClickListener(this);
		detail.setOnClickListener(this);
	}

	protected void progressLoading() {
		// Request parameters start with the user id; fillValues may return a different map, so its
		// result replaces this one.
		map = new HashMap<String, String>();
		map.put("uid", sp.getId());
		map = fillValues(map);
		vo = new RequestVo(R.string.url_history, map, new HistoryParser(), this);
		getDataFromServer(Constanst.GET, vo,
				new DataCallback<HistoryLog>() {
					@Override
					public void loadData(HistoryLog param, Boolean paramB) {
						// The callback can arrive after release has nulled the views, so each view
						// is checked before its text is set.
						if (param != null) {
							lightValue = param.getLNum();
							grayValue = param.getGNum();
							lightDegree = param.getLLevel();
							grayDegree = param.getGLevel();
							// Appending "" turns the int counts into the strings the preferences
							// setters take.
							sp.setIBlock(param.getIBlock() + "");
							sp.setBlockI(param.getBlockI() + "");
							if (lNum != null)
								lNum.setText("光明值" + param.getLNum());
							if (lLevel != null)
								lLevel.setText("光明度" + param.getLLevel() + "%");
							if (gLevel != null)
								gLevel.setText("灰白度" + param.getGLevel() + "%");
							if (blockNum != null)
								blockNum.setText(param.getInfoNum() + "");
							// A count of zero or less leaves the layout's own text in place.
							if (param.getIBlock() > 0 && iBlock != null)
								iBlock.setText("我屏蔽了" + param.getIBlock() + "人");
							if (param.getBlockI() > 0 && blockI != null)
								blockI.setText(param.getBlockI() + "人屏蔽了我");
							if (gNum != null)
								gNum.setText("灰白值" + param.getGNum());
						} else {
							// A null result means nothing was parsed, so only the error toast is
							// shown.
							toast();
						}
					}
				});
	}

	@Override
	public void onClick(View v) {
		// Only the two history cases put anything into this bundle.
		Bundle bun = new Bundle();
		switch (v.getId()) {
		case R.id.back:
			open(MenuI.class);
			break;
		case R.id.lHistory:
			bun.putBoolean("isLight", true);
			// These fields stay 0 until the callback fills them, so a click before the response
			// sends "0".
			bun.putString("num", lightValue + "");
			bun.putString("level", lightDegree + "");
			open(H_LGHistory.class, bun);
			break;
		case R.id.gHistory:
			bun.putString("num", grayValue + "");
			bun.putString("level", grayDegree + "");
			bun.putBoolean("isLight", false);
			open(H_LGHistory.class, bun);
			break;
		case R.id.detail:
			open(H_Block.class);
			break;
		// Only five views get this listener, so the default case is reached only by the save view,
		// which shows the formula help. For example, light 3 and gray 1 give a total of 4, a light
		// degree of 75% and a gray degree of 25%.
		default:
			toast("光明值=圆满完结次数\n灰白值=非圆满完结次数\n光灰总值=光明值+灰白值\n光明度=光明值/光灰总值\n灰白度=灰白值/光灰总值");
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			open(MenuI.class);
		}
		// Returns false for every key, including back after MenuI is opened, so the key is
		// reported as not handled.
		return false;
	}

	/**
	 * Nulls every view and request field.
	 */
	protected void release() {
		back = null;
		introduce = null;
		lNum = null;
		lLevel = null;
		light = null;
		gNum = null;
		gLevel = null;
		gray = null;
		blockNum = null;
		iBlock = null;
		blockI = null;
		detail = null;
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
