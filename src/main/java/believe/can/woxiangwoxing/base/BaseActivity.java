/*
 * Gives every screen a shared base. onCreate hides the title bar, registers the activity, opens
 * the "MY" preferences and starts Baidu location updates that keep latitude, longtitude and radius
 * current. It then posts a message that starts a two-minute location upload timer when
 * sp.getShow() is true. Uploads and subclass requests are signed by fillValues and encode, and
 * requests run through getDataFromServer on the thread pool, with results delivered by a
 * BaseHandler that closes the current progress dialog; onDestroy stops the timer and location
 * client and drops held references.
 */
package believe.can.woxiangwoxing.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import believe.can.woxiangwoxing.R;
import believe.can.woxiangwoxing.conf.Constanst;
import believe.can.woxiangwoxing.dao.DBBlock;
import believe.can.woxiangwoxing.net.GetAndPost;
import believe.can.woxiangwoxing.parser.FeedbackParser;
import believe.can.woxiangwoxing.tool.CommonTool;
import believe.can.woxiangwoxing.tool.RequestVo;
import believe.can.woxiangwoxing.tool.Share;
import believe.can.woxiangwoxing.tool.ThreadPoolManage;
import believe.can.woxiangwoxing.util.DataCallback;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 所有Activity的基类，定义活动对象的操作级框架 
 */
