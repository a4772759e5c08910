/*
 * Entry page for either the light or the grey history, chosen by the boolean extra isLight, which
 * only sets the title here. The two section buttons open H_Open or H_Person and forward the same
 * extras, so the choice carries down; back, by button or key, goes to H_History with no extras.
 */
package believe.can.woxiangwoxing.history;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import believe.can.woxiangwoxing.R;
import believe.can.woxiangwoxing.base.BaseActivity;
import believe.can.woxiangwoxing.i.H_History;

/**
 * 光明史 / 灰白史
 */
public class H_LGHistory extends BaseActivity implements View.OnClickListener {

	
	private TextView back = null;
	private TextView type = null;
	private TextView introduce = null;
	private TextView open = null;
	private TextView person = null;
	private Bundle bun = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guang_light_history);
		findView();
		progressLoading();
		setListener();
	}
	
	@Override
	protected void findView() {
		back=(TextView) findViewById(R.id.back);
		introduce=(TextView) findViewById(R.id.save);
		type = (TextView) findViewById(R.id.types);
		open = (TextView) findViewById(R.id.openSection);
		person = (TextView) findViewById(R.id.personSection);
	}

	@Override
	protected void setListener() {
		back.setOnClickListener(this);
		introduce.setOnClickListener(this);
		open.setOnClickListener(this);
		person.setOnClickListener(this);
	}

	@Override
	protected void progressLoading() {
		bun=getIntent().getExtras();
		// A missing isLight reads as false, so the grey title shows.
		if(bun.getBoolean("isLight")){
			type.setText("光明史");
		} else {
			type.setText("灰白史");
		}
	}

			
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			open(H_History.class);
			break;
		case R.id.save:
			toast("光明值=圆满完结次数\n灰白值=非圆满完结次数\n光灰总值=光明值+灰白值\n光明度=光明值/光灰总值\n灰白度=灰白值/光灰总值");
			break;
		case R.id.openSection:
			open(H_Open.class, bun);
			break;

		// Only four views have listeners, so anything other than back, save or the public section
		// is the personal section.
		default:
			open(H_Person.class, bun);
			break;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 4 is KeyEvent.KEYCODE_BACK; returning false reports the key as unhandled.
		if (keyCode == 4) {
			open(H_History.class);
		}
		return false;
	}

	@Override
	protected void release() {
		back = null;
		type = null; 
		introduce = null;
		open = null;
		person = null;
		System.gc();
	}

	@Override
	protected void onDestroy() {
		release();
		super.onDestroy();
	}

}
