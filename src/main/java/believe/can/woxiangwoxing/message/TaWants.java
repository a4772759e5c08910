/*
 * Shows one "want" posted by another user: the name and avatar come from the intent extras, and
 * the details are fetched from the server. The `show` extra picks the detail endpoint and parser,
 * and whether the accept/ignore bar is visible. Accept and ignore open a `DialogTool` dialog whose
 * callbacks come back to `onAccept` or `onIgnore`. A successful accept deletes the local record
 * through `DBGet` and returns to `MenuMessage`. Leaving the screen goes to `MenuMessage` or to
 * `Messages` with the bundle, depending on `push`.
 */
package believe.can.woxiangwoxing.message;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import believe.can.woxiangwoxing.R;
import believe.can.woxiangwoxing.activity.MenuMessage;
import believe.can.woxiangwoxing.activity.TaInfo;
import believe.can.woxiangwoxing.base.BaseActivity;
import believe.can.woxiangwoxing.conf.Constanst;
import believe.can.woxiangwoxing.dao.DBGet;
import believe.can.woxiangwoxing.img.ImageTool;
import believe.can.woxiangwoxing.parser.FeedbackParser;
import believe.can.woxiangwoxing.parser.TaWantParser;
import believe.can.woxiangwoxing.parser.message.TaWantssParser;
import believe.can.woxiangwoxing.tool.DialogTool;
import believe.can.woxiangwoxing.tool.RequestVo;
import believe.can.woxiangwoxing.util.DataCallback;
import believe.can.woxiangwoxing.vo.TaWant;
import believe.can.woxiangwoxing.vo.message.TaWantss;

import java.util.HashMap;

