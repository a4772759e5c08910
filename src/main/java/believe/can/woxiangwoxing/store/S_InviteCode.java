/*
 * Shows the invite-code screen, whose only wired control is back, which opens S_StoreManage.
 */
package believe.can.woxiangwoxing.store;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import believe.can.woxiangwoxing.R;
import believe.can.woxiangwoxing.base.BaseActivity;

public class S_InviteCode extends BaseActivity implements View.OnClickListener{

	private TextView back = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dian_invite_code);
		findView();
		setListener();
	}
	
	@Override
	protected void findView() {
		back = (TextView) findViewById(R.id.back);
	}

	@Override
	protected void setListener() {
		back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			open(S_StoreManage.class);
			break;

		default:
			// Only back has a listener, so this branch calls the empty progressLoading.
			progressLoading();
			break;
		}
	}

	@Override
	protected void progressLoading() {
		
	}

	@Override
	protected void release() {
		back = null;
		System.gc();
	}
	
	@Override
	protected void onDestroy() {
		// Drops the back reference before the base class finishes destruction.
		release();
		super.onDestroy();
	}

}
