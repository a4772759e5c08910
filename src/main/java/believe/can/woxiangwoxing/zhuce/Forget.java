/*
 * Drives a password-reset screen with two collapsible panels, one that verifies by phone number
 * and one that verifies by email. Each panel's send-code link calls requestCode, which sends the
 * phone number or the email under "key". On the phone path a Timer ticks once a second into the
 * Handler, which counts the link down and re-enables it after about 60 seconds. Each confirm
 * button checks its fields in order and stops at the first failure with an animation and a toast.
 * Otherwise findByTel or findByEmail sends key, the new password as np, and the code. All requests
 * share one map, and a successful reset opens Login.
 */
package believe.can.woxiangwoxing.zhuce;

import android.annotation.SuppressLint;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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

public class Forget extends BaseActivity implements View.OnClickListener
{
	private RelativeLayout foldPanel1=null;
	private RelativeLayout emailLayout=null;
	private RelativeLayout codeLayout1=null;
	private RelativeLayout click1=null;
	private RelativeLayout click2=null;
	private LinearLayout foldPanel2=null;
	private LinearLayout move1=null;
	private LinearLayout move2=null;
	private AutoClearEdit tel=null;
	private AutoClearEdit password=null;
	private AutoClearEdit rePassword=null;
	private AutoClearEdit password1=null;
	private AutoClearEdit rePassword1=null;
	private AutoClearEdit code=null;
	private AutoClearEdit code1=null;
	private AutoClearEdit email=null;
	private TextView back=null;
	private TextView codeText=null;
	private TextView codeText1=null;
	private TextView emailTip=null;
	private Button ok1=null;
	private Button ok2=null;
	private ImageView img1=null;
	private ImageView img2=null;
	private View telRow=null;
	private View passwordRow=null;
	private View rePasswordRow=null;
	private View codeRow=null;
	private View emailRow=null;
	/**
	 * Request parameters shared by every request on this screen. Each request overwrites "key",
	 * and the map is cleared only after a reply of 0, so after a failure any leftover entries go
	 * out with the next request.
	 */
	private HashMap<String,String>map=null;
	private RequestVo vo=null;
	/**
	 * Created anew on each phone code request and cancelled by the Handler's reset, by back
	 * navigation and in onDestroy.
	 */
	private Timer time=null;
	/**
	 * Seconds left in the phone countdown; the timer thread posts it and decrements it, and the
	 * Handler resets it to 60.
	 */
	private int remain=60;
	/**
	 * Set true when the phone code link is tapped and false when the countdown ends; the Handler
	 * ignores every message while it is false.
	 */
	private boolean type=false;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zhuce_findpassword);
		// findView must run before setListener and progressLoading, because they use the views it
		// looks up; progressLoading creates the map that every request writes into.
		findView();
		progressLoading();
		setListener();
	}
	@Override
	protected void findView()
	{
		back=(TextView)findViewById(R.id.back);
		foldPanel1=(RelativeLayout)findViewById(R.id.find1);
		foldPanel2=(LinearLayout)findViewById(R.id.find2);
		click1=(RelativeLayout)findViewById(R.id.click1);
		click2=(RelativeLayout)findViewById(R.id.click2);
		emailLayout=(RelativeLayout)findViewById(R.id.l1);
		codeLayout1=(RelativeLayout)findViewById(R.id.l2);
		tel=(AutoClearEdit)findViewById(R.id.tel);
		password=(AutoClearEdit)findViewById(R.id.set);
		rePassword=(AutoClearEdit)findViewById(R.id.reset);
		password1=(AutoClearEdit)findViewById(R.id.set1);
		rePassword1=(AutoClearEdit)findViewById(R.id.reset1);
		move1=(LinearLayout)findViewById(R.id.lp1);
		move2=(LinearLayout)findViewById(R.id.lp2);
		code=(AutoClearEdit)findViewById(R.id.code);
		code1=(AutoClearEdit)findViewById(R.id.code1);
		email=(AutoClearEdit)findViewById(R.id.email);
		codeText=(TextView)findViewById(R.id.codeTextl);
		codeText1=(TextView)findViewById(R.id.codeTextl1);
		emailTip=(TextView)findViewById(R.id.emailTip);
		ok1=(Button)findViewById(R.id.ok1);
		ok2=(Button)findViewById(R.id.ok2);
		img1=(ImageView)findViewById(R.id.ud1);
		img2=(ImageView)findViewById(R.id.ud2);
		telRow=(View)findViewById(R.id.xl1);
		passwordRow=(View)findViewById(R.id.xl2);
		rePasswordRow=(View)findViewById(R.id.xl3);
		codeRow=(View)findViewById(R.id.xl4);
		emailRow=(View)findViewById(R.id.xl5);
	}
	@Override
	protected void setListener()
	{
		back.setOnClickListener(this);
		click1.setOnClickListener(this);
		click2.setOnClickListener(this);
		codeText.setOnClickListener(this);
		codeText1.setOnClickListener(this);
		ok1.setOnClickListener(this);
		ok2.setOnClickListener(this);
	}
	/**
	 * Plays the same CommonTool animation on the field and on its row, then shows the message;
	 * most phone-panel validation failures go through here.
	 */
	private void shake(AutoClearEdit edit,View row,String message)
	{
		edit.startAnimation(CommonTool.setAnimation());
		row.startAnimation(CommonTool.setAnimation());
		toast(message);
	}
	@Override
	protected void progressLoading()
	{
		map=new HashMap<String,String>();
	}
	@Override
	public void onClick(View v)
	{
		switch(v.getId())
		{
			case R.id.back:
				// Cancels the countdown so the timer thread stops posting ticks before the screen
				// switches to Login.
				if(time!=null)
				{
					time.cancel();
				}
				open(Login.class);
				break;
			case R.id.codeTextl:
				// type is set first so that the Handler acts on the ticks from the timer that
				// requestCode starts.
				type=true;
				requestCode(true);
				break;
			case R.id.click1:
				// Opening the phone panel hides the email panel, then toggles its own panel and
				// swaps its arrow image between open and close.
				if(foldPanel2.getVisibility()==View.VISIBLE)
				{
					foldPanel2.setVisibility(View.GONE);
				}
				if(foldPanel1.getVisibility()==View.GONE)
				{
					foldPanel1.setVisibility(View.VISIBLE);
					img1.setImageBitmap(BitmapFactory.
							decodeResource(getResources(),R.drawable.open));
				}
				else
				{
					foldPanel1.setVisibility(View.GONE);
					img1.setImageBitmap(BitmapFactory.
							decodeResource(getResources(),R.drawable.close));
				}
				break;
			case R.id.ok1:
				// Checks run in order and stop at the first failure. Values are trimmed, so a
				// password of only spaces counts as empty, and two passwords that differ only in
				// outer spaces match.
				if(TextUtils.isEmpty(tel.getText().toString().trim()))
				{
					shake(tel,telRow,"手机号不能为空哦！");
				}
				else if(!CommonTool.isTelNum(tel.getText().toString().trim()))
				{
					shake(tel,telRow,"手机号格式不正确，请在确认下");
				}
				else if(TextUtils.isEmpty(password.getText().toString().trim()))
				{
					shake(password,passwordRow,"密码不能为空哦！");
				}
				else if(TextUtils.isEmpty(rePassword.getText().toString().trim()))
				{
					shake(rePassword,rePasswordRow,"确认密码不能为空哦！");
				}
				else if(!password.getText().toString().trim().equals(
						rePassword.getText().toString().trim()))
				{
					rePassword.startAnimation(CommonTool.setAnimation());
					password.startAnimation(CommonTool.setAnimation());
					toast("两次密码不一致哦");
				}
				else if(TextUtils.isEmpty(code.getText().toString().trim()))
				{
					shake(code,codeRow,"验证码不能为空哦");
				}
				else
				{
					// Stays disabled while the request runs; findByTel re-enables it only on
					// failure, because a success leaves the screen.
					ok1.setEnabled(false);
					findByTel();
				}
				break;
			case R.id.click2:
				if(foldPanel1.getVisibility()==View.VISIBLE)
				{
					foldPanel1.setVisibility(View.GONE);
				}
				if(foldPanel2.getVisibility()==View.GONE)
				{
					foldPanel2.setVisibility(View.VISIBLE);
					img2.setImageBitmap(BitmapFactory.
							decodeResource(getResources(),R.drawable.open));
				}
				else
				{
					foldPanel2.setVisibility(View.GONE);
					img2.setImageBitmap(BitmapFactory.
							decodeResource(getResources(),R.drawable.close));
				}
				break;
			case R.id.codeTextl1:
				// The email path starts no timer: the label changes once, the tip becomes visible,
				// and the type field is left as it was.
				codeText1.setText("已发送");
				requestCode(false);
				emailTip.setVisibility(View.VISIBLE);
				break;
			case R.id.ok2:
				// Same order of checks as the phone panel, but the empty-email, password and code
				// failures animate whole layouts instead of calling shake.
				if(TextUtils.isEmpty(email.getText().toString().trim()))
				{
					emailLayout.startAnimation(CommonTool.setAnimation());
					toast("邮箱不能为空哦！");
				}
				else if(!CommonTool.isEmail(email.getText().toString().trim()))
				{
					shake(email,emailRow,"亲，邮箱格式不正确哦！");
				}
				else if(TextUtils.isEmpty(password1.getText().toString().trim()))
				{
					move1.startAnimation(CommonTool.setAnimation());
					toast("密码不能为空哦！");
				}
				else if(TextUtils.isEmpty(rePassword1.getText().toString().trim()))
				{
					move2.startAnimation(CommonTool.setAnimation());
					toast("确认密码不能为空哦！");
				}
				else if(!password1.getText().toString().trim().equals(
						rePassword1.getText().toString().trim()))
				{
					move1.startAnimation(CommonTool.setAnimation());
					move2.startAnimation(CommonTool.setAnimation());
					toast("两次密码不一致哦");
				}
				else if(TextUtils.isEmpty(code1.getText().toString().trim()))
				{
					codeLayout1.startAnimation(CommonTool.setAnimation());
					toast("验证码不能为空哦！");
				}
				else
				{
					findByEmail();
				}
				break;
		}
	}
	/**
	 * Runs on the thread that created the activity and turns each timer tick into view changes, so
	 * the timer thread itself never touches views.
	 */
	@SuppressLint("HandlerLeak")
	private Handler hand=new Handler()
	{
		public void handleMessage(android.os.Message msg)
		{
			if(type==true)
			{
				// msg.what is the value remain had before the tick's post-decrement: the tick at 0
				// s sends 60 and the tick at 60 s sends 0. While what is above 0, the link is
				// disabled and shows remain, which has already been lowered.
				if(msg.what>0)
				{
					if(codeText!=null)
					{
						codeText.setBackgroundResource(R.drawable.large_button);
						codeText.setText(new StringBuilder().append(remain).toString());
						codeText.setEnabled(false);
					}
				}
				else
				{
					// At 0 the link is re-enabled, remain goes back to 60, type is cleared and the
					// timer is cancelled; the codeText null check skips all of this once release
					// has run.
					if(codeText!=null)
					{
						codeText.setBackgroundColor(
								getResources().getColor(R.color.lightgray));
						codeText.setText("重新发送");
						codeText.setEnabled(true);
						remain=60;
						type=false;
						time.cancel();
					}
				}
			}
		};
	};
	/**
	 * The boolean parameter shadows the type field. true sends the phone number and starts a timer
	 * with no delay and a 1000 ms period; false sends the email. Both cases make the same GET
	 * request to url_code.
	 */
	private void requestCode(boolean type)
	{
		if(type)
		{
			map.put("key",tel.getText().toString().trim());
			time=new Timer();
			time.schedule(new TimerTask()
			{
				@Override
				public void run()
				{
					// Posts the current remain, then decrements it, all on the timer thread.
					hand.sendEmptyMessage(remain--);
				}
			}, 0,1000);
		}
		else
		{
			map.put("key",email.getText().toString().trim());
		}
		vo=new RequestVo(R.string.url_code,map,new FeedbackParser(),this);
		getDataFromServer(Constanst.GET,vo,new DataCallback<Integer>()
		{
			@Override
			public void loadData(Integer param,Boolean paramB)
			{
				// A reply of 0 counts as success and clears the map; null or any other value goes
				// to the no-argument toast and leaves the map as it is.
				if(param!=null&&param==0)
				{
					toast("验证码已发送，请注意查收！");
					map.clear();
				}
				else
				{
					toast();
				}
			}
		});
	}
	/**
	 * Puts the phone number as key, the trimmed password as np and the code, then sends a PUT to
	 * url_findPsd. On a reply of 0 it passes the password and phone number to sp, clears the map
	 * and opens Login.
	 */
	private void findByTel()
	{
		map.put("key",tel.getText().toString().trim());
		map.put("np",password.getText().toString().trim());
		map.put("code",code.getText().toString().trim());
		vo=new RequestVo(R.string.url_findPsd,map,new FeedbackParser(),this);
		getDataFromServer(Constanst.PUT,vo,new DataCallback<Integer>()
		{
			@Override
			public void loadData(Integer param, Boolean paramB)
			{
				if(param!=null&&param==0)
				{
					sp.setPassword(password.getText().toString().trim());
					sp.setTelNum(tel.getText().toString().trim());
					toast("修改密码成功！");
					map.clear();
					open(Login.class);
				}
				else
				{
					ok1.setEnabled(true);
					toast();
				}
			}
		});
	}
	/**
	 * Uses rePassword1 for np, which the checks have already required to equal password1 after
	 * trimming. On success only the password is passed to sp, and no button is disabled while the
	 * request runs.
	 */
	private void findByEmail()
	{
		map.put("key",email.getText().toString().trim());
		map.put("code",code1.getText().toString().trim());
		map.put("np",rePassword1.getText().toString().trim());
		vo=new RequestVo(R.string.url_findPsd,map,new FeedbackParser(),this);
		getDataFromServer(Constanst.PUT,vo,new DataCallback<Integer>()
		{
			@Override
			public void loadData(Integer param, Boolean paramB)
			{
				if(param!=null&&param==0)
				{
					toast("密码修改成功！");
					sp.setPassword(rePassword1.getText().toString().trim());
					map.clear();
					open(Login.class);
				}
				else
				{
					toast();
				}
			}
		});
	}
	@Override
	public boolean onKeyDown(int keyCode,KeyEvent event)
	{
		// Back cancels the countdown and opens Login; the method returns false for every key and
		// never calls the superclass.
		if(keyCode==KeyEvent.KEYCODE_BACK)
		{
			if(time!=null)
			{
				time.cancel();
			}
			open(Login.class);
		}
		return false;
	}
	/**
	 * Drops the view and map references and asks for garbage collection; the Handler's null check
	 * on codeText keeps any late tick from touching the dropped view.
	 */
	@Override
	protected void release()
	{
		tel=null;
		password=null;
		rePassword=null;
		password1=null;
		rePassword1=null;
		code=null;
		codeText=null;
		code1=null;
		codeText1=null;
		foldPanel1=null;
		foldPanel2=null;
		move1=null;
		move2=null;
		click2=null;
		click1=null;
		ok1=null;
		ok2=null;
		email=null;
		map=null;
		System.gc();
	}
	@Override
	protected void onDestroy()
	{
		// The timer is cancelled before release, so no new ticks are posted after the views are
		// dropped.
		if(time!=null)
		{
			time.cancel();
		}
		release();
		super.onDestroy();
	}
}
