/*
 * A menu screen with two links: back returns to MenuI, and chats opens G_Chats. Nothing is loaded,
 * so progressLoading is empty and onCreate never calls it.
 */
package believe.can.woxiangwoxing.game;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import believe.can.woxiangwoxing.R;
import believe.can.woxiangwoxing.activity.MenuI;
import believe.can.woxiangwoxing.base.BaseActivity;

public class G_Relax extends BaseActivity implements
		View.OnClickListener {
	private TextView back = null;
	private TextView chat = null;
	private Bundle bun = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wo_relax);
		findView();
		setListener();
	}

	protected void findView() {
		back = (TextView) this.findViewById(R.id.backMotion);
		chat = (TextView) this.findViewById(R.id.chats);
	}

	protected void setListener() {
		back.setOnClickListener(this);
		chat.setOnClickListener(this);
	}

	@Override
	protected void progressLoading() {
		
	}

	@Override
	public void onClick(View v) {
		// A new Bundle is made on every click, so no extra carries over between clicks. The back
		// case leaves the bundle empty and does not use it.
		bun = new Bundle();
		switch (v.getId()) {
		case R.id.backMotion:
			this.open(MenuI.class);
			break;
		case R.id.chats:
			bun.putBoolean("game", false);
			this.open(G_Chats.class, bun);
			break;
		}
	}

	protected void release() {
		back = null;
		chat = null;
		bun = null;
	}

	@Override
	protected void onDestroy() {
		this.release();
		super.onDestroy();
	}
}
