/*
 * Changes the phone number bound to the account. The resend text asks the server to send a
 * verification code to the new number. It also starts a Timer that counts a static remain value
 * down once a second through the Handler hand, which re-enables resend when the count reaches 0.
 * Saving checks the new number, the code and the password locally against sp, then posts them. On
 * success the new number is stored in sp. The timer is cancelled on back and on release so it
 * stops ticking.
 */
package believe.can.woxiangwoxing.set;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import believe.can.woxiangwoxing.R;
import believe.can.woxiangwoxing.base.BaseActivity;
import believe.can.woxiangwoxing.conf.Constanst;
import believe.can.woxiangwoxing.parser.FeedbackParser;
import believe.can.woxiangwoxing.tool.CommonTool;
import believe.can.woxiangwoxing.tool.RequestVo;
import believe.can.woxiangwoxing.util.DataCallback;
import believe.can.woxiangwoxing.view.AutoClearEdit;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 修改绑定手机
 */
@SuppressLint("HandlerLeak") 
public class UpdateTel extends BaseActivity implements View.OnClickListener,CompoundButton.OnCheckedChangeListener{
	
	
	private TextView back=null;				//后退
	
	private TextView nowTel=null;				//当前绑定手机号
	private TextView codeText=null;			//重新发送
	
	private AutoClearEdit newTel=null;			//新手机号
	private AutoClearEdit code=null;			//验证码
	private AutoClearEdit psd=null;			//密码
	
	private Button ok=null;					//确定
	
	private ToggleButton show=null;			//显示密码
	
	private HashMap<String,String> map=null;
	private RequestVo vo=null;
	
