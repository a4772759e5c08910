/*
 * Lets a logged-in user change their password. Both checks run on the device first: the old
 * password must equal the one held in sp, and the new entry must equal its repeat. Only then are
 * the user id, old password and new password posted to the modify-password URL. A FeedbackParser
 * result of 0 counts as success. On success the new password is saved in sp and the user is sent
 * to Login.
 */
package believe.can.woxiangwoxing.set;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import believe.can.woxiangwoxing.R;
import believe.can.woxiangwoxing.base.BaseActivity;
import believe.can.woxiangwoxing.conf.Constanst;
import believe.can.woxiangwoxing.parser.FeedbackParser;
import believe.can.woxiangwoxing.tool.RequestVo;
import believe.can.woxiangwoxing.util.DataCallback;
import believe.can.woxiangwoxing.view.AutoClearEdit;
import believe.can.woxiangwoxing.zhuce.Login;

import java.util.HashMap;

/**
 * 修改密码
 */
public class UpdatePsd extends BaseActivity implements View.OnClickListener{

	
	private TextView back=null;						//后退
	private AutoClearEdit old=null;						//旧密码
	private AutoClearEdit newPsd=null;					//新密码
	private AutoClearEdit recheck=null;				//重复新密码
	private Button save=null;						//保存
	
	private HashMap<String, String> map=null;
	private RequestVo vo=null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shezhi_update_psd);
		
		findView();
		
		setListener();
	}

	@Override
	protected void findView() {
		back=(TextView)findViewById(R.id.back);
		old=(AutoClearEdit)findViewById(R.id.old);
		newPsd=(AutoClearEdit)findViewById(R.id.newPsd);
		recheck=(AutoClearEdit)findViewById(R.id.rePsd);
		save=(Button)findViewById(R.id.savePsd);
	}

	@Override
	protected void setListener() {
		back.setOnClickListener(this);
		save.setOnClickListener(this);
	}

	/**
	 * 保存密码信息
	 */
	@Override
	protected void progressLoading(){
		// The typed old password is trimmed and compared with the locally stored one, so a wrong
		// old password never reaches the server.
		if(!(sp.getPassword()).equals(old.getText().toString().trim())){
			toast("\u4eb2\uff0c\u60a8\u8f93\u5165\u7684\u65e7\u5bc6\u7801\u548c\u4e4b\u524d\u7684\u5bc6\u7801\u4e0d\u4e00\u81f4\uff0c\u5982\u679c\u60a8\u5fd8\u8bb0\u65e7\u5bc6\u7801\u8bf7\u9009\u62e9\u5fd8\u8bb0\u5bc6\u7801\u54e6");
			return;
		}else if(!newPsd.getText().toString().trim().equals(recheck.getText().toString().trim())){
			toast("\u4eb2\uff0c\u65b0\u5bc6\u7801\u4e0e\u786e\u8ba4\u5bc6\u7801\u4e0d\u4e00\u81f4\u54e6");
			return;
		}
		
		map=new HashMap<String, String>();
		map.put("uid", sp.getId());						//用户id
		map.put("op", old.getText().toString().trim());		//旧密码
		map.put("np", newPsd.getText().toString().trim());	//新密码
		// fillValues returns the map that is actually sent, so its result replaces the local
		// reference.
		map=fillValues(map);
		vo=new RequestVo(R.string.url_modifyPsd, map, new FeedbackParser(), this);
		getDataFromServer(Constanst.POST, vo, new DataCallback<Integer>() {

			@Override
			public void loadData(Integer result, Boolean success) {
				// Only a non-null 0 counts as success; null or any other code shows the default
				// toast.
				if(result!=null&&result==0){
					// The stored copy is updated so that later local old-password checks compare
					// against the new value.
					sp.setPassword(newPsd.getText().toString().trim());
					toast("\u606d\u559c\u60a8\uff0c\u5bc6\u7801\u4fee\u6539\u6210\u529f\uff01");
					open(Login.class);
				}else{
					toast();
				}
			}
		});
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.back:
			open(AccountAndSecurity.class);
			break;
		// Saving goes through progressLoading, which here validates and submits instead of
		// loading.
		case R.id.savePsd:
			progressLoading();
			break;
		}
	}
	 @Override 
	    public boolean onKeyDown(int keyCode, KeyEvent event) { 
 		
	        if ((keyCode == KeyEvent.KEYCODE_BACK)) { 
	            open(AccountAndSecurity.class);
	        } 
	        return false;
	 }
	
	 @Override
		protected void release() {
			old=null;
			newPsd=null;
			recheck=null;
			save=null;
			map=null;
			vo=null;
			System.gc();
		}

	 @Override
		protected void onDestroy() {
			release();
			super.onDestroy();
		}
}
