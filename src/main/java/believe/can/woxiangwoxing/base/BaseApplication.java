/*
 * Holds process-level setup and an activity stack. Outside the TCMS process, onCreate stores the
 * application context, sets up the chat, map, push and image-loading libraries, and picks the
 * cache and file directories. Push channel registration runs only after the asynchronous SDK init
 * succeeds. Each object keeps its own Stack of activities for add, the kill methods, get, getTop
 * and exit, and getInstance hands out a second object with a separate stack.
 */
package believe.can.woxiangwoxing.base;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

import believe.can.woxiangwoxing.conf.Constanst;
import believe.can.woxiangwoxing.tool.ChatUIHelp;
import believe.can.woxiangwoxing.tool.LoginHelp;

import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.YWChannel;
import com.alibaba.mobileim.contact.IYWContactService;
import com.alibaba.sdk.android.AlibabaSDK;
import com.alibaba.sdk.android.Environment;
import com.alibaba.sdk.android.callback.InitResultCallback;
import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.wxlib.util.SysUtil;
import com.baidu.mapapi.SDKInitializer;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

public class BaseApplication extends Application{

	/**
	 * Set only in onCreate outside the TCMS process; getContext returns null before that or inside
	 * that process.
	 */
	private static Context appContext=null;
	/**
	 * Stack order is insertion order: index 0 is the oldest added activity and lastElement the
	 * newest.
	 */
	private Stack<Activity> list=null;
	private BaseApplication instance=null;
	private File file=null;//存储在本地的路径
	private static String cache=null;//存储的缓存路径
	
