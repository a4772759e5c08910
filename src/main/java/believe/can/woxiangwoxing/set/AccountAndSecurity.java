package believe.can.woxiangwoxing.set;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import believe.can.woxiangwoxing.R;
import believe.can.woxiangwoxing.base.BaseActivity;

/**
 * Settings page that links to password, phone and email screens, and back to Set.
 */
public class AccountAndSecurity extends BaseActivity implements View.OnClickListener{
	private TextView back=null;
	private RelativeLayout updatePsd=null;
	private  RelativeLayout updateTel=null;
	private RelativeLayout bandEmail=null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shezhi_account_security);
		findView();
		setListener();
	}

	@Override
	protected void findView() {
		back=(TextView)findViewById(R.id.back);
		updatePsd=(RelativeLayout)findViewById(R.id.updatePsd);
		bandEmail=(RelativeLayout)findViewById(R.id.bandEmi);
		updateTel=(RelativeLayout)findViewById(R.id.updateTel);
	}

	@Override
	protected void setListener() {
		back.setOnClickListener(this);
		updatePsd.setOnClickListener(this);
		bandEmail.setOnClickListener(this);
		updateTel.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Any click that is not on one of the three rows, including back, opens Set.
		switch(v.getId()){
		case R.id.updatePsd:
			open(UpdatePsd.class);
			break;
		case R.id.updateTel:
			open(UpdateTel.class);
			break;
		case R.id.bandEmi:
			open(BandEmail.class);
			break;
		default:
			open(Set.class);
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key opens Set; the method returns false for every key.
		if(keyCode==KeyEvent.KEYCODE_BACK){
			open(Set.class);
		}
		return false;
	}

	@Override
	protected void progressLoading() {
	}

	@Override
	protected void release() {
		back=null;
		updatePsd=null;
		updateTel=null;
		bandEmail=null;
		System.gc();
	}
	
	@Override
	protected void onDestroy() {
		// Here release runs before super.onDestroy; it only drops view references.
		release();
		super.onDestroy();
	}
}
