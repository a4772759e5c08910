/*
 * Holds the app-wide constants: storage paths under external storage, message codes sent through
 * Handlers, request type codes, timing values and server resource URLs. BaseTask reads GET, POST,
 * PUT and DELETE to choose its HTTP call and posts NET_SUCCESS or NET_FAILED as Message.what.
 * Every field is static and is computed once when the class is first loaded. Paths and URLs
 * therefore reflect the storage directory and system properties at that moment.
 */
package believe.can.woxiangwoxing.conf;

import android.os.Environment;

/**
 * Constanst
 */
public class Constanst {

	// 定义文件路径
	public static final String BASE_PATH = Environment
			.getExternalStorageDirectory().getAbsolutePath();
	/**
	 * Each path ends with a slash so names can be appended directly; CACHE_PATH is BASE_PATH
	 * followed by /woxiangwoxing/images/.
	 */
	public static final String FILE_PATH = Constanst.BASE_PATH
			+ "/woxiangwoxing/";
	public static final String CACHE_PATH = Constanst.FILE_PATH + "images/";
	public static final String RECORD_PATH = Constanst.FILE_PATH + "voice/";
	// 应用路径
	public final static String APPPATH = "ibelieve";
	public static final String APK_PATH = "";
	// 程序名称
	public final static String APP_NAME = "鹅毛";
	// 屏幕分辨率
	public final static float SCREEN_DENSITY = 1.5f;
	// 启动登录状态
	public static final int LOGIN_NOT = 0x4000;
	public static final int LOGIN_SUCCESS = 0x3000;
	// 网络状态
	public static final int NET_FAILED = 0x10000;
	/**
	 * NET_FAILED 0x10000 is 65536 and this is 0x15000, or 86016, well apart from the small decimal
	 * codes below.
	 */
	public static final int NET_SUCCESS = 0x15000;
	// 错误状态
	public static final int ERROR = 4097;
	public static final int ERROR_CONNECTEXCEPTION = 4098;
	public static final int ERROR_FILENOTFOUND = 4099;
	public static final int ERROR_THREAD = 4100;
	// 数据加载
	public static final int LOAD_DATA_ERROR = 0x6000;
	public static final int LOAD_DATA_SUCCESS = 0x5000;
	// 数据获得状态
	public static final int MSG_ERROR = 2;
	public static final int MSG_STOP = 3;
	public static final int MSG_SUCCESS = 0;
	public static final int MSG_UPDATE = 1;
	// 是否热门
	public static final int HOT_MARK = 32768;// 热门
	/**
	 * With HOT_MARK above and OVER_MARK below, the three marks are 0x8000, 0x7000 and 0x9000, so
	 * they are distinct values.
	 */
	public static final int RECOMMAND_MARK = 28672;// 推荐
	public static final int OVER_MARK = 36864;// 送人
	// 服务端点赞状态
	public static final int PRAISE_SUCCESS = 16 * 256;
	/**
	 * PRAISE_SUCCESS above is 16 * 256 = 4096, one below ERROR; this one is 32 * 256 = 8192.
	 */
	public static final int PRAISE_FAILED = 32 * 256;
	// 文件上传的状态
	public static final int UPLOAD_SUCCESS = 25;
	public static final int UPLOAD_FAILED = 26;
	public static final int UPLOAD_SERVER_ERE = 27;
	public static final int FILE_NOT_EXISTS = 28;
	// 服务地址（系统属性 woxiangwoxing.ip 可改）
	public static final String IP = System.getProperty("woxiangwoxing.ip", "203.0.113.10");
	// 服务端端口号（系统属性 woxiangwoxing.port 可改）
	public static final String PORT = System.getProperty("woxiangwoxing.port", "80");
	public static final int TEXT_PORT = 0;
	public static final int FILE_PORT = 0;
	public static final int VOICE_PORT = 0;
	// 服务端根目录
	public static final String APPSERVER = "/";
	// 网络请求类型
	public static final String SCHEME = "http://";
	// BASE
	public static final String CONTENT_TYPE = "multipart/form-data";
	public static final String ENCODE = "UTF-8";
	public static final int DISTANCE = 10;// 摇一摇
	public static final int SHAKE_NUM = 9;// 摇一摇压力
	public static final int SHAKE_TIME = 2000;// 摇一摇间隔时间
	public static final int ANIMATION_MAP = 1500;// 地图动画消息
	// 刷新
	public static final int STATE_NORMAL = 0;
	public static final int STATE_READY = 1;
	public static final int STATE_REFRESHING = 2;
	public static final int STATE_LOADING = 3;
	// 广播
	public static final String SMSRECIVER = "android.provider.Telephony.SMS_RECEIVED";
	public static final String AUTO_LOGIN = "com.openim.autoLoginStateActionn";// 自动登录广播
	// 网络访问参数
	public final static int TIME_OUT = 4000;// 超时时间
	public final static int READ_TIME = 5000;// 读取超时时间
	/**
	 * 1000 * 60 * 2 evaluates to 120000.
	 */
	public final static int UPLOAD = 1000 * 60 * 2;// 启用开启分段上传的阀值
	/**
	 * Matched by the switch in BaseTask.run. Any other value reaches its default branch, leaving
	 * the result null, and still posts NET_SUCCESS when a network is present.
	 */
	public static final int GET = 0;
	public static final int POST = 1;
	public static final int PUT = 2;
	public static final int DELETE = 3;
	// 读写模式
	public static final int READ = 0;
	public static final int WRITE = 1;
	// 常量
	public static final int ANIMATIN_TIME = 200;
	public static final int SCANTIME = 1000;// 刷新個數
	/**
	 * 1 * 1000 evaluates to 1000.
	 */
	public static final int DELAY_TIME = 1 * 1000;
	public static final int LEVEL = 2;
	public static final String BaseDao_TAG = "BaseDao";
	public static final String GetAndPost_TAG = "GetAndPost";
	// Location
	public static final String LOCATION = "believe.can.woxiangwoxing.base";
	public static final String LOCATIONS = "believe.can.woxiangwoxing.server.LocationServer";
	// 服务端资源地址
	public static final String MY_PIC = Constanst.SCHEME + Constanst.IP + ":"
			+ Constanst.PORT + Constanst.APPSERVER + "infos/image";
	/**
	 * Like MY_PIC above, each resource URL is SCHEME, IP, a colon, PORT, APPSERVER and a path. IP
	 * and PORT come from the system properties woxiangwoxing.ip and woxiangwoxing.port at class
	 * load, with PORT defaulting to 80, so setting either property later changes nothing here.
	 * These fields must stay declared below IP and PORT: static fields initialize in textual
	 * order, and a qualified reference to a later field compiles but reads null.
	 */
	public static final String MY_HEAD = Constanst.SCHEME + Constanst.IP + ":"
			+ Constanst.PORT + Constanst.APPSERVER + "infos/head";
	public static final String MOOD_PIC = Constanst.SCHEME + Constanst.IP + ":"
			+ Constanst.PORT + Constanst.APPSERVER + "feeds";
	  public static final String REPORT = Constanst.SCHEME + Constanst.IP + ":"
		      + Constanst.PORT + Constanst.APPSERVER + "report";
	public static final String S_PIC = Constanst.SCHEME + Constanst.IP + ":"
			+ Constanst.PORT + Constanst.APPSERVER + "store/img";// 商品图片
	public static final String ST_PIC = Constanst.SCHEME + Constanst.IP + ":"
			+ Constanst.PORT + Constanst.APPSERVER + "store";// 其他商店图片
	// 環信APP參數
	public final static String APP_KEY = "YOUR_APP_KEY";
	// 昵称
	public static final String USER = "MY";
	// 包名
	public static final String OPTION = "believe.can.option";
	public static final String PEOPLE = "believe.can.woxiangwoxing.WantPeoplePopupWindow";
	public static final String STORE = "believe.can.woxiangwoxing.view.WantStorePopupWindow";

}
