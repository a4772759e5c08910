/*
 * Shows a help screen with four tappable rows (back, app introduction, suggestions, update). Each
 * tap opens the matching screen through open and then closes this screen with kill.
 */
package believe.can.woxiangwoxing.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import believe.can.woxiangwoxing.R;
import believe.can.woxiangwoxing.base.BaseActivity;
import believe.can.woxiangwoxing.set.AppIntroduce;
import believe.can.woxiangwoxing.set.Suggest;
import believe.can.woxiangwoxing.set.Update;

public class Help extends BaseActivity implements OnClickListener {
	
	private TextView back = null;
	private RelativeLayout introduce = null;
	private RelativeLayout suggestion = null;
	private RelativeLayout update = null;

	/**
	 * The layout must be set before findView, because findViewById needs the content view.
	 * findView must run before setListener, which dereferences every field it fills.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.help);
		findView();
		setListener();
	}
	

	@Override
	protected void findView() {
		back = (TextView) this.findViewById(R.id.back);
		introduce = (RelativeLayout) this.findViewById(R.id.appIntro);
		suggestion = (RelativeLayout) this.findViewById(R.id.suggestion);
		update = (RelativeLayout) this.findViewById(R.id.update);
	}

	@Override
	protected void setListener() {
		back.setOnClickListener(this);
		introduce.setOnClickListener(this);
		suggestion.setOnClickListener(this);
		update.setOnClickListener(this);
	}

	/**
	 * Left empty because this screen loads no data.
	 */
	@Override
	protected void progressLoading() {
		
	}

	/**
	 * kill(Help.class) runs after every click, including ids that match no case. So a tap on any
	 * registered view leaves this screen.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			this.open(MenuI.class);
			break;
		case R.id.appIntro:
			this.open(AppIntroduce.class);
			break;
		case R.id.suggestion:
			this.open(Suggest.class);
			break;
		case R.id.update:
			this.open(Update.class);
			break;
		default:
			break;
		}
		this.kill(Help.class);
	}

	@Override
	protected void release() {
		back = null;
		introduce = null;
		suggestion = null;
		update = null;
	}
	/**
	 * super.onDestroy runs first, then release drops the view references.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		release();
	}
}
