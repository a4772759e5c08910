package believe.can.woxiangwoxing.game;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import believe.can.woxiangwoxing.R;
import believe.can.woxiangwoxing.activity.Chat;
import believe.can.woxiangwoxing.base.BaseActivity;
import believe.can.woxiangwoxing.dao.DBGame;

/**
 * Game options: end the game, clear the stored record, or go back to Chat.
 */
public class G_Option extends BaseActivity implements View.OnClickListener {
	/** 返回键 **/
	private TextView back = null;
	/** 游戏结束键 **/
	private Button over = null;
	/** 清除记录键 **/
	private Button clear = null;
	/** 聊天记录操作 **/
	private DBGame db = null;
	/** 传参 **/
	private String chat = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wo_game_option);
		
		findView();
		progressLoading();
		setListener();
	}

	@Override
	protected void findView() {
		back = (TextView) findViewById(R.id.back);
		over = (Button) findViewById(R.id.over);
		clear = (Button) findViewById(R.id.clearIt);
	}

	@Override
	protected void setListener() {
		back.setOnClickListener(this);
		over.setOnClickListener(this);
		clear.setOnClickListener(this);
	}
	
	@Override
	protected void progressLoading() {
		db = new DBGame(this);
		// "chat" must be a decimal integer string. The clear button parses it with
		// Integer.valueOf, which throws NumberFormatException otherwise.
		chat = this.getIntent().getExtras().getString("chat");
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.over:
			// Ending here only navigates to G_Infos and changes no stored state.
			open(G_Infos.class, getIntent().getExtras());
			break;
			
		case R.id.clearIt:
			db.deleteGame(Integer.valueOf(chat));
			break;
			
		default:
			open(Chat.class);
			break;
		}
	}

	@Override
	protected void release() {
		back = null;
		over = null;
		clear = null;
		sp = null;
		db = null;
	}

	@Override
	protected void onDestroy() {
		
		super.onDestroy();
	}

	
}
