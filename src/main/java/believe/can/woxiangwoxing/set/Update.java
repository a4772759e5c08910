/*
 * Shows whether a newer version of the app exists on the server and, if so, sends the user to the
 * app store to get it. onCreate reads the installed version and starts this activity's own run()
 * on a worker thread. That thread fetches the server version, sets newVersion, introduce and
 * isNew, then posts progressLoading to the UI thread. The volatile checked flag gates the update
 * button until that lookup has ended. On a non-wifi connection, the update button first asks for
 * confirmation through a CustomDialog before opening the store page.
 */
package believe.can.woxiangwoxing.set;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import believe.can.woxiangwoxing.R;
import believe.can.woxiangwoxing.base.BaseActivity;
import believe.can.woxiangwoxing.base.BaseParser;
import believe.can.woxiangwoxing.net.GetAndPost;
import believe.can.woxiangwoxing.parser.VersionParser;
import believe.can.woxiangwoxing.tool.CommonTool;
import believe.can.woxiangwoxing.tool.MyLog;
import believe.can.woxiangwoxing.tool.RequestVo;
import believe.can.woxiangwoxing.view.CustomDialog;
import believe.can.woxiangwoxing.vo.Version;

public class Update extends BaseActivity implements View.OnClickListener,Runnable{

	private Button update=null;						//立刻更新
	private TextView back=null;						//后退
	
	private TextView tip1=null;						//最新版本提示1
	private TextView tip2=null;						//最新版本提示2
	
	private LinearLayout bgLayout=null;					//主布局
	private CustomDialog dialog=null;					//对话框
	
	private Version version=null;						//服务器上最新的版本信息
	
	private String clientVersion="";					//当前客户端版本号
	private String introduce="";						//新版本简介
	private String newVersion="";						//服务器中的新版本
	
