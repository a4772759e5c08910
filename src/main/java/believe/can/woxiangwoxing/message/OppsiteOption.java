/*
 * Shows how the ending of an exchange with another user stands and lets the user answer it. It
 * reads a pair of flags from `sp`: `getU` for the other side and `getI` for the user's side. A
 * click stores a code in `which` and opens one of two dialogs. Both dialogs report OK back to
 * `onOkClick`, which uses `which` to choose one of the POST requests to `url_result` with
 * `perfect` set to 1 or 0. Each response either navigates away or updates the screen in place.
 * Back navigation clears the `sp` flags and returns to `Chat` or `InTrade`, depending on the
 * `isChat` extra.
 */
package believe.can.woxiangwoxing.message;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import believe.can.woxiangwoxing.R;
import believe.can.woxiangwoxing.activity.Chat;
import believe.can.woxiangwoxing.activity.MenuMessage;
import believe.can.woxiangwoxing.base.BaseActivity;
import believe.can.woxiangwoxing.conf.Constanst;
import believe.can.woxiangwoxing.parser.FeedbackParser;
import believe.can.woxiangwoxing.tool.CommonTool;
import believe.can.woxiangwoxing.tool.RequestVo;
import believe.can.woxiangwoxing.util.DataCallback;
import believe.can.woxiangwoxing.view.CustomDialog;

import java.util.HashMap;

