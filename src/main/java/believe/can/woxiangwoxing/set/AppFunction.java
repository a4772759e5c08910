package believe.can.woxiangwoxing.set;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import believe.can.woxiangwoxing.R;
import believe.can.woxiangwoxing.base.BaseActivity;

/**
 * Page whose only control, back, returns to AppIntroduce, as the back key also does.
 */
public class AppFunction extends BaseActivity implements View.OnClickListener{
	private TextView back=null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shezhi_app_introduce_function);
		findView();
		setListener();
	}

	@Override
	protected void findView() {
		back=(TextView)findViewById(R.id.back);
	}

	@Override
	protected void setListener() {
		back.setOnClickListener(this);
	}

	@Override
	protected void progressLoading() {}

	@Override
	public void onClick(View arg0) {
		// Every click on this screen opens AppIntroduce.
		open(AppIntroduce.class);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode==KeyEvent.KEYCODE_BACK){
			// The back key opens AppIntroduce; the method returns false for every key.
			open(AppIntroduce.class);
		}
		return false;
	}

	@Override
	protected void release() {
		back=null;
		System.gc();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		release();
	}
}