	private boolean isNew=false;						//判断是否是最新版本
	/**
	 * Written by the worker thread and read by onClick on the UI thread; it becomes true once
	 * run() ends, whether the lookup succeeded, threw, or was skipped for lack of network.
	 */
	private volatile boolean checked=false;				//是否已查到服务器版本
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shezhi_update);
		
		findView();
		
		try {
			// If the package lookup fails, clientVersion keeps its initial value and the server
			// lookup still runs.
			clientVersion=this.getVersion();
		} catch (PackageManager.NameNotFoundException e) {
			MyLog.e("BaseDao", e.getLocalizedMessage(), e);
		}
		// The thread starts before the listeners are set, and clicks that arrive before it
		// finishes are stopped by the checked guard in onClick.
		new Thread(this).start();						//查找服务器上的版本，查到后更新界面
		setListener();
	}
	
	@Override
	protected void findView() {
		back=(TextView)findViewById(R.id.back);
		update=(Button)findViewById(R.id.updateNow);
		tip1=(TextView)findViewById(R.id.versionTip1);
		tip2=(TextView)findViewById(R.id.versionTip2);
		bgLayout=(LinearLayout)findViewById(R.id.bgl);
	}

	@Override
	protected void setListener() {
		
		back.setOnClickListener(this);
		update.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.updateNow:							//立刻更新
			if(!checked){
				toast("\u6b63\u5728\u67e5\u627e\uff0c\u8bf7\u60a8\u8010\u5fc3\u7b49\u5f85...");
				return;
			}
			// isNew is still false when the lookup was skipped or failed, so in those cases this
			// branch also leads to the store.
			if(!isNew){
				// Off wifi, the user must confirm in the dialog before downApk runs; on wifi the
				// store opens at once.
				if(!CommonTool.isWifi(this)){
					alert();
					return;
				}else{
					downApk();
					return;
				}
			}else{
				tip1.setText("\u606d\u559c\u60a8\uff0c\u5f53\u524d\u5df2\u662f\u6700\u65b0\u7248\u672c\u4e86\uff01");
				tip1.setTextSize(18);
				toast("\u4eb2\uff0c\u5df2\u662f\u6700\u65b0\u7248\u672c\u5566\uff0c\u4e0d\u7528\u66f4\u65b0\u4e86\u54e6\uff01");
			}
			break;
		default:
			open(Set.class);
			break;
		}
	}
	
	/**
	 * 更新界面数据
	 */
	@Override
	protected void progressLoading(){
		// Runs only from the Runnable posted in run(), after isNew, newVersion and introduce have
		// been filled from the server reply.
		if(isNew){																			//客户端是最新版本
			
			tip1.setText("\u606d\u559c\u60a8\uff0c\u5f53\u524d\u5df2\u662f\u6700\u65b0\u7248\u672c\u4e86\uff01");
			tip1.setTextSize(18);
			update.setEnabled(false);
			update.setBackgroundResource(R.drawable.large_button_g_y);
		}else{
			toast("\u6b63\u5728\u67e5\u627e\uff0c\u8bf7\u60a8\u8010\u5fc3\u7b49\u5f85...");
			// tip2 is made visible only when there is a newer version to describe.
			if(tip2.getVisibility()==View.GONE){
				tip2.setVisibility(View.VISIBLE);
			}
			tip1.setText("\u53d1\u73b0\u65b0\u7248\u672c"+newVersion);
			tip2.setText(introduce);
		}
	}
	
	/**
	 * 下载APK
	 */
	private void downApk(){
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// The market: URI with this package's own name opens its store listing in whatever app
		// handles that scheme.
		intent.setData(Uri.parse("market://details?id="+getPackageName()));
		try{
			startActivity(intent);
		}catch(ActivityNotFoundException e){
			MyLog.e("Update", e.getLocalizedMessage(), e);
		}
	}
	
	private void alert(){
		// bgLayout is handed to the dialog along with this activity.
		dialog=new CustomDialog(this, bgLayout);
		dialog.setTitle("\u6e29\u99a8\u63d0\u9192");
		dialog.setMessage("\u60a8\u5f53\u524d\u7684\u7f51\u7edc\u4e0d\u662fwifi\u7f51\u7edc\uff0c\u66f4\u65b0\u5e94\u7528\u9700\u8981\u6d88\u8017\u4e0d\u5c11\u6d41\u91cf\uff0c\u60a8\u786e\u5b9a\u8981\u4e0b\u8f7d\u5417\uff1f");
		dialog.setOk("\u786e\u5b9a");
		dialog.setNo("\u53d6\u6d88");
		dialog.hideEdit();
		/**
		 * 确定
		 */
		dialog.setOkListener(new CustomDialog.OnOkClickListener() {
			
			@Override
			public void onOkClick() {
				// The dialog is closed before the store opens; Cancel only closes it.
				dialog.close();
				downApk();
			}
		});
		/**
		 * 取消
		 */
		dialog.setNoListener(new CustomDialog.OnNoClickListener() {
			
			@Override
			public void onNoClick() {
				dialog.close();
			}
		});
		dialog.open();
	}

	@Override
	public void run() {
		try{
			// With no network nothing is fetched, but checked is still set below.
			if(CommonTool.hasNet(this)){
				BaseParser<Version> ve=new VersionParser();
				RequestVo vo=new RequestVo(R.string.url_version, null, ve, this);
				version=(Version)GetAndPost.get(vo);
				if(version!=null){
					newVersion=version.getVersion();
					introduce=version.getIntroduce();
					// This is plain string equality, not an ordering: client "1.0" against server
					// "1.1" gives isNew false, and any other difference does the same.
					if(!clientVersion.equals(newVersion)){
						isNew=false;
					}else{
						isNew=true;
					}
					// View updates must run on the main thread. The null checks cover the case
					// where release() cleared the views while the request was still running.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if(tip1!=null && tip2!=null && update!=null){
								progressLoading();
							}
						}
					});
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		// Placed outside the try so that an exception or a missing network still unlocks the
		// update button.
		checked=true;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The back key goes to Set explicitly, the same target as the back TextView in
			// onClick.
			open(Set.class);
		}
		return false;
	}
	
	@Override
	protected void release() {
		// Clears references on destroy; the worker thread may still write version fields
		// afterwards, but the UI Runnable checks for nulls.
		update=null;
		tip1=null;
		tip2=null;
		clientVersion=null;
		introduce=null;
		newVersion=null;
		version=null;
		dialog=null;
		System.gc();
	}

	@Override
	protected void onDestroy() {
		release();
		super.onDestroy();
	}
}