public class TaWants extends BaseActivity implements View.OnClickListener,DialogTool.OnIgnoreListenr,DialogTool.OnAcceptListener
{
	/**
	 * Anchor view passed to the dialogs.
	 */
	private RelativeLayout v                  ;
	private TextView back                 =null;
	private TextView name                 =null;
	private TextView nick                 =null; 
	private TextView title                =null; 
	private TextView time                 =null; 
	private TextView address              =null;
	private TextView meetTime             =null;
	private TextView ok                   =null; 
	private TextView no                   =null; 
	private ImageView pic                 =null;
	private RelativeLayout go             =null;
	private DialogTool dialog             =null;
	private LinearLayout yin              =null;
	/**
	 * Request parameters: uid always, and eid only when extras are present.
	 */
	private HashMap<String,String> map    =null;
	private RequestVo vo                  =null;
	private Bundle bun                    =null;
	private String path                   =null;
	private boolean push                  =false;
	private Bitmap bit                    =null;
	/**
	 * Local store used to delete the record for this eid after an accept.
	 */
	private DBGet get                     =null;
	/**
	 * 初始化View
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xiaoxi_ta_want);
		findView();
		progressLoading();
		setListener();
	}
	@Override
	protected void findView()
	{
		back      =(TextView)findViewById(R.id.back);
		name      =(TextView)findViewById(R.id.title);
		nick      =(TextView)findViewById(R.id.name);
		pic       =(ImageView)findViewById(R.id.pic);
		title     =(TextView)findViewById(R.id.wTitle);
		time      =(TextView)findViewById(R.id.wTime);
		address   =(TextView)findViewById(R.id.wAddress);
		meetTime  =(TextView)findViewById(R.id.wMeetTime);
		ok        =(TextView)findViewById(R.id.accept);
		no        =(TextView)findViewById(R.id.ignore);
		go        =(RelativeLayout)findViewById(R.id.go);
		yin       =(LinearLayout)findViewById(R.id.bottom);
		v         =(RelativeLayout)findViewById(R.id.bgl);
	}
	@Override
	protected void setListener()
	{
		back.setOnClickListener(this);
		ok.setOnClickListener(this);
		no.setOnClickListener(this);
		go.setOnClickListener(this);
	}
	@Override
	protected void progressLoading()
	{
		get=new DBGet(this);
		bun=getIntent().getExtras();
		map=new HashMap<String,String>();
		map.put("uid",sp.getId());
		if(bun!=null)
		{
			name.setText(bun.getString("name"));
			nick.setText(bun.getString("name"));
			// The cache file name is `CACHE_PATH` plus the md5 of the picture URL. A non-null
			// return is shown at once, and the callback also sets the image when it fires.
			path=Constanst.CACHE_PATH.concat(ImageTool.md5(bun.getString("pic")));
			bit=ImageTool.loadImage(path, bun.getString("pic"), new ImageTool.ImageCallback() {
				@Override
				public void loadImage(Bitmap bitmap, String imgPath) {
					pic.setImageBitmap(bitmap);
				}
			});
			if(bit!=null)
				pic.setImageBitmap(bit);
			map.put("eid",bun.getString("eid"));
		}
		// A false `show` hides the accept/ignore bar and selects `url_taWant`; a true one selects
		// `url_wantDetail`.
		if(!bun.getBoolean("show"))
		{
			yin.setVisibility(View.GONE);
		}
		// Called after uid and eid are in the map, so that `fillValues` works on the full
		// parameter set.
		map=fillValues(map);
		if(bun.getBoolean("show"))
		{
			vo=new RequestVo(R.string.url_wantDetail, map, new TaWantssParser(), this);
			getDataFromServer(Constanst.GET, vo, new DataCallback<TaWantss>()
			{
				@Override
				public void loadData(TaWantss param,Boolean paramB)
				{
					if(param!=null)
					{
						title.setText("鹅毛："+param.getTitle());
						time.setText("详细时间："+param.getTime());
						// Address and meeting time are set only when they are non-empty; otherwise
						// the layout text stays.
						if(!TextUtils.isEmpty(param.getAddress()))
							address.setText("见面地点："+param.getAddress());
						if(!TextUtils.isEmpty(param.getMeetTime()))
							meetTime.setText("见面时间："+param.getMeetTime());
					}
					else
					{
						toast();
					}
				}
			});
		}
		else
		{
			vo=new RequestVo(R.string.url_taWant, map, new TaWantParser(), this);
			getDataFromServer(Constanst.GET, vo, new DataCallback<TaWant>()
			{
				@Override
				public void loadData(TaWant param, Boolean paramB)
				{
					if(param!=null)
					{
						title.setText("鹅毛："+param.getTitle());
						time.setText("详细时间："+param.getTime());
						if(!TextUtils.isEmpty(param.getAddress()))
							address.setText("见面地点："+param.getAddress());
						if(!TextUtils.isEmpty(param.getMeetTime()))
							meetTime.setText("见面时间："+param.getMeetTime());
					}
					else
					{
						toast();
					}
				}
			});
		}
	}
	/**
	 * `type` true opens the accept dialog and false opens the ignore dialog. Each registers this
	 * activity as the matching listener.
	 */
	private void showDialog(boolean type)
	{
		dialog=new DialogTool(this);
		if(type)
		{
			dialog.showAcceptDialog(v);
			dialog.setAcceptListener(this);
		}
		else
		{
			dialog.showIgnoreDialog(v);
			dialog.setIgnoreListener(this);
		}
	}
	/**
	 * 忽略
	 */
	@Override
	public void onIgnore()
	{
		// Ignoring sends nothing to the server and only navigates away.
		if(push)
			open(MenuMessage.class);
		else
			open(Messages.class,bun);
	}
	/**
	 * 接受
	 */
	@Override
	public void onAccept()
	{
		// Posts uid and eid to `url_get`. Null gives the generic toast. 14 means the want already
		// has a result, and the user stays on the screen. Any other value is treated as success.
		HashMap<String, String> map=new HashMap<String,String>();
		map.put("uid",sp.getId());
		map.put("eid",bun.getString("eid"));
		map=fillValues(map);
		vo=new RequestVo(R.string.url_get, map, new FeedbackParser(), this);
		getDataFromServer(Constanst.POST, vo, new DataCallback<Integer>()
		{
			@Override
			public void loadData(Integer param,Boolean paramB)
			{
				if(param==null)
				{
					toast();
				}
				else
				{
					if(param==14)//已经结果
					{
						toast("已经结果了哦！");
					}
					else
					{
						yin.setVisibility(View.GONE);
						// `Long.valueOf` needs eid to be a decimal number string.
						get.delete(Long.valueOf(bun.getString("eid")));
						toast("等待对方接受！\n记录转移到：接受身边或地图上的鹅毛");
						open(MenuMessage.class);
					}
				}
			}
		});
	}
	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.ignore:
				showDialog(false);
				break;
			case R.id.accept:
				showDialog(true);
				break;
			case R.id.go://跳转到对方资料
			{
				// Writes `which`=5 into the shared bundle, so it is carried along by any later
				// navigation that passes `bun`.
				bun.putInt("which",5);
				sp.setTaInfoShow(false);
				sp.setTId(bun.getString("id"));
				open(TaInfo.class,bun);
			}break;
			default:
			{
				// Reached by the back view, the only registered view without its own case.
				if(push)
					open(MenuMessage.class);
				else
					open(Messages.class,bun);
				break;
			}
		}
	}
	/**
	 * 返回键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode==KeyEvent.KEYCODE_BACK)
		{
			// Navigates the same way as the back view. Returning false reports the key event as
			// not handled.
			if(push)
				open(MenuMessage.class);
			else
				open(Messages.class,bun);
		}
		return false;
	}
	/**
	 * 释放内存
	 */
	@Override
	protected void release()
	{
		// Drops view, data and dialog references before the activity is destroyed.
		back         =null;
		name         =null;
		nick         =null;
		title        =null;
		time         =null;
		address      =null;
		meetTime     =null;
		ok           =null;
		no           =null;
		pic		     =null;
		map          =null;
		vo           =null;
		bun          =null;
		path         =null;
		bit          =null;
		go           =null;
		yin          =null;
		dialog       =null;
		v            =null;
		System.gc();
	}
	@Override
	protected void onDestroy()
	{
		release();
		super.onDestroy();
	}
}
