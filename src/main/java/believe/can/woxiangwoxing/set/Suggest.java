/*
 * Collects a text suggestion and posts it with the user's uid. Submit first rejects empty or blank
 * text, then disables the button and calls progressLoading, which checks for a network and sends
 * the request. The button is enabled again once the no-network toast shows or the server answers.
 */
package believe.can.woxiangwoxing.set;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import believe.can.woxiangwoxing.R;
import believe.can.woxiangwoxing.base.BaseActivity;
import believe.can.woxiangwoxing.conf.Constanst;
import believe.can.woxiangwoxing.parser.FeedbackParser;
import believe.can.woxiangwoxing.tool.CommonTool;
import believe.can.woxiangwoxing.tool.RequestVo;
import believe.can.woxiangwoxing.util.DataCallback;

import java.util.HashMap;

public class Suggest extends BaseActivity implements View.OnClickListener {
	
	private TextView back = null;
	private EditText say = null;
	private Button ok = null;
	private HashMap<String,String> map = null;
	private RequestVo vo = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shezhi_suggest);
		findView();
		setListener();
	}

	@Override
	protected void findView() {
		back = (TextView) findViewById(R.id.back);
		say = (EditText) findViewById(R.id.iSay);
		ok = (Button) findViewById(R.id.submit);
	}

	@Override
	protected void setListener() {
		back.setOnClickListener(this);
		ok.setOnClickListener(this);
	}

	@Override
	protected void progressLoading() {
		// Without a network no request is made, so the button is enabled again right away.
		if(!CommonTool.hasNet(this)) {
			toast();
			ok.setEnabled(true);
		} else {
			map = new HashMap<String,String>();
			// The text is trimmed here as in the empty check, so leading and trailing spaces are
			// not sent.
			map.put("suggestion", say.getText().toString().trim());
			map.put("uid", sp.getId());
			map = fillValues(map);
			vo = new RequestVo(R.string.url_suggest, map, new FeedbackParser(), this);
			getDataFromServer(Constanst.POST,vo, new DataCallback<Integer>() {
				@Override
				public void loadData(Integer result,Boolean flag) {
					if(null != result && result.intValue() == 0) {
						toast("您的宝贵意见提交成功，非常感谢");
					} else {
						toast("意见提交失败，当前网络比较拥挤，请稍后再试");
					}
					ok.setEnabled(true);
				}});
		}
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.back:
			open(Set.class);
			break;
		case R.id.submit:
			// Text made only of spaces trims to empty and is rejected like an empty field.
			if(TextUtils.isEmpty(say.getText().toString().trim())) {
				toast("亲，您提交的宝贵内容为空哦");
			} else {
				ok.setEnabled(false);
				progressLoading();
			}
			break;
		default: break;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			open(Set.class);
		}
		return false;
	}

	@Override
	protected void release() {
		back = null;
		say = null;
		ok = null;
		map = null;
		vo = null;
		System.gc();
	}
	
	@Override
	protected void onDestroy() {
		release();
		super.onDestroy();
	}
}
