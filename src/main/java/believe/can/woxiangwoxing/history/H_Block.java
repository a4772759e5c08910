/*
 * A hub for two block lists. It shows two counts read from stored preferences and opens H_IBlock
 * or H_BlockI when the matching row is tapped. The save view shows a toast that explains how the
 * light and grey values and their ratios are worked out. Both the back view and the hardware back
 * key open H_History.
 */
package believe.can.woxiangwoxing.history;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import believe.can.woxiangwoxing.R;
import believe.can.woxiangwoxing.base.BaseActivity;
import believe.can.woxiangwoxing.i.H_History;

public class H_Block extends BaseActivity implements
		View.OnClickListener {
	private RelativeLayout iBlock = null;
	private RelativeLayout blockI = null;
	private TextView back = null;
	private TextView introduce = null;
	private TextView iBNum = null;
	private TextView bINum = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guang_block);
		findView();
		progressLoading();
		setListener();
	}

	protected void findView() {
		back = (TextView) this.findViewById(R.id.back);
		introduce = (TextView) this.findViewById(R.id.save);
		iBlock = (RelativeLayout) this.findViewById(R.id.r1);
		blockI = (RelativeLayout) this.findViewById(R.id.r2);
		iBNum = (TextView) this.findViewById(R.id.iBNum);
		bINum = (TextView) this.findViewById(R.id.bINum);
	}

	protected void setListener() {
		back.setOnClickListener(this);
		introduce.setOnClickListener(this);
		iBlock.setOnClickListener(this);
		blockI.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			this.open(H_History.class);
			break;
		case R.id.save:
			// By this text, light degree is light value over the total of light and grey. For
			// example, 3 completed and 1 not completed gives 3/4.
			this.toast("光明值=圆满完结次数\n灰白值=非圆满完结次数\n光灰总值=光明值+灰白值\n光明度=光明值/光灰总值\n灰白度=灰白值/光灰总值");
			break;
		case R.id.r1:
			this.open(H_IBlock.class);
			break;
		case R.id.r2:
			this.open(H_BlockI.class);
			break;
		}
	}

	protected void progressLoading() {
		iBNum.setText(sp.getIBlock());
		bINum.setText(sp.getBlockI());
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// super.onKeyDown is never called, and returning false reports the key as not handled,
		// even after H_History is opened.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.open(H_History.class);
		}
		return false;
	}

	/**
	 * Clears the view fields when the activity is destroyed.
	 */
	protected void release() {
		back = null;
		introduce = null;
		iBlock = null;
		blockI = null;
		iBNum = null;
		bINum = null;
		System.gc();
	}

	@Override
	protected void onDestroy() {
		this.release();
		super.onDestroy();
	}
}