public class OppsiteOption extends BaseActivity implements View.OnClickListener,CustomDialog.OnOkClickListener
{
	private TextView back                 =null;
	private TextView name                 =null;
	private TextView ok                   =null;
	private TextView no                   =null;
	private TextView accept               =null;
	private TextView unAccept             =null;
	private TextView oppsite              =null;
	private TextView iNo                  =null;
	private TextView uNo                  =null;
	private TextView iOk                  =null;
	private TextView uOkTip               =null;
	private TextView uNoTip               =null;
	private TextView uOk                  =null;
	private TextView iOkTip               =null;
	private TextView iNoTip               =null;
	private LinearLayout go               =null;
	private LinearLayout yin              =null;
	private LinearLayout yin1             =null;
	private LinearLayout yin2             =null;
	private LinearLayout yin3             =null;
	private LinearLayout v                =null;
	private CustomDialog dialog1          =null;
	private CustomDialog dialog2          =null;
	private RequestVo    vo               =null;
	private String       iOkText          =null;
	private String       uOkText          =null;
	/**
	 * Dialog code read by `onOkClick`. 0 is please, 1 is unplease with a reason, 2 is ren (accept
	 * the other side's answer) and 3 is fei (reject it with a reason). `onClick` sets it before
	 * the dialog opens, because both dialogs share one OK handler.
	 */
	private int          which            =0;
	/**
	 * Intent extras, read in `progressLoading` and passed on again when navigating back.
	 */
	private Bundle       bun              =null;
	/**
	 * 初始化组件
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// `findView` must run first, because `progressLoading` writes to the views and
		// `setListener` attaches listeners to them.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xiaoxi_option);
		findView();
		progressLoading();
		setListener();
	}
	@Override
	protected void findView()
	{
		back   =(TextView) findViewById(R.id.back);
		name   =(TextView) findViewById(R.id.name);
		iOk    =(TextView) findViewById(R.id.pleaseTxt);
		iNo    =(TextView) findViewById(R.id.unpleaseTxt);
		ok     =(TextView) findViewById(R.id.please);
		no     =(TextView) findViewById(R.id.unplease);
		accept =(TextView) findViewById(R.id.ren);
		unAccept=(TextView)findViewById(R.id.fei);
		oppsite=(TextView) findViewById(R.id.pk);
		iOkTip =(TextView) findViewById(R.id.opYin3);
		iNoTip =(TextView) findViewById(R.id.opYin4);
		uOkTip =(TextView) findViewById(R.id.pReason);
		uNoTip =(TextView) findViewById(R.id.uReason);
		uNo    =(TextView) findViewById(R.id.opYin5);
		uOk    =(TextView) findViewById(R.id.comReason);
		yin    =(LinearLayout)findViewById(R.id.yin);
		yin1   =(LinearLayout)findViewById(R.id.opYin1);
		yin2   =(LinearLayout)findViewById(R.id.opYin2);
		yin3   =(LinearLayout)findViewById(R.id.opYin6);
		go     =(LinearLayout)findViewById(R.id.go);
		v      =(LinearLayout)findViewById(R.id.bgl);
	}
	@Override
	protected void setListener()
	{
		back.setOnClickListener(this);
		ok.setOnClickListener(this);
		no.setOnClickListener(this);
		accept.setOnClickListener(this);
		unAccept.setOnClickListener(this);
		oppsite.setOnClickListener(this);
		go.setOnClickListener(this);
	}
	@Override
	protected void progressLoading()
	{
		bun=this.getIntent().getExtras();
		// The go bar is shown only when `isChat` is present and false; without the key the
		// layout's default visibility stays.
		if(bun.containsKey("isChat") && !bun.getBoolean("isChat"))
		{
			go.setVisibility(View.VISIBLE);
		}
		iOkText=getResources().getString(R.string.dui3);
		uOkText=getResources().getString(R.string.dui14);
		name.setText(bun.getString("name"));
		// Exactly one side must have answered (0 or 1) while the other is still -1. If both are -1
		// or both have answered, the layout is left as it is. Example: U=0 and I=-1 shows the
		// other side's no-reason text and makes the pk button visible.
		if(sp.getU()>=0 && sp.getI()==-1)
		{
			if(sp.getU()==1)//他圆满
			{
				yin.setVisibility(View.GONE);
				// `Html.fromHtml` turns the markup in the string resource into styled text.
				uOk.setText(Html.fromHtml(uOkText));
				uOk.setVisibility(View.VISIBLE);
				yin1.setVisibility(View.VISIBLE);
			}
			else if(sp.getU()==0)//他未圆满
			{
				yin.setVisibility(View.GONE);
				uNo.setText(sp.getTaSayNoContent());
				uNo.setVisibility(View.VISIBLE);
				yin3.setVisibility(View.VISIBLE);
				oppsite.setVisibility(View.VISIBLE);
			}
		}
		else if(sp.getI()>=0 && sp.getU()==-1)
		{
			if(sp.getI()==0)//我未圆满
			{
				yin.setVisibility(View.GONE);
				yin2.setVisibility(View.VISIBLE);
				iNoTip.setVisibility(View.VISIBLE);
				yin3.setVisibility(View.VISIBLE);
			}
			else if(sp.getI()==1)//我圆满
			{
				yin.setVisibility(View.GONE);
				yin2.setVisibility(View.VISIBLE);
				iOk.setText(Html.fromHtml(iOkText));
				iOk.setVisibility(View.VISIBLE);
			}
		}
	}
	/**
	 * Called after a successful accept or reject of the other side's answer, so that the ren/fei
	 * pair can no longer be clicked.
	 */
	private void setComUnable()
	{
		accept.setEnabled(false);
		accept.setBackgroundResource(R.drawable.small_button);
		
		unAccept.setEnabled(false);
		unAccept.setBackgroundResource(R.drawable.small_button);
	}
	/**
	 * 回复他我圆满
	 */
	private void doISayOk()
	{
		// Sends uid and eid from `sp` with `perfect`=1. `FeedbackParser` yields an `Integer`: 0
		// means success and leads to `MenuMessage`; null or any other value shows the generic
		// toast. `dialog1` is closed in every case.
		HashMap<String,String> map=new HashMap<String,String>();
		map.put("uid",sp.getId());
		map.put("eid",sp.getEId());
		map.put("perfect","1");
		map=fillValues(map);
		vo=new RequestVo(R.string.url_result, map, new FeedbackParser(), this);
		getDataFromServer(Constanst.POST, vo, new DataCallback<Integer>()
		{
			@Override
			public void loadData(Integer param,Boolean paramB)
			{
				if(param!=null && param==0)
				{
					toast("操作成功！\n记录转移到：以上所有要结束的交往");
					open(MenuMessage.class);
				}
				else
				{
					toast();
				}
				dialog1.close();
			}
		});
	}
	/**
	 * 回复他我不圆满
	 */
	private void doISayNo()
	{
		HashMap<String,String> map=new HashMap<String,String>();
		map.put("uid",sp.getId());
		map.put("eid",sp.getEId());
		map.put("perfect","0");
		// The reason comes from the dialog's edit field; `onOkClick` calls this only when that
		// text is non-empty.
		map.put("reason",dialog2.getText());
		map=fillValues(map);
		vo=new RequestVo(R.string.url_result, map, new FeedbackParser(), this);
		getDataFromServer(Constanst.POST, vo, new DataCallback<Integer>()
		{
			@Override
			public void loadData(Integer param,Boolean paramB)
			{
				if(param!=null && param==0)
				{
					toast("操作成功！\n记录转移到：以上所有要结束的交往");
					open(MenuMessage.class);
				}
				else
				{
					toast();
				}
				dialog2.close();
			}
		});
	}
	/**
	 * Sends the same payload as `doISayOk`, but on success it stays on this screen. It locks the
	 * ren/fei buttons and shows `iOkTip` instead of navigating.
	 */
	private void doIComOk()
	{
		HashMap<String,String> map=new HashMap<String,String>();
		map.put("uid",sp.getId());
		map.put("eid",sp.getEId());
		map.put("perfect","1");
		map=fillValues(map);
		vo=new RequestVo(R.string.url_result, map, new FeedbackParser(), this);
		getDataFromServer(Constanst.POST, vo, new DataCallback<Integer>()
		{
			@Override
			public void loadData(Integer param,Boolean paramB)
			{
				if(param!=null && param==0)
				{
					setComUnable();
					iOkTip.setVisibility(View.VISIBLE);
				}
				else
				{
					toast();
				}
				if(dialog1!=null)
					dialog1.close();
			}
		});
	}
	/**
	 * Rejects the other side's answer with a reason. On success it locks ren/fei and shows the
	 * user's reason in `iNoTip`.
	 */
	private void doIComNo()
	{
		HashMap<String,String> map=new HashMap<String,String>();
		map.put("uid",sp.getId());
		map.put("eid",sp.getEId());
		map.put("perfect","0");
		map.put("reason",dialog2.getText());
		map=fillValues(map);
		vo=new RequestVo(R.string.url_result, map, new FeedbackParser(), this);
		getDataFromServer(Constanst.POST, vo, new DataCallback<Integer>()
		{
			@Override
			public void loadData(Integer param,Boolean paramB)
			{
				if(param!=null && param==0)
				{	
					setComUnable();
					if(!TextUtils.isEmpty(dialog2.getText()))
						iNoTip.setText("你不认可圆满完结，选择非圆满完结，理由如下："+dialog2.getText());
					else
						iNoTip.setText("你不认可圆满");
					iNoTip.setVisibility(View.VISIBLE);
					yin3.setVisibility(View.VISIBLE);
				}
				else
				{
					toast();
				}
				dialog2.close();
			}
		});
	}
	/**
	 * Runs from the pk button, which `progressLoading` shows only when the other side answered 0.
	 * It posts `perfect`=1 and on success opens `InTrade` without the bundle.
	 */
	private void goOut()
	{
		HashMap<String,String> map=new HashMap<String,String>();
		map.put("uid",sp.getId());
		map.put("eid",sp.getEId());
		map.put("perfect","1");
		map=fillValues(map);
		vo=new RequestVo(R.string.url_result, map, new FeedbackParser(), this);
		getDataFromServer(Constanst.POST, vo, new DataCallback<Integer>()
		{
			@Override
			public void loadData(Integer param,Boolean paramB)
			{
				if(param!=null && param==0)
				{
					open(InTrade.class);
				}
				else
				{
					toast();
				}
				if(dialog1!=null)
					dialog1.close();
			}
		});
	}
	/**
	 * Builds a new `dialog1` each time. The edit field is hidden because no reason is asked for,
	 * and `which` changes only the message and the cancel label.
	 */
	private void showOk(int which)
	{
		dialog1=new CustomDialog(this,v);
		dialog1.setTitle("温馨提示");
		if(which==0)
		{
			dialog1.setMessage("确定要圆满完结吗？");
			dialog1.setNo("取消");
		}
		else if(which==2)
		{
			dialog1.setMessage("确定认可吗？");
			dialog1.setNo("重新考虑");
		}
		dialog1.setOk("确定");
		dialog1.hideEdit();
		dialog1.setOkListener(this);
		dialog1.setNoListener(new CustomDialog.OnNoClickListener()
		{
			@Override
			public void onNoClick()
			{
				dialog1.close();
			}
		});
		dialog1.open();
	}
	/**
	 * Unlike `showOk`, this leaves the edit field visible so that a reason can be typed. Codes 1
	 * and 3 get the same texts.
	 */
	private void showNo(int which)
	{
		dialog2=new CustomDialog(this,v);
		dialog2.setTitle("温馨提示");
		if(which==1)
		{
			dialog2.setMessage("确定非圆满完结吗？");
			dialog2.setNo("重新考虑");
		}
		else if(which==3)
		{
			dialog2.setMessage("确定非圆满完结吗？");
			dialog2.setNo("重新考虑");
		}
		dialog2.setOkListener(this);
		dialog2.setNoListener(new CustomDialog.OnNoClickListener()
		{
			@Override
			public void onNoClick()
			{
				dialog2.close();
			}
		});
		dialog2.open();
	}
	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View v)
	{
		// Among the registered views, only back has no case of its own, so it lands in default.
		switch (v.getId())
		{
			case R.id.go://跳转到聊天
			{
				// Updates `sp` state and opens `Chat` without the bundle.
				sp.setTName("");
				sp.setGo(4);
				sp.setOption(false);
				open(Chat.class);
			}break;
		
			case R.id.please:
			{
				which=0;
				showOk(which);
			}break;
			case R.id.unplease:
			{
				which=1;
				showNo(which);
			}break;
			case R.id.fei:
			{
				which=3;
				showNo(which);
			}break;
			case R.id.ren:
			{
				which=2;
				showOk(which);
			}break;
			case R.id.pk:
			{
				goOut();
			}break;
		
			default://返回
			{
				sp.setEId("");
				sp.setI(-1);
				sp.setU(-1);
				// `getBoolean` returns false for a missing key, so a bundle without `isChat` goes
				// to `InTrade`.
				if(bun.getBoolean("isChat"))
					open(Chat.class,bun);
				else
					open(InTrade.class,bun);
			}break;
		}
	}
	/**
	 * 对话框确定
	 */
	@Override
	public void onOkClick()
	{
		// For codes 1 and 3, an empty reason shakes the edit field, shows a toast and leaves
		// `dialog2` open, so no request is sent.
		switch (which)
		{
			case 0:
				doISayOk();
				break;
			case 1:
				if(TextUtils.isEmpty(dialog2.getText()))
				{
					dialog2.getEdit().startAnimation(CommonTool.setAnimation());
					toast("内容不能为空哦！");
				}
				else
					doISayNo();
				break;
			case 2:
				doIComOk();
				break;
			case 3:
				if(TextUtils.isEmpty(dialog2.getText()))
				{
					dialog2.getEdit().startAnimation(CommonTool.setAnimation());
					toast("内容不能为空哦！");
				}
				else
					doIComNo();
				break;
			default:
				break;
		}
	}
	/**
	 * 返回键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Does the same as the back button. Returning false reports the key event as not handled.
		if(keyCode==KeyEvent.KEYCODE_BACK)
		{
			sp.setEId("");
			sp.setI(-1);
			sp.setU(-1);
			if(bun.getBoolean("isChat"))
				open(Chat.class,bun);
			else
				open(InTrade.class,bun);
		}
		return false;
	}
	/**
	 * 释放内存
	 */
	@Override
	protected void release()
	{
		// Drops view, dialog and request references and sets `which` to -1; `onDestroy` calls it
		// before `super`.
		back         =null;
		name         =null;
		ok           =null;
		no           =null;
		accept       =null;
		unAccept     =null;
		iNo          =null;
		uNo          =null;
		iOk          =null;
		uOkTip       =null;
		uNoTip       =null;
		uOk          =null;
		iOkTip       =null;
		iNoTip       =null;
		yin1         =null;
		yin2         =null;
		yin3         =null;
		v            =null;
		vo           =null;
		dialog1      =null;
		dialog2      =null;
		iOkText      =null;
		uOkText      =null;
		which        =-1;
		bun          =null;
		yin          =null;
		go           =null;
		System.gc();
	}
	@Override
	protected void onDestroy()
	{
		release();
		super.onDestroy();
	}
}