	public BaseApplication(){
		if(list==null){
			list=new Stack<Activity>();
		}
	}
	public void onLowMemory() {
		super.onLowMemory();
	}
	public void onTerminate() {
		super.onTerminate();
	}
	/**
	 * 获得当前对象
	 * @return
	 */
	public BaseApplication getInstance(){
		// Creates the nested object on first call and returns the same one afterwards; its stack
		// is separate from this object's.
		if(instance==null){
			instance=new BaseApplication();
		}
		return instance;
	}
	/**
	 * 获得此应用软件的环境
	 * @return
	 */
	public static Context getContext(){
		return appContext;
	}
	/**
	 * 杀死指定的Activity
	 * @param t
	 */
	protected void kill(Activity t){
		// Only activities in this stack are finished; null or unrecorded activities are ignored.
		if(t!=null&&list.contains(t)){
			list.remove(t);
			t.finish();
		}
	}
	/**
	 * 添加Activity
	 * @param t
	 */
	protected void add(Activity t){
		if(list!=null){
			list.add (t);
		}
	}
	/**
	 * 根据Class杀死指定的Activity
	 * @param cls
	 */
	public void kill(Class<?> cls){
		// Iterates over a copy because kill(Activity) removes from list during the loop, which
		// would otherwise throw ConcurrentModificationException.
		for(Activity activity:new ArrayList<Activity>(list)){
			if(activity.getClass().equals(cls)){
				kill(activity);
			}
		}
	}
	/**
	 * Kill掉所有其他的Activity
	 */
	private void killAll(){
		if(list!=null){
			List<Activity> activities=new ArrayList<Activity>(list);
			int t=activities.size();
			for (int i = 0; i < t; i++) {
				kill(activities.get(i));
			}
			list.clear();
		}
		// After list is nulled, add does nothing, get and getTop return null and killTop does
		// nothing.
		list=null;
	}
	/**
	 * 退出应用程序
	 */
	protected void exit(){
		try{ //System.exit(status)不管status为何值都会关闭应用程序.
			killAll();
			// Once every activity is finished, restartPackage and System.exit(0) end the process;
			// any exception is printed and the method returns.
			ActivityManager am=(ActivityManager)appContext.getSystemService(ACTIVITY_SERVICE);
			am.restartPackage(appContext.getPackageName());
			System.exit(0);
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * 当程序配置改变时调用
	 */
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
	/**
	 * 获取第n个Activity
	 * @param n
	 * @return
	 */
	protected Activity get(int n){
		return list!=null?list.get(n):null;
	}
	/**
	 * 获得当前活动对象
	 * @return
	 */
	protected Activity getTop(){
		// lastElement throws NoSuchElementException when the stack is empty.
		return list!=null?list.lastElement():null;
	}
	/**
	 * 关闭当前Activity
	 */
	protected void killTop(){
		if(list!=null){
			kill(list.lastElement());
		}
	}
	@Override
	public void onCreate() {
		super.onCreate();
		SysUtil.setApplication(this);
		// In the TCMS process none of this runs, so getContext and getCache stay null there.
		if(!SysUtil.isTCMSServiceProcess(this)){//只在非TCMS进程中初始化
			//程序创建的时候执行
			appContext = getApplicationContext();
			ChatUIHelp.initUI();
			LoginHelp.getInstance().initSDK_Sample(this);
			YWAPI.enableSDKLogOutput(true);
			IYWContactService.enableBlackList();
			YWChannel.setEnableAutoLogin(true);
			if(appContext!=null) {
				initOneSDK(appContext);
			}
			SDKInitializer.initialize(this);//地图初始化
			initImageLoader(appContext);//图片加载器初始化
			initCache();//缓存文件配置
			createFile();//初始化文件存储路径
		}		
	}
	private void initOneSDK(final Context applicationContext) {
		try {
			AlibabaSDK.setEnvironment(Environment.ONLINE);
			// Initialisation is asynchronous: initCloudChannel runs only in onSuccess, and a
			// failure is only logged.
			AlibabaSDK.asyncInit(applicationContext, new InitResultCallback() {
				@Override
				public void onSuccess() {
					Log.i("Kao--->", "Kao--->sdk初始化成功！");
					//云推送通道初始化
					initCloudChannel(applicationContext);
				}
				@Override
				public void onFailure(int code, String message) {
					Log.i("Kao--->", "Kao--->sdk初始化失败！");					
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * 初始化云推送通道
	 * @param applicationContext
	 */
	private void initCloudChannel(Context applicationContext) {
		try {			
			CloudPushService pushService=AlibabaSDK.getService(CloudPushService.class);
			pushService.register(applicationContext, new CommonCallback() {
				@Override
				public void onSuccess() {
					Log.i("Kao--->", "Kao--->通道初始化成功！");
				}
				@Override
				public void onFailed(String errorCode,String errorMessage) {
					Log.i("Kao--->", "Kao--->通道初始化失败！"+errorMessage+"  "+errorCode);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}		
	}
	/*
	 * 初始化文件存储路径，目录已存在时改用应用内部文件目录
	 */
	private void createFile(){
		file=new File(Constanst.FILE_PATH);
		// mkdir creates only the last directory, so the parent of FILE_PATH must already exist.
		if(!file.exists()){
			file.mkdir();
		}else{
			file=getFilesDir();
		}
	}
	/**
	 * 获得缓存路径
	 * @return
	 */
	protected static  String getCache(){
		return cache;
	}
	/**
	 * 初始化图片加载器;
	 * 此方法最好在onCreate中调用
	 */
	public static void initImageLoader(Context context) {
		// Images load on 3 threads at priority NORM_PRIORITY - 2, newest requests first (LIFO),
		// with memory-cached bitmaps capped at 480x800 and disk files named by the MD5 of the
		// image URI.
		File cache = StorageUtils.getOwnCacheDirectory(context,"woxiangwoxing/cache");			
		ImageLoaderConfiguration confi =new ImageLoaderConfiguration
				.Builder(context)
				.memoryCacheExtraOptions(480, 800)
				.threadPoolSize(3)//配置线程池加载数量
				.threadPriority(Thread.NORM_PRIORITY- 2)
				.denyCacheImageMultipleSizesInMemory()
				.discCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.discCacheFileCount(100)//该参数设置本地缓存总文件数
				.discCache(new UnlimitedDiskCache(cache))
				.writeDebugLogs()
				.build();
		ImageLoader.getInstance().init(confi);		
	}
	/**
	 * 用于缓存
	 */
	private void initCache(){
		File f = null;  
		//判断SDcard是否存在
		if (android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) { 
			// mkdirs also creates missing parents; cache is static so getCache can be read from
			// static code once onCreate has run.
			f=new File(android.os.Environment.getExternalStorageDirectory()+"/woxiangwoxing/");
			if(!f.exists()){
				f.mkdirs();
			}
		 }else{
			 //应用内部缓存目录
			 f = getApplicationContext().getCacheDir(); 
		 }		
		 cache=f.getAbsolutePath();
	}
	
	/**
	 * 检测是否有SD卡
	 * */
	protected boolean hasSD(){
		// Returns true only when the state equals MEDIA_MOUNTED, so a read-only mount counts as no
		// SD card.
		if(!android.os.Environment.MEDIA_MOUNTED.equals
		(android.os.Environment.getExternalStorageState())){
			return false;
		}
		return true;
	}
}