public abstract class BaseActivity extends Activity{
	/**
	 * 定义应用对象
	 */
	private BaseApplication app=null;
	/**
	 * 对话框
	 */
	private ProgressDialog dialog=null;
	/**
	 * 输入法管理器
	 */
	private InputMethodManager inputMethodManager=null;
	/**
	 * 系统信息
	 */
	private TelephonyManager telephonyManager=null;
	/**
	 * 上传位置的请求参数
	 */
	private HashMap<String,String> map1=null;
	/**
	 * 请求对象
	 */
	private RequestVo locationRequest=null;
	/**
	 * 用户SharedPreferences共享类型文件操作对象
	 */
	protected Share sp=null;
	/**
	 * 数据库操作类
	 */
	protected DBBlock db=null;
	/**
	 * 跳转动作对象
	 */
	private Intent intent=null;
	/**
	 * 资源标识
	 */
	private Uri uri=null;
	//线程池管理对象
	private ThreadPoolManage thread=null;
	//任务队列
	private List<BaseTask> list=new ArrayList<BaseTask>();
	/**
	 * 定位客户端
	 */
	private LocationClient client=null;
	/**
	 * 定位客户端配置参数实体
	 */
	private LocationClientOption option=null;
	/**
	 * 位置侦听器
	 */
	private LocationListener listener=null;
	/**
	 * 当前纬度
	 */
	protected double latitude=32.02;
	/**
	 * 当前经度
	 */
	protected double longtitude=118.78;
	/**
	 * 定位精确度
	 */
	protected double radius=0;
	/**
	 * 计时器
	 */
	private Timer time=null;
	/**
	 * 计时器任务
	 */
	private TimerTask task=null;
	/**
	 * 消息处理器
	 */
	@SuppressLint("HandlerLeak")
	private Handler hand=new Handler(){
		// Runs on the thread that created the activity: 291 starts the upload timer only if the
		// preference check passes, and 564 cancels it through stop().
		public void handleMessage(Message msg){
			switch(msg.what) {
			case 291://开启定时上传位置
				if(BaseActivity.this.sp.getShow()) {
					BaseActivity.this.start();
				}
				break;
			case 564://停止计时器
				BaseActivity.this.stop();
				break;
			default:
				break;
			}
		};
	};
	/**
	 * 构造函数
	 */
	public BaseActivity(){
		// The pool is fetched at construction, before onCreate, so getDataFromServer and
		// onActivityResult can always queue tasks on it.
		thread=ThreadPoolManage.getInstance();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		app=new BaseApplication();
		// The activity is recorded in the object returned by app.getInstance(), and kill(Class)
		// later looks it up through that same object.
		app.getInstance().add (this);
		inputMethodManager=(InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		telephonyManager=(TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		sp=new Share(this,"MY");
		// init() must run before the message below is handled, because start() schedules on the
		// Timer created there and upLocation() uses map1 and locationRequest built there.
		init();
		intent=new Intent();
		// Starting the timer is posted rather than called directly, so it runs on the looper after
		// the whole onCreate chain, subclass code included, has returned.
		Message msg=hand.obtainMessage();
		msg.what=291;
		hand.sendMessage(msg);
	}
	/**
	 * 启动位置侦听
	 */
	private void init() {
		listener=new LocationListener();
		client=new LocationClient(this);
		option=new LocationClientOption();
		// Fixes are requested in bd09ll coordinates with GPS on and a 1000 ms scan span, so
		// onReceiveLocation updates the fields about once a second while the client runs.
		option.setCoorType("bd09ll");
		option.setIsNeedAddress(true);
		option.setIsNeedLocationDescribe(true);
		option.setLocationNotify(true);
		option.setIsNeedLocationPoiList(true);
		option.setOpenGps(true);
		option.setPriority(1);
		option.setScanSpan(1000);
		client.setLocOption(option);
		client.registerLocationListener(listener);
		client.start();
		// map1 is built once and reused for every upload; upLocation overwrites its keys each
		// time.
		map1=new HashMap<String, String>();
		locationRequest=new RequestVo(R.string.url_location,map1,new FeedbackParser(),this);
		time=new Timer();
	}
	/**
	 * 上传位置到服务器
	 */
	private void upLocation() {
		// Uploads are skipped while either coordinate is 0 or -1; onDestroy sets both to -1, so a
		// timer tick after destruction sends nothing.
		if(latitude!=0&&longtitude!=0&&
				latitude!=-1&&longtitude!=-1) {
			map1.put("uid",sp.getId());
			map1.put("lat",latitude+"");
			map1.put("lon",longtitude+"");
			// encode hashes every entry in the map, so the previous sign has to go first or it
			// would be folded into the new signature.
			map1.remove("sign");//重新签名前移除旧签名
			map1=fillValues(map1);
			GetAndPost.post(locationRequest);
		}
	}
	/**
	 * 开启计时器，每两分钟上传一次位置
	 */
	private void start(){
		task=new TimerTask() {
			public void run() {
				BaseActivity.this.upLocation();
			}
		};
		// First run after 120000 ms (two minutes), then every 120000 ms, on the Timer's own
		// background thread rather than the main thread.
		time.schedule(task, 120000L, 120000L);
	}
	/**
	 * 退出并关闭计时器
	 */
	private void stop(){
		// Cancelling the Timer drops every scheduled upload; hand is set to null on both paths,
		// and this is reached from onDestroy through message 564.
		try{
			time.cancel();
			hand=null;
		}catch (Exception e) {
			e.printStackTrace();
			hand=null;
		}
	}
	/**
	 * 填充需要POST的数据，并进行签名处理
	 * @param map
	 * @return
	 */
	protected HashMap<String,String> fillValues(HashMap<String, String> map){	
		// The timestamp is whole seconds and is added before encode runs, so it is part of the
		// signed string; for example 1234567 ms gives "1234".
		map.put("timestamp",System.currentTimeMillis()/1000+"");					
		map.put("sign",encode(map));
		return map;
	}
	/**
	 * 签名
	 * @param map
	 * @return
	 */
	protected String encode(HashMap<String,String> map){		
		//首先将参数名的ASCII码进行排序
		List<String> list=new ArrayList<String>();
		// Each entry becomes one key-then-value string, and those joined strings are what gets
		// sorted. Example: {uid=7, lat=1.5, timestamp=12} yields "lat1.5", "timestamp12", "uid7",
		// joined as "lat1.5timestamp12uid7".
		for(Map.Entry<String, String> e:map.entrySet()){
			list.add(e.getKey()+e.getValue());
		}
		Collections.sort(list);		
		// 拼接sb = param_name + param_value
		StringBuffer sb=new StringBuffer();
		int len=list.size();
		for(int i=0;i<len;i++) {
			sb.append(list.get(i));
		}
		Log.i("Kan--->","Kan--->"+sb.toString());
		// The user's token from preferences is appended after the sorted parameters and the whole
		// string goes to CommonTool.digest; the token itself never enters the map.
		return CommonTool.digest(sb.toString()+sp.getToken());
	}
	/**
	 * 打开Activity
	 * @param cls
	 * @param bundle
	 */
	protected void open(Class<?> cls,Bundle bundle){
		// A new Intent is built on each call, so extras from an earlier call are not carried over.
		Intent intent=new Intent ();
		if(bundle!=null){
			intent.putExtras(bundle);
		}
		intent.setClass(this, cls);
		startActivity(intent);
		// After starting the target, activities of this class recorded through the application
		// object are finished, which closes the calling screen.
		kill(getClass());
	}
	/**
	 * 打开一个Activity
	 * @param cls
	 */
	protected void open(Class<?> cls){
		open(cls,null);
	}
	/**
	 * 隐式打开
	 * @param Action
	 * @param bundle
	 */
	protected void open(String Action,Bundle bundle){
		// Same flow as the class-based open, but the target is resolved from the action string;
		// the caller still closes afterwards.
		Intent intent=new Intent();
		if(bundle!=null){
			intent.putExtras(bundle);
		}
		intent.setAction(Action);
		startActivity(intent);
		kill(getClass());
	}
	/**
	 * 隐式打开
	 * @param Action
	 */
	protected void open(String Action){
		open(Action, null);
	}
	/**
	 * 打开一个Activity并带回数据
	 * @param cls
	 * @param bundle
	 * @param requestCode
	 */
	protected void openFor(Class<?> cls,Bundle bundle,int requestCode){
		// Uses the intent field created in onCreate, so extras put on it by an earlier call stay
		// on it; the caller is not closed, so it can receive onActivityResult.
		if(bundle!=null){
			intent.putExtras(bundle);
		}
		intent.setClass(this, cls);
		startActivityForResult(intent, requestCode);
	}
	/**
	 * 打开一个Activity并带回数据
	 * @param cls
	 * @param requestCode
	 */
	protected void openFor(Class<?> cls,int requestCode){
		openFor(cls, null, requestCode);
	}
	/**
	 * 强制性的杀死指定的Activity
	 * @param cls
	 */
	protected void kill(Class<?> cls){
		app.getInstance().kill(cls);
	}
	/**
	 * 退出APP
	 */
	protected void exitApp(){
		
	}
	/**
	 * 在打开一个Activity等到返回
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// When a screen opened with LOGIN_NOT returns LOGIN_SUCCESS, every task in list is queued
		// again; list is the same list each BaseTask receives in getDataFromServer.
		if(Constanst.LOGIN_NOT==requestCode&&resultCode==Constanst.LOGIN_SUCCESS){
			int size=list.size();
			if(size>0){
				for(int i=0;i<size;i++){
					thread.addTask(list.get(i));
				}
			}
		}
		// The returned Uri is kept for getData and replaced, possibly with null, by every result
		// whatever the request code.
		uri=data!=null?data.getData():null;
	}
	/**
	 * 获得返回结果携带的Uri
	 * @param data
	 */
	protected Uri getData(Intent data){
		// The argument is not read; the Uri from the most recent onActivityResult is returned.
		return uri!=null?uri:null;
	}
	/**
	 * 自定义Toast
	 */
	protected void toast(){
		// Shows a fixed server-not-responding message in the custom toast layout, centred, for the
		// short duration; toast(String) does the same with the caller's text.
		LayoutInflater inflater=LayoutInflater.from(this);
		View v=inflater.inflate(R.layout.toast, (ViewGroup)findViewById(R.id.myToast));
		TextView txt=(TextView) v.findViewById(R.id.toast);
		txt.setText("服务器未响应，亲，请稍后重试哦！");
		Toast toast=new Toast(getApplicationContext());
		toast.setView(v);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.show();
	}
	/**
	 * 自定义Toast
	 * @param str
	 */
	protected void toast(String str){
		LayoutInflater inflater=LayoutInflater.from(this);
		View v=inflater.inflate(R.layout.toast, (ViewGroup)findViewById(R.id.myToast));
		TextView txt=(TextView) v.findViewById(R.id.toast);
		txt.setText(str);
		Toast toast=new Toast(getApplicationContext());
		toast.setView(v);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.show();
	}
	/**
	 * 获得app软件的包信息
	 * @return
	 * @throws NameNotFoundException
	 */
	protected PackageInfo getInfo() throws NameNotFoundException{
		PackageManager pm=getPackageManager();
		// Flag 0 asks for the basic package record; getName, getVersion and getCode each read one
		// field from it and pass the exception on.
		PackageInfo info=pm.getPackageInfo(getPackageName(),0);
		return info;
	}
	/**
	 * 获得该用户软件的包名
	 * @return
	 * @throws NameNotFoundException
	 */
	protected String getName() throws Exception{
		return getInfo().packageName;
	}
	/**
	 * 获得app软件的版本
	 * @return
	 * @throws NameNotFoundException
	 */
	protected String getVersion() throws NameNotFoundException{
		return getInfo().versionName;
	}
	/**
	 * 获得app软件的版本号
	 * @return
	 * @throws NameNotFoundException
	 */
	protected int getCode() throws Exception{
		return getInfo().versionCode;
	}
	/**
	 * 加载旋转图片
	 */
	@SuppressWarnings("deprecation")
	protected void progressDialog(String str){
		// Any previous dialog is cancelled first so only one exists; the new one is what
		// getDataFromServer hands to its BaseHandler, so call this before starting a request.
		if(dialog!=null){
			dialog.cancel();
			dialog=null;
		}
		Drawable img=getResources().getDrawable(R.drawable.loading);
		dialog=new ProgressDialog(this);
		dialog.setIndeterminateDrawable(img);			
		dialog.setIndeterminate(true);
		dialog.setMessage(str);
		// Cancelable lets the user dismiss it with the back key.
		dialog.setCancelable(true);
		dialog.show();
	}
	/**
	 * 关闭旋转图片
	 */
	protected void closeProgressDialog(){
		if(dialog!=null){
			dialog.dismiss();
		}
	}
	/**
	 * 获得Http请求数据
	 * @param type
	 * @param vo
	 * @param callback
	 */
	protected void getDataFromServer(int type,RequestVo vo,DataCallback callback){
		// The handler gets whatever dialog is current now, possibly null, and the task receives
		// list, the same list onActivityResult re-queues from after a successful login.
		BaseHandler hand=new BaseHandler(this,callback,dialog);
		BaseTask task=new BaseTask(this,type,vo,hand,list);
		thread.addTask(task);
	}
	@Override
	protected void onStart() {
		super.onStart();
	}
	@Override
	protected void onStop() {
		super.onStop();
	}
	@Override
	protected void onPause() {
		super.onPause();
	}
	@Override
	protected void onRestart() {
		super.onRestart();
	}
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		app.kill(this);
		// Message 564 reaches stop(), which cancels the upload timer; it is sent before the fields
		// below are cleared.
		hand.sendEmptyMessage(564);
		inputMethodManager=null;
		telephonyManager=null;
		intent=null;
		if(dialog!=null){
			dialog.dismiss();
			dialog=null;
		}
		uri=null;
		app=null;
		db=null;
		// -1 is one of the values upLocation refuses, so this reset stops any further upload.
		latitude=-1;
		longtitude=-1;
		radius=-1;
		list=null;
		task=null;
		// The client is stopped before its reference is dropped so it no longer delivers fixes to
		// the listener.
		if(client!=null) {
			client.stop();
		}
		client=null;
		option=null;
		listener=null;
		locationRequest=null;
		map1=null;
		System.gc();
		super.onDestroy();
	}
	
	/**
	 * 显示或隐藏软键盘
	 * @param isok
	 * @param et
	 */
	protected void showOrHide(boolean isok,EditText et){
		if(isok){//显示
			// SHOW_FORCED opens the keyboard even without a user request; hiding uses the
			// EditText's window token, so the view must be attached.
			inputMethodManager.showSoftInput(et, InputMethodManager.SHOW_FORCED);
		}else{//隐藏
			inputMethodManager.hideSoftInputFromWindow(et.getWindowToken(), 0);
		}
	}
	/**
	 * 获得当前手机的宽
	 * @return
	 */
	protected int getWidth(){
		DisplayMetrics dm=new DisplayMetrics();
		WindowManager wm=(WindowManager) getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(dm);
		// getHeight's result is not used; only the default display's width in pixels is returned.
		getHeight(dm);
		return dm.widthPixels;
	}
	/**
	 * 获得当前手机的高
	 * @param dm
	 * @return
	 */
	protected float getHeight(DisplayMetrics dm) {
		return dm.heightPixels;
	}
	/**
	 * 初始化VIEW对象
	 */
	protected abstract void findView();
	/**
	 * 加载数据
	 */
	protected abstract void progressLoading();
	/**
	 * 安装监听器
	 */
	protected abstract void setListener();
	/**
	 * 释放资源
	 */
	protected abstract void release();
	/**
	 * 创建一个位置侦听类
	 */
	private class LocationListener implements BDLocationListener{
		/**
		 * A null location is ignored, leaving the previous coordinates, at first the defaults, in
		 * place.
		 */
		public void onReceiveLocation(BDLocation loc) {
			if(loc!=null){
				latitude=loc.getLatitude();
				longtitude=loc.getLongitude();
				radius=loc.getRadius();
			}
		}
	}
}