	private Timer time=null;								//计时器
	/**
	 * Static, so the count is shared by every instance of this activity; each resend tap resets it
	 * to 60.
	 */
	private static int remain=60;							//验证码剩余时间
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shezhi_update_tel);
		
		findView();
		
		progressLoading();
		
		setListener();
	}

	@Override
	protected void findView() {
		back=(TextView)findViewById(R.id.back);
		nowTel=(TextView)findViewById(R.id.nowTel);
		codeText=(TextView)findViewById(R.id.upCodeTxt);
		
		newTel=(AutoClearEdit)findViewById(R.id.newTel);
		code=(AutoClearEdit)findViewById(R.id.upCode);
		psd=(AutoClearEdit)findViewById(R.id.psd);
		
		ok=(Button)findViewById(R.id.saveOk);
		
		show=(ToggleButton)findViewById(R.id.showPsd);
	}

	@Override
	protected void setListener() {
		back.setOnClickListener(this);
		codeText.setOnClickListener(this);
		
		ok.setOnClickListener(this);
		
		show.setOnCheckedChangeListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.back:
			if(time!=null){
				time.cancel();
			}
			open(AccountAndSecurity.class);
			break;
		case R.id.upCodeTxt:
			// The reset happens before the empty-number check, so a rejected tap still leaves
			// remain at 60.
			remain=60;										//重置
			if(TextUtils.isEmpty(newTel.getText().toString().trim())){
				toast("\u65b0\u624b\u673a\u53f7\u7801\u4e0d\u80fd\u4e3a\u7a7a\u54e6\uff01");
				return;
			}
			
			// Disabling the resend text until the count ends keeps a second Timer from being
			// started over the first.
			codeText.setEnabled(false);
			codeText.setBackgroundColor(getResources().getColor(R.color.skyblue));
			requestCode();
			time=new Timer();
			// Delay 0 and period 1000 ms: the first tick fires at once with 59, and the 60th tick,
			// about 59 s later, sends 0 and ends the countdown.
			time.schedule(new TimerTask() {
				
				@Override
				public void run() {
					// Runs on the Timer thread; the decremented value travels as msg.what so that
					// view changes happen on the main thread in handleMessage.
					hand.sendEmptyMessage(--remain);
				}
			}, 0, 1000);
			// Save stays disabled until the code request's callback re-enables it, whatever the
			// result.
			ok.setEnabled(false);																				//点击验证码之后确认按钮暂时失效
			break;
		case R.id.saveOk:
			if(checkEmpty(newTel)){
				toast("\u4eb2\uff0c\u624b\u673a\u53f7\u4e0d\u80fd\u4e3a\u7a7a\u54e6!");
				return;
			}else if(!CommonTool.isTelNum(newTel.getText().toString().trim())){
				toast("\u4eb2\uff0c\u60a8\u586b\u7684\u624b\u673a\u53f7\u7801\u683c\u5f0f\u4e0d\u6b63\u786e\u6216\u8005\u79fb\u52a8\u8fd0\u8425\u5546\u8fd8\u4e3a\u5f00\u51fa\u6b64\u53f7\u7801\uff01");
				return;
			}else if(checkEmpty(code)){
				toast("\u4eb2\uff0c\u9a8c\u8bc1\u7801\u4e0d\u80fd\u4e3a\u7a7a\u54e6!");
				return;
			}else if(checkEmpty(psd)){
				toast("\u4eb2\uff0c\u5bc6\u7801\u4e0d\u80fd\u4e3a\u7a7a\u54e6\uff01");
				return;
			}else if(!sp.getPassword().equals(psd.getText().toString().trim())){
				toast("\u4eb2\uff0c\u767b\u5f55\u5bc6\u7801\u4e0d\u6b63\u786e\uff0c\u8bf7\u60a8\u68c0\u67e5\u540e\u91cd\u586b\uff01");
				return;
			}
			send();
			break;
		}
	}
	
	private Handler hand=new Handler(){
		
		@Override
		public void handleMessage(Message msg) {
			
			// A what of 0 ends the countdown: resend is re-enabled, recoloured and the timer
			// cancelled. Any other value just shows the seconds left.
			switch(msg.what){
			case 0:
				codeText.setEnabled(true);
				codeText.setText("\u91cd\u65b0\u53d1\u9001");
				codeText.setBackgroundColor(getResources().getColor(R.color.blue_yes));
				time.cancel();
				break;
			default:
				codeText.setText(remain+"\u79d2");
				break;
			}
		}
	};
	
	private void requestCode(){
		map=new HashMap<String, String>();
		// Only emptiness has been checked at this point; the isTelNum format check runs only when
		// saving.
		map.put("key", newTel.getText().toString().trim());
		map=fillValues(map);
		vo=new RequestVo(R.string.url_code, map, new FeedbackParser(), this);
		getDataFromServer(Constanst.GET, vo, new DataCallback<Integer>() {

			@Override
			public void loadData(Integer result, Boolean success) {
				ok.setEnabled(true);
				if(result!=null&&result==0){																			//正常
					toast("\u9a8c\u8bc1\u7801\u5df2\u53d1\u9001\uff0c\u8bf7\u6ce8\u610f\u67e5\u6536\uff01");
				}else{																			//出错
					toast();
				}
				// The shared map is emptied once each reply arrives; send() and requestCode() each
				// build a fresh one before use.
				map.clear();
			}
		});
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Switching between the visible-password and password input types shows or hides what is
		// typed without clearing it.
		if(buttonView.isChecked()){
			psd.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
		}else{
			psd.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
		}
		
	}

	private void send(){
		map=new HashMap<String, String>();
		map.put("uid", sp.getId());									//用户id
		map.put("npn", newTel.getText().toString().trim());				//新手机号
		map.put("code", code.getText().toString().trim());					//验证码
		map.put("psw", psd.getText().toString().trim());					//登录密码
		map=fillValues(map);
		vo=new RequestVo(R.string.url_modifyTel, map, new FeedbackParser(), this);
		getDataFromServer(Constanst.POST, vo, new DataCallback<Integer>() {

			@Override
			public void loadData(Integer result, Boolean success) {
				if(result!=null&&result==0){
					// Only a non-null 0 result stores the new number locally; the nowTel label is
					// not refreshed here.
					sp.setTelNum(newTel.getText().toString().trim());
					toast("\u606d\u559c\u60a8\uff0c\u4fee\u6539\u7ed1\u5b9a\u624b\u673a\u53f7\u6210\u529f\uff01");
				}else{
					toast();
				}
				map.clear();
			}
		});
	}
	
	@Override
	protected void progressLoading() {
		// progressLoading runs once from onCreate to fill the current number from sp and create
		// the first map.
		nowTel.setText(sp.getTelNum());			//显示当前手机号码
		
		map=new HashMap<String, String>();	
	}
	
	
	
	/*********************  工  具   ********************/
	
	private boolean checkEmpty(AutoClearEdit et){
		// Whitespace-only input counts as empty because the text is trimmed first.
		return TextUtils.isEmpty(et.getText().toString().trim());
	}
	
	 @Override 
	    public boolean onKeyDown(int keyCode, KeyEvent event) { 
		 
	        if ((keyCode == KeyEvent.KEYCODE_BACK)) { 
	        	// The countdown is cancelled before leaving, the same as the back TextView does in
	        	// onClick.
	        	if(time!=null){
					time.cancel();
				}
	        	open(AccountAndSecurity.class);
	        } 
	        return false; 
	    }
	 
	 @Override
		protected void release() {
			back=null;
			nowTel=null;
			codeText=null;
			newTel=null;
			code=null;
			psd=null;
			ok=null;
			if(time!=null){
				time.cancel();			//停止计时，避免销毁后继续回调
			}
			time=null;
			// hand is cleared after the timer is cancelled, so no new ticks are scheduled against
			// it.
			hand=null;
			System.gc();
		}

	 @Override
		protected void onDestroy() {
			release();
			super.onDestroy();
		}
}
