/*
 * Shows two blocking rows for the user passed in by H_TaHistory, each with a count read from the
 * incoming extras Bundle under "tB" and "bT". onCreate binds the views, fills them from the Bundle
 * and only then wires the clicks, so the Bundle is set before any tap forwards it. Tapping a row
 * opens H_TaBlock or H_BlockTa, and back returns to H_TaHistory, always with the same Bundle, so
 * the "id" and other keys travel along both ways.
 */
package believe.can.woxiangwoxing.history;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import believe.can.woxiangwoxing.R;
import believe.can.woxiangwoxing.base.BaseActivity;

public class H_TBlock extends BaseActivity implements View.OnClickListener{
	
	private TextView back=null;
	private TextView introduce=null;
	private RelativeLayout iBlock=null;//ta屏蔽的
	private RelativeLayout blockI=null;//屏蔽ta的
	private TextView iBNum=null;
	private TextView bINum=null;
	private TextView iB=null;
	private TextView bI=null;
	/**
	 * Extras received from the opener, passed unchanged as the extras of every screen opened from
	 * here.
	 */
	private Bundle bun=null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guang_block);
		findView();
		progressLoading();
		setListener();
	}

	@Override
	protected void findView() {
		this.back=(TextView)findViewById(R.id.back);
		this.introduce=(TextView)findViewById(R.id.save);
		this.iBlock=(RelativeLayout)findViewById(R.id.r1);
		this.blockI=(RelativeLayout)findViewById(R.id.r2);
		this.iBNum=(TextView)findViewById(R.id.iBNum);
		this.bINum=(TextView)findViewById(R.id.bINum);
		this.iB=(TextView)findViewById(R.id.iBlock);
		this.bI=(TextView)findViewById(R.id.blockI);
	}

	@Override
	protected void setListener() {
		this.back.setOnClickListener(this);
		this.introduce.setOnClickListener(this);
		this.iBlock.setOnClickListener(this);
		this.blockI.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.back:
			open(H_TaHistory.class, bun);
			break;
		case R.id.save:
			// Tapping the label shows the formulas linking the light and gray counts and their
			// ratios, the same text the other history screens show.
			toast("光明值=圆满完结次数\n灰白值=非圆满完结次数\n光灰总值=光明值+灰白值\n光明度=光明值/光灰总值\n灰白度=灰白值/光灰总值");
			break;
		case R.id.r1://ta屏蔽的
			open(H_TaBlock.class, bun);
			break;
		case R.id.r2://屏蔽ta的
			open(H_BlockTa.class, bun);
			break;
		default:
			break;
		}
	}

	@Override
	protected void progressLoading() {
		this.bun=this.getIntent().getExtras();
		iB.setText("ta屏蔽的");
		bI.setText("屏蔽ta的");
		// The counts already arrive as strings, written by H_TaHistory's detail tap from its
		// iBlockCount ("tB") and blockICount ("bT"), so nothing is formatted here.
		this.iBNum.setText(bun.getString("tB"));
		this.bINum.setText(bun.getString("bT"));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode==KeyEvent.KEYCODE_BACK){
			// Hardware back opens the history screen with the same Bundle rather than only
			// finishing, so that screen gets its "id" again.
			open(H_TaHistory.class, bun);
		}
		return false;
	}
	@Override
	protected void release() {
		this.back=null;
		this.introduce=null;
		this.iBlock=null;
		this.blockI=null;
		this.iBNum=null;
		this.bINum=null;
		this.iB=null;
		this.bI=null;
		System.gc();
	}
	@Override
	protected void onDestroy() {
		// View references are cleared before the base class tears the screen down.
		this.release();
		super.onDestroy();
	}
}
