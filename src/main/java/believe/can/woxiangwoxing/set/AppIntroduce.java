package believe.can.woxiangwoxing.set;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import believe.can.woxiangwoxing.R;
import believe.can.woxiangwoxing.base.BaseActivity;

/**
 * Hub page for the app introduction screens; back and the back key both lead to Set.
 */
public class AppIntroduce extends BaseActivity implements View.OnClickListener{
	private TextView back=null;
	private TextView abs=null;
	private TextView schemas=null;
	private TextView skill=null;
	private TextView function=null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shezhi_app_introduce);
		findView();
		setListener();
	}

	@Override
	protected void findView() {
		back=(TextView)findViewById(R.id.back);
		abs=(TextView)findViewById(R.id.appAbs);
		schemas=(TextView)findViewById(R.id.appXie);
		skill=(TextView)findViewById(R.id.appSkill);
		function=(TextView)findViewById(R.id.appFuns);
	}

	@Override
	protected void setListener() {
		back.setOnClickListener(this);
		abs.setOnClickListener(this);
		schemas.setOnClickListener(this);
		skill.setOnClickListener(this);
		function.setOnClickListener(this);
	}

	@Override
	protected void progressLoading() {}

	@Override
	public void onClick(View v) {
		// appXie (the agreement) opens AppSchemas; appFuns has no case and falls to default, which
		// opens AppFunction.
		switch(v.getId()){
		case R.id.back:
			open(Set.class);
			break;
		case R.id.appAbs:
			open(AppAbstract.class);
			break;
		case R.id.appXie:
			open(AppSchemas.class);
			break;
		case R.id.appSkill:
			open(AppSkill.class);
			break;
		// Any view without its own case, including appFuns, opens AppFunction.
		default:
			open(AppFunction.class);
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode==KeyEvent.KEYCODE_BACK){
			// The back key opens Set; the method returns false for every key.
			open(Set.class);
		}
		return false;
	}

	@Override
	protected void release() {
		back=null;
		abs=null;
		schemas=null;
		skill=null;
		function=null;
		System.gc();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		release();
	}
}
