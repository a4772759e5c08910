/*
 * Shows a map screen where other users, posted wants and nearby stores appear as map markers, and
 * where the user can search an address, post a want and change their own settings. Each server
 * call builds a parameter map, passes it through fillValues, wraps it in a RequestVo with a parser
 * and hands it to getDataFromServer. The callback then refills a list such as people, wants or
 * store and redraws that list's markers. Every marker carries a "which" extra (0 for people and
 * plain position pins, 1 for wants, 2 for stores), and onMarkerClick uses it to pick which list to
 * search. Map moves keep lat, lng and now current for later refreshes. The news map is filled in
 * two steps: first by the want form, then by a long press on the map, and isChange gates the
 * second step.
 */
package believe.can.woxiangwoxing.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ZoomControls;

import believe.can.woxiangwoxing.R;
import believe.can.woxiangwoxing.conf.Constanst;
import believe.can.woxiangwoxing.adapter.PicsAdapter;
import believe.can.woxiangwoxing.base.BaseActivity;
import believe.can.woxiangwoxing.img.ImageTool;
import believe.can.woxiangwoxing.parser.FeedbackParser;
import believe.can.woxiangwoxing.parser.TainfoParser;
import believe.can.woxiangwoxing.parser.store.StoreDetailParser;
import believe.can.woxiangwoxing.parser.want.NotifiParser;
import believe.can.woxiangwoxing.parser.want.PeopleParser;
import believe.can.woxiangwoxing.parser.want.StoreParser;
import believe.can.woxiangwoxing.parser.want.UnParser;
import believe.can.woxiangwoxing.parser.want.WantDetailParser;
import believe.can.woxiangwoxing.parser.want.WantLogParser;
import believe.can.woxiangwoxing.parser.want.WantLogUnfinishParser;
import believe.can.woxiangwoxing.parser.want.WantsParser;
import believe.can.woxiangwoxing.tool.CommonTool;
import believe.can.woxiangwoxing.tool.RequestVo;
import believe.can.woxiangwoxing.util.DataCallback;
import believe.can.woxiangwoxing.view.AutoClearEdit;
import believe.can.woxiangwoxing.view.CancelPopupWindow;
import believe.can.woxiangwoxing.view.CustomDialog;
import believe.can.woxiangwoxing.view.ReportPopupWindow;
import believe.can.woxiangwoxing.view.WantLogPopupWindow;
import believe.can.woxiangwoxing.view.WantPeoplePopupWindow;
import believe.can.woxiangwoxing.view.WantPopupWindow;
import believe.can.woxiangwoxing.view.WantStorePopupWindow;
import believe.can.woxiangwoxing.vo.Notifi;
import believe.can.woxiangwoxing.vo.Tainfo;
import believe.can.woxiangwoxing.vo.store.StoreDetail;
import believe.can.woxiangwoxing.vo.want.Locations;
import believe.can.woxiangwoxing.vo.want.WantDetail;
import believe.can.woxiangwoxing.vo.want.WantLogData;
import believe.can.woxiangwoxing.vo.want.WantLogUnfinishData;
import believe.can.woxiangwoxing.vo.want.WantsLocation;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Receives button clicks, bottom-tab changes, map gestures, marker clicks, geocoder results and
 * search-box edits. setListener registers every one of these callbacks on this same instance.
 */
public class MenuWant extends BaseActivity implements View.OnClickListener,
		RadioGroup.OnCheckedChangeListener, BaiduMap.OnMapDoubleClickListener,
		BaiduMap.OnMarkerClickListener, OnGetGeoCoderResultListener,
		BaiduMap.OnMapLongClickListener, BaiduMap.OnMapStatusChangeListener,
		TextWatcher {
	/**
	 * 主页面控件
	 */
	private RelativeLayout bgLayout = null;
	/**
	 * The search bar container, which search() animates when the query is blank.
	 */
	private RelativeLayout move = null;
	private AutoClearEdit search = null;
	private ImageView ok = null;
	private ImageView clear = null;
	private ImageView myLoc = null;
	private ImageView want = null;
	private ImageView update = null;
	// 管家名称
	private TextView manage = null;
	// 第一行菜单
	private TextView show = null;
	private TextView disappear = null;
	private TextView log = null;
	private TextView showStore = null;
	// 第二行菜单
	private TextView wr = null;
	// 管家起名按钮
	private TextView name = null;
	private LinearLayout yin1 = null;
	private LinearLayout yin2 = null;
	// 底部导航栏
	private RadioGroup group = null;
	/**
	 * 弹框
	 */
	private CancelPopupWindow cancel = null;
	private ReportPopupWindow report = null;
	// 百度地图
	private MapView view = null;
	private BaiduMap maps = null;
	private GeoCoder geo = null;
	private BitmapDescriptor peopleMarker = null;
	private BitmapDescriptor storeMarker = null;
	private BitmapDescriptor iMarker = null;
	private BitmapDescriptor wantMarker = null;
	private MyLocationData loc = null;
	// 地图上已添加的浮标
	private List<Marker> marker0 = new ArrayList<Marker>();
	/**
	 * Handles of drawn want markers, rebuilt by getWants and extended by noteWant.
	 */
	private List<Marker> marker1 = new ArrayList<Marker>();
	/**
	 * Handles of drawn store markers, rebuilt by getStores.
	 */
	private List<Marker> marker2 = new ArrayList<Marker>();
	// 检索到的浮标显示
	private List<OverlayOptions> msg = new ArrayList<OverlayOptions>();
	/**
	 * Options for store markers in the same order as store, so index i of each refers to the same
	 * store; re-added when the store layer is turned on.
	 */
	private List<OverlayOptions> ss = new ArrayList<OverlayOptions>();
	// 地图屏幕刷新范围
	private MapStatusUpdate shua = null;
	// 地图屏幕定位坐标
	private LatLng ll = null;
	// 地图屏幕显示的其他人位置
	private List<Locations> people = new ArrayList<Locations>();
	// 店铺位置
	private List<Locations> store = new ArrayList<Locations>();
	/**
	 * The last want locations from getWants, at most 100, which onMarkerClick searches to find the
	 * wants under a tapped marker.
	 */
	private List<WantsLocation> wants = new ArrayList<WantsLocation>();
	// 过滤后的位置，供点击浮标时弹框使用
	private List<WantsLocation> temp1 = new ArrayList<WantsLocation>();
	// 点击浮标时获取到的店铺详情
	private List<StoreDetail> temp2 = new ArrayList<StoreDetail>();
	// 每次移动地图的时候记录坐标（既是检索周围店铺用的，也是开启鹅毛有用的）
	private double lat = 0.0;
	private double lng = 0.0;
	// 地图比例大小
	private float now = 0.0f;
	/**
	 * Passed to setMaxAndMinZoomLevel and used to clamp now in the double-click and move handlers.
	 */
	private static final float MAX = 20;
	private static final float MIN = 3;
	// 没有保存过坐标时的默认定位坐标
	private static final double LAT = 26.851973;
	private static final double LNG = 108.603170;
	// 用于显示状态请求的参数
	private HashMap<String, String> map = null;
	// 用于新增鹅毛
	private HashMap<String, String> news = null;
	// 用于各种连接
	private RequestVo vo = null;
	private RequestVo wa = null;
	private RequestVo pe = null;
	private RequestVo st = null;
	// 弹出框
	private CustomDialog dialog = null;
	// 管理页面的默认偏移动画
	private TranslateAnimation tAnim1 = null;
	private TranslateAnimation tAnim2 = null;
	private TranslateAnimation tAnim3 = null;
	private AlphaAnimation aAnim = null;
	// 编辑状态：编辑后才能发送鹅毛或者开启鹅毛
	private boolean isChange = false;
	// 管家页面是否展开
	private boolean isShow = false;
	// 是否第一次定位
	private boolean isFirst = true;
	// 是否在检索店铺
	private boolean isStore = false;
	// 是否接收鹅毛
	private boolean isGet = false;
	// 是否显示店铺，用于切换鹅毛和店铺
	private boolean showS = false;
	// 是否提交/其他按钮是否成功
	private boolean isOk = false;
	/**
	 * Number of want markers drawn from msg, capped at 100; loops over msg stop at this count.
	 */
	private int countP = 0;
	/**
	 * Number of store markers drawn from ss, capped at 50.
	 */
	private int countS = 0;
	private int position = 0;
	private int mX = 0;
	private int height = 0;
	/**
	 * list1 holds finished wants and list2 wants still in progress. The log popup reads both
	 * lists, and its callbacks refill them in place.
	 */
	private List<WantLogData> list1 = null;
	private List<WantLogUnfinishData> list2 = null;

	/**
	 * Order matters: findView must fill the view and map fields that progressLoading uses, and
	 * progressLoading creates geo, which setListener registers on.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.menu_want);
		findView();
		progressLoading();
		setListener();
	}

	// 处理举报结果和店铺列表显示
	private Handler hand = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 291:
				// 举报
				if (isOk) {
					toast("举报成功！");
				} else {
					toast();
				}
				report.close();
				break;
			default:
				// 店铺相关的
				showStores(temp2);
				break;
			}
		}
	};

	/**
	 * maps is taken from the MapView here; every later map call relies on it being set.
	 */
	@Override
	protected void findView() {
		view = (MapView) findViewById(R.id.mapView);
		maps = view.getMap();
		move = (RelativeLayout) findViewById(R.id.searchBg);
		search = (AutoClearEdit) findViewById(R.id.searchLoc);
		ok = (ImageView) findViewById(R.id.okLoc);
		clear = (ImageView) findViewById(R.id.clear);
		myLoc = (ImageView) findViewById(R.id.myLoc);
		update = (ImageView) findViewById(R.id.update);
		want = (ImageView) findViewById(R.id.want);
		manage = (TextView) findViewById(R.id.manages);
		show = (TextView) findViewById(R.id.xs);
		disappear = (TextView) findViewById(R.id.ys);
		log = (TextView) findViewById(R.id.log);
		showStore = (TextView) findViewById(R.id.ss);
		name = (TextView) findViewById(R.id.nameM);
		wr = (TextView) findViewById(R.id.wr);
		yin1 = (LinearLayout) findViewById(R.id.mwyin1);
		yin2 = (LinearLayout) findViewById(R.id.mwYin2);
		group = (RadioGroup) findViewById(R.id.menu);
		bgLayout = (RelativeLayout) findViewById(R.id.bgl);
	}

	/**
	 * Configures the map once (hidden zoom buttons and scale, no compass, heat map or buildings,
	 * zoom range and the saved zoom). It then builds marker icons, picks the starting center,
	 * prepares the panel animations, restores the saved toggle states and starts the state and
	 * people requests.
	 */
	@Override
	protected void progressLoading() {
		// 隐藏baidumap缩放烦人的控件
		int count = view.getChildCount();
		View zoom = null;
		for (int i = 0; i < count; i++) {
			View child = view.getChildAt(i);
			if (child instanceof ZoomControls) {
				zoom = child;
				break;
			}
		}
		zoom.setVisibility(View.GONE);
		view.showScaleControl(false);
		// 去掉地图自带的指南针
		maps.getUiSettings().setCompassEnabled(false);
		news = new HashMap<String, String>();
		map = new HashMap<String, String>();
		// 上次保存的地图比例大小
		now = sp.getMapLevel();
		geo = GeoCoder.newInstance();
		// 关闭地图热力图
		maps.setBaiduHeatMapEnabled(false);
		// 关闭地图3D效果
		maps.setBuildingsEnabled(false);
		maps.setMaxAndMinZoomLevel(MIN, MAX);
		// 地图缩放级别
		shua = MapStatusUpdateFactory.zoomTo(now);
		// 默认定位点显示
		maps.animateMapStatus(shua);
		peopleMarker = BitmapDescriptorFactory.fromResource(R.drawable.people_no);
		storeMarker = BitmapDescriptorFactory.fromResource(R.drawable.store_no);
		iMarker = BitmapDescriptorFactory.fromResource(R.drawable.loc);
		wantMarker = BitmapDescriptorFactory.fromResource(R.drawable.want_no);
		// 我的位置数据
		loc = new MyLocationData.Builder().accuracy((float) radius).direction(100)
				.latitude(latitude).longitude(longtitude).build();
		// Only the saved latitude is tested; when it is present, both saved values are parsed with
		// Double.valueOf.
		if (!TextUtils.isEmpty(sp.getOutLat())) {
			// 使用上次保存的地图中心坐标，供搜索周围的店铺
			lat = Double.valueOf(sp.getOutLat());
			lng = Double.valueOf(sp.getOutLng());
		} else {
			lat = latitude;
			lng = longtitude;
		}
		// 默认地图定位自己点
		maps.setMyLocationData(loc);
		// 初次进入时，没有保存过坐标就定位到默认坐标，否则定位到上次保存的坐标
		if (isFirst) {
			isFirst = false;
			if (TextUtils.isEmpty(sp.getOutLat())
					&& TextUtils.isEmpty(sp.getOutLng())) {
				locateFirst(true);
			} else {
				locateFirst(false);
			}
		}
		// The slide distances depend on yin1's size read at this point. For example, a 300 by 40
		// panel gives mX = 100, so tAnim1 shifts 100 px right, tAnim2 40 px down and tAnim3 80 px
		// down, each over 100 ms.
		mX = yin1.getWidth() / 3;
		height = yin1.getHeight();
		// 移动实现 TranslateAnimation(float fromXDelta,float toXDelta, float
		// fromYDelta, float toYDelta)
		tAnim1 = new TranslateAnimation(0, mX, 0, 0);
		tAnim1.setDuration(100);
		tAnim2 = new TranslateAnimation(0, 0, 0, height);
		tAnim2.setDuration(100);
		tAnim3 = new TranslateAnimation(0, 0, 0, height * 2);
		tAnim3.setDuration(100);
		aAnim = new AlphaAnimation(0, 1);
		aAnim.setDuration(100);
		list1 = new ArrayList<WantLogData>();
		list2 = new ArrayList<WantLogUnfinishData>();
		// 设置管家名字
		if (!TextUtils.isEmpty(sp.getManagerName())) {
			manage.setText(sp.getManagerName());
		}
		// 设置开启鹅毛初始状态
		isGet = sp.getGet();
		if (isGet) {
			wr.setBackgroundResource(R.drawable.white_ring_yes);
		} else {
			wr.setBackgroundResource(R.drawable.white_ring_no);
		}
		// 设置显示状态
		if (sp.getShowI()) {
			show.setBackgroundResource(R.drawable.white_ring_yes);
			disappear.setBackgroundResource(R.drawable.white_ring_no);
		} else {
			disappear.setBackgroundResource(R.drawable.white_ring_yes);
			show.setBackgroundResource(R.drawable.white_ring_no);
		}
		// 初始化开启状态
		getState();
		// 获取其他用户坐标
		getPeoples(latitude, longtitude);
	}

	/**
	 * 系统第一次定位的地方
	 * 
	 * @param type
	 */
	private void locateFirst(boolean type) {
		if (type) {
			ll = new LatLng(LAT, LNG);
			shua = MapStatusUpdateFactory.newLatLng(ll);
			maps.animateMapStatus(shua);
		} else {
			// 定位实际地图上次保存的坐标，在BaiduMap中，新建一个MapStatusUpdate对象，改变地图状态(传入坐标，新建坐标点)
			ll = new LatLng(Double.valueOf(sp.getOutLat()), Double.valueOf(sp
					.getOutLng()));
			// 地图位置移动到定位点
			shua = MapStatusUpdateFactory.newLatLng(ll);
			// 将地图位置已1500毫秒的时间更新到定义的shua位置
			maps.animateMapStatus(shua, 1500);
		}
	}

	/**
	 * 再次定位自己的地方
	 */
	private void locateI() {
		// Recenters on the current position over 1500 ms and drops the position pin there with
		// which = 0. onMarkerClick skips a pin at exactly the current coordinates, so tapping it
		// opens nothing.
		ll = new LatLng(latitude, longtitude);
		shua = MapStatusUpdateFactory.newLatLng(ll);
		maps.animateMapStatus(shua, 1500);
		// BaiduMap添加覆盖物,MarkerOptions可以指定覆盖物的所以属性
		MarkerOptions m = new MarkerOptions().icon(iMarker).position(ll);
		Bundle bun = new Bundle();
		bun.putInt("which", 0);
		m.extraInfo(bun);
		maps.addOverlay(m);
	}

	/**
	 * 获取其他用户坐标
	 * 
	 * @param latitude
	 * @param longtitude
	 */
	private void getPeoples(double latitude, double longtitude) {
		HashMap<String, String> map0 = new HashMap<String, String>();
		map0.put("uid", sp.getId());
		map0 = fillValues(map0);
		pe = new RequestVo(R.string.url_pPosition, map0, new PeopleParser(), this);
		getDataFromServer(Constanst.GET, pe, new DataCallback<List<Locations>>() {
			@Override
			public void loadData(List<Locations> param, Boolean flag) {
				// people is null once release has run, so a response that arrives after
				// destruction is dropped.
				if (param != null && people != null) {
					people.clear();
					marker0.clear();
					int c = param.size();
					people.addAll(param);
					// 人物浮标最多显示100个
					if (c > 100) {
						for (int i = c - 1; i > 99; i--) {
							people.remove(i);
						}
					}
					for (int i = 0, len = people.size(); i < len; i++) {
						LatLng ll = new LatLng(people.get(i).getLatitude(), people
								.get(i).getLongtitude());
						MarkerOptions o = new MarkerOptions().icon(peopleMarker)
								.position(ll);
						Bundle bun = new Bundle();
						bun.putInt("which", 0);
						o.extraInfo(bun);
						marker0.add((Marker) maps.addOverlay(o));
					}
				}
			}
		});
	}

	/**
	 * 获取鹅毛数据
	 * 
	 * @param latitude
	 * @param longtitude
	 */
	private void getWants(final double latitude, final double longtitude) {
		HashMap<String, String> map1 = new HashMap<String, String>();
		map1.put("lat", latitude + "");
		map1.put("lon", longtitude + "");
		map1.put("uid", sp.getId());
		map1 = fillValues(map1);
		wa = new RequestVo(R.string.url_want, map1, new WantsParser(), this);
		getDataFromServer(Constanst.GET, wa, new DataCallback<List<WantsLocation>>() {
			@Override
			public void loadData(List<WantsLocation> param, Boolean flag) {
				// release sets wants to null, so this stops a late response from touching a
				// destroyed screen.
				if (wants == null)
					return;
				if (param != null) {
					wants.clear();
					msg.clear();
					marker1.clear();
					maps.clear();
					// countP starts at the full result size and is capped with the list. For
					// example, 250 results leave 100 entries in wants and countP = 100, which the
					// store toggle later uses to redraw from msg.
					countP = param.size();
					/* 人数小于100然后显示总数小于100的，大于100然后显示前100 */
					if (wants != null) {
						wants.addAll(param);
						int i = 0;
						if (wants.size() > 100) {
							for (i = wants.size() - 1; i > 99; i--) {
								wants.remove(i);
							}
						}
						if (countP > 100) {
							countP = 100;
						}
						for (i = 0; i < countP; i++) {
							LatLng ll = new LatLng(wants.get(i).getLatitude(), wants
									.get(i).getLongtitude());
							MarkerOptions o = new MarkerOptions().icon(wantMarker)
									.position(ll);
							Bundle bun = new Bundle();
							bun.putInt("which", 1);
							o.extraInfo(bun);
							msg.add(o);
							marker1.add((Marker) maps.addOverlay(o));
						}
						// 定位图层启动，显示我的位置
						MyLocationData lo = new MyLocationData.Builder()
								.latitude(latitude).longitude(longtitude).accuracy(2500)
								.build();
						maps.setMyLocationEnabled(true);
						maps.setMyLocationData(lo);
					}
				} else {
					toast("这里没有鹅毛");
				}
			}
		});
	}

	/**
	 * 获取店铺
	 */
	private void getStores(final double latitude, final double longtitude) {
		HashMap<String, String> map2 = new HashMap<String, String>();
		map2.put("latitude", latitude + "");
		map2.put("longitude", longtitude + "");
		map2.put("uid", sp.getId());
		map2 = fillValues(map2);
		RequestVo st = new RequestVo(R.string.url_sPosition, map2, new StoreParser(),
				this);
		getDataFromServer(Constanst.GET, st, new DataCallback<List<Locations>>() {
			@Override
			public void loadData(List<Locations> param, Boolean flag) {
				if (param != null) {
					maps.clear();
					store.clear();
					store.addAll(param);
					ss.clear();
					marker2.clear();
					int i = 0;
					if (store.size() > 50) {
						for (i = store.size() - 1; i > 49; i--) {
							store.remove(i);
						}
					}
					countS = param.size();
					if (countS > 50) {
						countS = 50;
					}
					for (i = 0; i < countS; i++) {
						LatLng ll = new LatLng(store.get(i).getLatitude(), store.get(i)
								.getLongtitude());
						MarkerOptions o = new MarkerOptions().icon(storeMarker)
								.position(ll);
						Bundle bun = new Bundle();
						bun.putInt("which", 2);
						o.extraInfo(bun);
						ss.add(o);
						marker2.add((Marker) maps.addOverlay(ss.get(i)));
					}
				}
			}
		});
	}

	/**
	 * 查找地址的方法
	 */
	private void search() {
		if (!TextUtils.isEmpty(search.getText().toString().trim())) {
			geo.geocode(new GeoCodeOption().city(search.getText().toString().trim())
					.address(search.getText().toString().trim()));
		} else {
			move.startAnimation(CommonTool.setAnimation());
			toast("亲，搜索内容不能为空哦！");
		}
	}

	/**
	 * 确认放弃发送或管家起名的对话框
	 * 
	 * @param title
	 * @param msg
	 * @param ok
	 * @param no
	 * @param type
	 */
	private void showDialog(String title, String msg, String ok, String no,
			final int type) {
		dialog = new CustomDialog(this, bgLayout);
		switch (type) {
		case 1:
			dialog.hideEdit();
			dialog.setTitle(title);
			dialog.setMessage(msg);
			dialog.setNo(no);
			dialog.setOk(ok);
			break;
		default:
			dialog.hideTip();
			dialog.setTitle("管家起名");
			dialog.setMessage("就给人家起个靓名吧！");
			dialog.setHint("最多2个字");
			dialog.setNo("取消");
			dialog.setOk("确定");
			break;
		}
		// 判断点击了哪个按钮
		dialog.setOkListener(new CustomDialog.OnOkClickListener() {
			@Override
			public void onOkClick() {
				// The pending-want state is reset after OK only when the dialog asks to discard it.
				sendDo(type);
				// 判断是否放弃
				if (type == 1 && isChange) {
					want.setImageResource(R.drawable.want);
					isChange = false;
				}
				dialog.close();
			}
		});
		dialog.setNoListener(new CustomDialog.OnNoClickListener() {
			@Override
			public void onNoClick() {
				dialog.close();
			}
		});
		dialog.open();
	}

	/**
	 * 对话框确定后的处理
	 * 
	 * @param type
	 */
	private void sendDo(int type) {
		switch (type) {
		// 放弃发送鹅毛清楚发送地址
		case 1:
			news.clear();
			break;
		// 修改名字
		case 2:
			if (TextUtils.isEmpty(dialog.getText())) {
				toast("亲，名字不能为空哦！");
			} else {
				sp.setManagerName(dialog.getText());
				manage.setText(dialog.getText());
			}
			break;
		}
	}

	/**
	 * 打开控制页面
	 */
	private void show() {
		try {
			yin1.setVisibility(View.VISIBLE);
			yin2.setVisibility(View.VISIBLE);
			yin1.startAnimation(withFade(tAnim2));
			yin2.startAnimation(withFade(tAnim3));
			tAnim1.setRepeatMode(Animation.REVERSE);
			disappear.startAnimation(tAnim1);
			show.startAnimation(tAnim1);
			tAnim1.setRepeatMode(Animation.REVERSE);
			log.startAnimation(tAnim1);
			wr.startAnimation(tAnim1);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 隐藏控制面板
	 */
	private void disappear() {
		try {
			show.startAnimation(tAnim1);
			disappear.startAnimation(tAnim1);
			tAnim1.setRepeatMode(Animation.REVERSE);
			log.startAnimation(tAnim1);
			wr.startAnimation(tAnim1);
			tAnim3.setRepeatMode(Animation.REVERSE);
			tAnim2.setRepeatMode(Animation.REVERSE);
			yin2.startAnimation(withFade(tAnim3));
			yin1.startAnimation(withFade(tAnim2));
			yin2.postDelayed(new Runnable() {
				@Override
				public void run() {
					if (!isShow && yin1 != null) {
						yin1.setVisibility(View.GONE);
						yin2.setVisibility(View.GONE);
					}
				}
			}, tAnim3.getDuration());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * AnimationSet(false) lets each child keep its own interpolator; the movement and the shared
	 * aAnim fade run together.
	 */
	private Animation withFade(Animation move) {
		AnimationSet set = new AnimationSet(false);
		set.addAnimation(move);
		set.addAnimation(aAnim);
		return set;
	}

	/**
	 * 显示举报框
	 * 
	 * @param position
	 */
	private void showReport(final int position) {
		report = new ReportPopupWindow(this, bgLayout);
		report.setlistener(new ReportPopupWindow.OnClickReportListener() {
			@Override
			public void onClickReport(View v, int index) {
				uploadReport(position);
			}
		});
		report.show();
	}

	/**
	 * 上报举报
	 * 
	 * @param position
	 */
	private void uploadReport(final int position) {
		final Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				timer.cancel();
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("uid", sp.getId());
				map.put("rid", temp1.get(position).getId() + "");
				if (TextUtils.isEmpty(report.getResult())) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							toast("举报理由不能为空哦！");
						}
					});
				} else {
					map.put("reason", report.getResult());
					map = fillValues(map);
					if (ImageTool.upload(Constanst.REPORT, map, null,
							"")) {
						isOk = true;
					} else {
						isOk = false;
					}
					hand.sendEmptyMessage(291);
				}
			}
		}, 0);
	}

	/**
	 * show出店铺列表
	 *
	 */
	private void showStores(List<StoreDetail> list) {
		WantStorePopupWindow stores = new WantStorePopupWindow(this, bgLayout, list);
		stores.show();
	}

	/**
	 * 管家的日志
	 */
	private void showLog() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("uid", sp.getId());
		map = fillValues(map);
		vo = new RequestVo(R.string.url_finish, map, new WantLogParser(), this);
		getDataFromServer(Constanst.GET, vo, new DataCallback<List<WantLogData>>() {
			@Override
			public void loadData(List<WantLogData> param, Boolean flag) {
				if (param != null) {
					list1.clear();
					list1.addAll(param);
				}
			}
		});
		final WantLogPopupWindow log = new WantLogPopupWindow(this, bgLayout, list1);
		// 完成的鹅毛
		log.setBeforeListener(new WantLogPopupWindow.OnClickBeforeListener() {
			@Override
			public void onClickBefore() {
				log.update(list1, null, true);
			}
		});
		// 还在交往中的鹅毛
		log.setUnfinishListener(new WantLogPopupWindow.OnClickUnfinishListener() {
			@Override
			public void onClickUnfinish() {
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("uid", sp.getId());
				map = fillValues(map);
				vo = new RequestVo(R.string.url_unfinish, map,
						new WantLogUnfinishParser(), MenuWant.this);
				getDataFromServer(Constanst.GET, vo, new DataCallback<List<WantLogUnfinishData>>() {
					@Override
					public void loadData(List<WantLogUnfinishData> param, Boolean flag) {
						if (param != null) {
							list2.clear();
							list2.addAll(param);
							log.update(null, list2, false);
						} else {
							log.update(null, list2, false);
						}
					}
				});
			}
		});
		// 删除还没有人接受的鹅毛
		log.setKill(new WantLogPopupWindow.OnClickKillListener() {
			@Override
			public void onClickKill(final int position) {
				// A positive getId() on an in-progress entry is taken to mean someone has accepted
				// it, so deletion is refused. Otherwise a DELETE with its eid is sent, and the
				// entry leaves list2 only when the reply is 0.
				if (list2.get(position).getId() > 0) {
					toast("已有人接受的不能销毁哦！");
				} else {
					HashMap<String, String> map = new HashMap<String, String>();
					map.put("uid", sp.getId());
					map.put("eid", list2.get(position).getEid() + "");
					map = fillValues(map);
					vo = new RequestVo(R.string.url_deleteI, map, new FeedbackParser(),
							MenuWant.this);
					getDataFromServer(Constanst.DELETE, vo, new DataCallback<Integer>() {
						@Override
						public void loadData(Integer param, Boolean flag) {
							if (param != null && param == 0) {
								list2.remove(position);
								log.update(null, list2, false);
							}
						}
					});
				}
			}
		});
		// 鹅毛重发
		log.setResend(new WantLogPopupWindow.OnClickResendListener() {
			// Rebuilds a post from the finished entry: optional fields are sent only when
			// non-empty, and an encrypted entry sends "1" with its password. A reply of 0 draws
			// the resent want through noteWant at the entry's old position.
			@Override
			public void onClickResend(final int position) {
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("uid", sp.getId());
				map.put("title", list1.get(position).getTitle());
				if (!TextUtils.isEmpty(list1.get(position).getLastTime()))
					map.put("lasts", list1.get(position).getLastTime());
				if (!TextUtils.isEmpty(list1.get(position).getAddress()))
					map.put("meetPlace", list1.get(position).getAddress());
				if (!TextUtils.isEmpty(list1.get(position).getMeetTime()))
					map.put("meetTime", list1.get(position).getMeetTime());
				if (!TextUtils.isEmpty(list1.get(position).getHint()))
					map.put("hint", list1.get(position).getHint());
				if (list1.get(position).getType()) {
					map.put("encrypted", "1");
					map.put("password", list1.get(position).getPsd());
				} else {
					map.put("encrypted", "0");
				}
				map.put("latitude", list1.get(position).getLatitude() + "");
				map.put("longitude", list1.get(position).getLongtitude() + "");
				map = fillValues(map);
				vo = new RequestVo(R.string.url_wants, map, new FeedbackParser(),
						MenuWant.this);
				getDataFromServer(Constanst.POST, vo, new DataCallback<Integer>() {
					@Override
					public void loadData(Integer param, Boolean flag) {
						if (param != null && param == 0) {
							toast("鹅毛已经发送");
							noteWant(list1.get(position).getLatitude(), list1.get(position)
									.getLongtitude());
						} else {
							toast();
						}
					}
				});
			}
		});
		log.show();
	}

	/**
	 * 未交往完的鹅毛弹框
	 */
	private void showUnfinish() {
		cancel = new CancelPopupWindow(this, bgLayout);
		cancel.setTip("主人，你发到地图上的鹅毛，已经有10根正在交往中了，不能再发新的鹅毛。不过你可以到“管家-鹅毛记录-交往中”销毁还没有人选的鹅毛，然后再发新的鹅毛。");
		cancel.show();
	}

	/**
	 * 显示鹅毛
	 *
	 * @param list
	 */
	private void showWant(final List<WantsLocation> list) {
		final WantPeoplePopupWindow wants = new WantPeoplePopupWindow(this, bgLayout,
				list);
		wants.setListener(new WantPeoplePopupWindow.OnAcceptAndFocusListener() {
			@Override
			public void onReport(View v, int position, int which) {
				showReport(position);
			}

			@Override
			public void onFocus(View v, int position, int which) {
				focus(position);
			}

			@Override
			public void onClickShow(View v, int position, int which) {
				// Works as a toggle: the first click fetches the profile through showInfo, which
				// sets isShow[which]. The next click collapses the row and resets the label.
				if (!wants.isShow[which]) {
					showInfo(wants, position, which);
				} else {
					wants.yin3[which].setVisibility(View.GONE);
					wants.show[which].setText("显示个人资料");
					wants.isShow[which] = false;
				}
			}

			@Override
			public void onClickOpen(View v, int position, int which) {
				if (!sp.getOpen()) {
					wants.restore();
				}
				openWant(wants, position, which);
			}

			@Override
			public void onAccept(View v, int position, int which) {
				// Compares the user's id with the poster's id as strings, so a user cannot accept
				// their own want.
				if (sp.getId().equals(temp1.get(position).getId() + "")) {
					toast("不能接受自己的鹅毛哦！");
				} else {
					acceptWant(position, which);
				}
			}
		});
		wants.show();
	}

	/**
	 * 填写要发送的鹅毛信息，长按地图选位置后发送
	 */
	private void showIWant() {
		WantPopupWindow wants = new WantPopupWindow(this, bgLayout);
		wants.setOkListener(new WantPopupWindow.OnClickOkListener() {
			@Override
			public void onClickOk(View v) {
				// 清空上次填写的内容
				news.clear();
				// 鹅毛标题不能为空
				if (TextUtils.isEmpty(wants.getTitle().getText().toString().trim())) {
					wants.getTitle().startAnimation(CommonTool.setAnimation());
					toast("亲，我想内容不能为空哦！");
				} else {
					news.put("uid", sp.getId());
					news.put("title", wants.getTitle().getText().toString().trim());
					if (!TextUtils.isEmpty(wants.getLastTime())) {
						news.put("lasts", wants.getLastTime());
					}
					if (!TextUtils.isEmpty(wants.getMeetTime())) {
						news.put("meetTime", wants.getMeetTime());
					}
					if (!TextUtils.isEmpty(wants.getAddress())) {
						news.put("meetPlace", wants.getAddress());
					}
					if (!TextUtils.isEmpty(wants.getPsd())) {
						news.put("encrypted", "1");
						news.put("password", wants.getPsd());
					} else {
						news.put("encrypted", "0");
					}
					if (!TextUtils.isEmpty(wants.getTip())) {
						news.put("hint", wants.getTip());
					}
					want.setImageResource(R.drawable.cancel);
					isChange = true;
					wants.close();
				}
			}
		});
		wants.show();
	}

	/**
	 * 事件监听
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.okLoc:
			search();
			break;
		case R.id.clear:
			search.setText("");
			break;
		/** 我的日志 */
		case R.id.log:
			showLog();
			break;
		/** 刷新鹅毛 */
		case R.id.update:
			// Refreshing is allowed only above level 12. For example, now = 12 shows the toast and
			// makes no request.
			if (now > 12) {
				getWants(lat, lng);
			} else {
				toast("地图好大，刷不动呀，放大地图，至少到比例尺2公里再刷可好(^人^)");
			}
			break;
		/** 打开管家页面 */
		case R.id.manages:
			// isShow records whether the panels are open and flips after each animation starts.
			if (!isShow) {
				show();
				isShow = true;
			} else {
				disappear();
				isShow = false;
			}
			break;
		/** 设为隐藏 */
		case R.id.ys:
			// The rings change and the choice is saved before the server confirms it; showOrNot
			// ignores the reply.
			disappear.setBackgroundResource(R.drawable.white_ring_yes);
			show.setBackgroundResource(R.drawable.white_ring_no);
			sp.setShowI(false);
			showOrNot(0);
			break;
		/** 显示店铺 */
		case R.id.ss:
			// Turning the store layer off clears the map and redraws the latest countP wants from
			// msg and every person. Turning it on only adds store markers on top of what is shown.
			if (showS) {
				showStore.setBackgroundResource(R.drawable.white_ring_no);
				maps.clear();
				for (int i = 0; i < countP; i++) {
					maps.addOverlay(msg.get(i));
				}
				for (int i = 0; i < people.size(); i++) {
					LatLng ll = new LatLng(people.get(i).getLatitude(), people.get(i)
							.getLongtitude());
					MarkerOptions o = new MarkerOptions().icon(peopleMarker)
							.position(ll);
					Bundle bun = new Bundle();
					bun.putInt("which", 0);
					o.extraInfo(bun);
					maps.addOverlay(o);
				}
				showS = false;
			} else {
				showStore.setBackgroundResource(R.drawable.white_ring_yes);
				for (int i = 0; i < countS; i++) {
					maps.addOverlay(ss.get(i));
				}
				showS = true;
			}
			break;
		/** 设为显示 */
		case R.id.xs:
			show.setBackgroundResource(R.drawable.white_ring_yes);
			disappear.setBackgroundResource(R.drawable.white_ring_no);
			sp.setShowI(true);
			showOrNot(1);
			break;
		/** 设置管家名 */
		case R.id.nameM:
			showDialog("管家起名", "就给人家起个靓名吧！", "确定", "取消", 2);
			break;
		/** 接收鹅毛状态按钮 */
		case R.id.wr:
			// f=0 is sent when isGet switches off and f=1 when it switches on, as url_notice reads
			// it. The new value is saved with sp.setGet.
			if (isGet) {
				wr.setBackgroundResource(R.drawable.white_ring_no);
				getOrNot(0);
				isGet = false;
			} else {
				wr.setBackgroundResource(R.drawable.white_ring_yes);
				getOrNot(1);
				isGet = true;
			}
			sp.setGet(isGet);
			break;
		/** 我的位置定位 */
		case R.id.myLoc:
			// Clears every overlay, then re-adds the position pin and asks for people again. Wants
			// and stores stay off the map until they are refreshed.
			maps.clear();
			locateI();
			getPeoples(latitude, longtitude);
			break;
		/** 发鹅毛图钉 */
		case R.id.want:
			// 现在时没有发送状态是标识可以发送，当是发送状态时，用来放弃发送
			if (isChange) {
				showDialog("温馨提醒", "确定放弃发送吗？", "确定", "取消", 1);
			} else {
				getNum();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 控制接受鹅毛和开启接受的状态
	 * 
	 * @param type
	 */
	private void getOrNot(int type) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("uid", sp.getId());
		map.put("f", type + "");
		map = fillValues(map);
		vo = new RequestVo(R.string.url_notice, map, new FeedbackParser(), this);
		getDataFromServer(Constanst.POST, vo, new DataCallback<Integer>() {
			@Override
			public void loadData(Integer param, Boolean flag) {
			}
		});
	}

	/**
	 * 显示和隐藏地址
	 * 
	 * @param type
	 */
	private void showOrNot(int type) {
		map.clear();
		map.put("uid", sp.getId());
		map.put("f", type + "");
		map = fillValues(map);
		vo = new RequestVo(R.string.url_showI, map, new FeedbackParser(), this);
		getDataFromServer(Constanst.POST, vo, new DataCallback<Integer>() {
			@Override
			public void loadData(Integer param, Boolean flag) {
			}
		});
	}

	/**
	 * geo and maps must already exist, which is why onCreate calls this after progressLoading.
	 */
	@Override
	protected void setListener() {
		manage.setOnClickListener(this);
		myLoc.setOnClickListener(this);
		update.setOnClickListener(this);
		want.setOnClickListener(this);
		ok.setOnClickListener(this);
		name.setOnClickListener(this);
		show.setOnClickListener(this);
		disappear.setOnClickListener(this);
		log.setOnClickListener(this);
		showStore.setOnClickListener(this);
		wr.setOnClickListener(this);
		group.setOnCheckedChangeListener(this);
		maps.setOnMapDoubleClickListener(this);
		maps.setOnMapStatusChangeListener(this);
		maps.setOnMarkerClickListener(this);
		maps.setOnMapLongClickListener(this);
		geo.setOnGetGeoCodeResultListener(this);
		search.addTextChangedListener(this);
		clear.setOnClickListener(this);
	}

	/**
	 * Opens the screen for the tapped tab; any other id does nothing.
	 */
	@Override
	public void onCheckedChanged(RadioGroup radioGroup, int which) {
		switch (which) {
		case R.id.messages:
			open(MenuMessage.class);
			break;
		case R.id.notes:
			open(MenuNotes.class);
			break;
		case R.id.is:
			open(MenuI.class);
			break;
		}
	}

	/**
	 * Matches entries inside a box of 0.00005 degrees on each side of the tapped marker. For
	 * example, a marker at latitude 30.0 matches entries from 29.99995 to 30.00005. Markers
	 * exactly at the current position, and any which value other than 1 or 2, open nothing. It
	 * returns false in every case.
	 */
	@Override
	public boolean onMarkerClick(final Marker m) {
		double latMin = m.getPosition().latitude - 0.00005;
		double latMax = m.getPosition().latitude + 0.00005;
		double lngMin = m.getPosition().longitude - 0.00005;
		double lngMax = m.getPosition().longitude + 0.00005;
		if (m.getPosition().latitude != latitude
				|| m.getPosition().longitude != longtitude)
			switch (m.getExtraInfo().getInt("which")) {
			case 1:
				// 再次点击时，应该是清空数据，而不是继续添加数据
				temp1.clear();
				for (int i = 0; i < wants.size(); i++) {
					if (wants.get(i).getLatitude() >= latMin
							&& wants.get(i).getLatitude() <= latMax
							&& wants.get(i).getLongtitude() >= lngMin
							&& wants.get(i).getLongtitude() <= lngMax) {
						temp1.add(wants.get(i));
					}
				}
				// 最多显示7条鹅毛
				if (temp1.size() > 0) {
					// Keeps the first seven matches by removing from index 7 upward; no match
					// opens no popup.
					if (temp1.size() > 7) {
						int i = 0;
						for (i = temp1.size() - 1; i > 6; i--) {
							temp1.remove(i);
						}
					}
					showWant(temp1);
				}
				break;
			/** 店铺处理 */
			case 2:
				temp2.clear();
				// 还没返回的店铺详情数
				final int[] left = new int[1];
				for (int i = 0; i < store.size(); i++) {
					if (store.get(i).getLatitude() >= latMin
							&& store.get(i).getLatitude() <= latMax
							&& store.get(i).getLongtitude() >= lngMin
							&& store.get(i).getLongtitude() <= lngMax) {
						left[0]++;
						HashMap<String, String> map = new HashMap<String, String>();
						map.put("uid", sp.getId());
						map.put("shop_id", store.get(i).getId() + "");
						map = fillValues(map);
						st = new RequestVo(R.string.url_storeDetail, map,
								new StoreDetailParser(), this);
						getDataFromServer(Constanst.GET, st, new DataCallback<StoreDetail>() {
							@Override
							public void loadData(StoreDetail param, Boolean flag) {
								if (param != null) {
									temp2.add(param);
								}
								// 等待店铺详情全部返回后再显示列表
								if (--left[0] == 0 && temp2.size() > 0) {
									if (temp2.size() > 9) {
										for (int i = temp2.size() - 1; i > 9; i--) {
											temp2.remove(i);
										}
									}
									// Any message other than 291 opens the store list.
									hand.sendEmptyMessage(564);
								}
							}
						});
					}
				}
				break;
			}
		return false;
	}

	/**
	 * Raises the tracked level by one, clamped at MAX; for example, now = 20 stays 20. The map is
	 * then set to that level.
	 */
	@Override
	public void onMapDoubleClick(LatLng point) {
		now = now + 1;
		if (now > MAX) {
			now = MAX;
		}
		shua = MapStatusUpdateFactory.zoomTo(now);
		maps.setMapStatus(shua);
	}

	/**
	 * 发送鹅毛
	 */
	@Override
	public void onMapLongClick(final LatLng ll) {
		if (isChange) {
			news.put("latitude", ll.latitude + "");
			news.put("longitude", ll.longitude + "");
			news = fillValues(news);
			final CustomDialog dialog = new CustomDialog(this, bgLayout);
			dialog.setTitle("确定放这儿吗？");
			dialog.setMessage("确定后不能更改位置\n可到“管家-鹅毛记录”中查看、删除");
			dialog.hideEdit();
			dialog.setOk("确定");
			dialog.setNo("取消");
			dialog.setOkListener(new CustomDialog.OnOkClickListener() {
				@Override
				public void onOkClick() {
					vo = new RequestVo(R.string.url_wants, news, new FeedbackParser(),
							MenuWant.this);
					getDataFromServer(Constanst.POST, vo, new DataCallback<Integer>() {
						@Override
						public void loadData(Integer param, Boolean flag) {
							if (param != null && param == 0) {
								toast("鹅毛已经发送");
								dialog.close();
								noteWant(ll.latitude, ll.longitude);
								isChange = false;
								want.setImageResource(R.drawable.want);
							} else {
								toast();
							}
						}
					});
					dialog.close();
				}
			});
			dialog.setNoListener(new CustomDialog.OnNoClickListener() {
				@Override
				public void onNoClick() {
					dialog.close();
				}
			});
			dialog.open();
		}
	}

	/**
	 * 搜索
	 */
	@Override
	public void onGetGeoCodeResult(GeoCodeResult result) {
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			toast("很抱歉，没有找到您想找的地点哦");
		} else {
			maps.clear();
			MarkerOptions m = new MarkerOptions().position(result.getLocation()).icon(
					BitmapDescriptorFactory.fromResource(R.drawable.loc));
			Bundle bun = new Bundle();
			bun.putInt("which", 0);
			m.extraInfo(bun);
			m.animateType(MarkerOptions.MarkerAnimateType.drop);
			maps.addOverlay(m);
			maps.animateMapStatus(
					MapStatusUpdateFactory.newLatLng(result.getLocation()), 1500);
		}
	}

	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			toast("很抱歉，没有找到您想找的地点哦");
		} else {
			MapStatusUpdate update = MapStatusUpdateFactory.newLatLng(result
					.getLocation());
			maps.animateMapStatus(update, 1000);
			maps.animateMapStatus(
					MapStatusUpdateFactory.newLatLng(result.getLocation()), 1500);
		}
	}

	@Override
	public void onMapStatusChange(MapStatus status) {
	}

	/**
	 * 地图移动监听
	 */
	@Override
	public void onMapStatusChangeFinish(MapStatus status) {
		lat = status.target.latitude;
		lng = status.target.longitude;
		sp.setOutLat(lat + "");
		sp.setOutLng(lng + "");
		if (status.zoom > now) {
			now = now + 1;
			if (now > MAX) {
				now = MAX;
			}
		} else if (status.zoom < now) {
			now = now - 1;
			if (now < MIN) {
				now = MIN;
			}
		}
		if (now > 14) {
			if (showS == true) {
				getStores(lat, lng);
			}
		}
		sp.setMapLevel(now);
		shua = MapStatusUpdateFactory.zoomTo(now);
		maps.setMapStatus(shua);
	}

	@Override
	public void onMapStatusChangeStart(MapStatus status) {
	}

	/**
	 * 浮窗显示
	 */
	private void showNowMarker() {
		if (isStore) {
			for (int i = 0; i < countS; i++) {
				ss.remove(i);
				if (temp2.get(position).getLatitude() == marker2.get(i).getPosition().latitude
						&& temp2.get(position).getLongtitude() == marker2.get(i)
								.getPosition().longitude) {
					ss.add(new MarkerOptions().icon(storeMarker).position(
							marker2.get(i).getPosition()));
				} else {
					ss.add(new MarkerOptions().icon(storeMarker).position(
							marker2.get(i).getPosition()));
				}
				maps.addOverlay(ss.get(i));
			}
		} else {
			for (int i = 0; i < countP; i++) {
				msg.remove(i);
				if (temp1.get(position).getLatitude() == marker1.get(i).getPosition().latitude
						&& temp1.get(position).getLongtitude() == marker1.get(i)
								.getPosition().longitude) {
					msg.add(new MarkerOptions().icon(peopleMarker).position(
							marker1.get(i).getPosition()));
				} else {
					msg.add(new MarkerOptions().icon(peopleMarker).position(
							marker1.get(i).getPosition()));
				}
				maps.addOverlay(msg.get(i));
			}
		}
	}

	/**
	 * 查询交往中的鹅毛数量，决定能否发送新的鹅毛
	 */
	private void getNum() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("uid", sp.getId());
		map = fillValues(map);
		vo = new RequestVo(R.string.url_un, map, new UnParser(), this);
		getDataFromServer(Constanst.GET, vo, new DataCallback<Integer>() {
			@Override
			public void loadData(Integer param, Boolean flag) {
				// A null count means the request failed. Ten or more wants in progress block
				// sending, and any lower count opens the form.
				if (param == null) {
					toast();
				} else if (param >= 10) {
					showUnfinish();
				} else {
					showIWant();
				}
			}
		});
	}

	/**
	 * 初始化开启状态
	 */
	private void getState() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("uid", sp.getId());
		map = fillValues(map);
		RequestVo vo = new RequestVo(R.string.url_state, map, new NotifiParser(), this);
		getDataFromServer(Constanst.GET, vo, new DataCallback<Notifi>() {
			@Override
			public void loadData(Notifi param, Boolean flag) {
				if (param != null) {
					// 改变状态
					isGet = param.isGet();
					if (sp != null)
						sp.setGet(isGet);
					if (param.isGet()) {
						if (wr != null) {
							wr.setBackgroundResource(R.drawable.white_ring_yes);
						}
					} else {
						if (wr != null) {
							wr.setBackgroundResource(R.drawable.white_ring_no);
						}
					}
					// 初始化显示状态以及是否可以显示
					if (param.isShow()) {
						if (show != null && disappear != null) {
							show.setBackgroundResource(R.drawable.white_ring_yes);
							disappear.setBackgroundResource(R.drawable.white_ring_no);
							if (sp != null)
								sp.setShowI(true);
						}
					} else {
						if (show != null && disappear != null) {
							disappear.setBackgroundResource(R.drawable.white_ring_yes);
							show.setBackgroundResource(R.drawable.white_ring_no);
							if (sp != null)
								sp.setShowI(false);
						}
					}
				}
			}
		});
	}

	/**
	 * The password is sent only while the row's password area yin4 is visible. A detail result
	 * saves the open flag, so later opens skip wants.restore(). It builds the title with optional
	 * duration, place and time lines and swaps row area yin1 for yin2. Any null result shows the
	 * wrong-password toast.
	 */
	private void openWant(final WantPeoplePopupWindow w, final int position, int which) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("uid", sp.getId());
		map.put("eid", temp1.get(position).getWantId() + "");
		if (w.yin4[which].getVisibility() == View.VISIBLE) {
			map.put("psw", w.psd[which].getText().toString().trim());
		}
		map = fillValues(map);
		vo = new RequestVo(R.string.url_wantDetail, map, new WantDetailParser(), this);
		getDataFromServer(Constanst.GET, vo, new DataCallback<WantDetail>() {
			@Override
			public void loadData(WantDetail param, Boolean flag) {
				if (param != null) {
					if (sp != null)
						sp.setOpen(true);
					StringBuffer sb = new StringBuffer();
					sb.append("鹅毛：" + temp1.get(position).getTitle());
					sb.append("\n");
					if (!TextUtils.isEmpty(param.getLasting())) {
						sb.append("时效：" + param.getLasting());
						sb.append("\n");
					}
					if (!TextUtils.isEmpty(param.getAddress())) {
						sb.append("地点：" + param.getAddress());
						sb.append("\n");
					}
					if (!TextUtils.isEmpty(param.getMeetTime())) {
						sb.append("时间：" + param.getMeetTime());
					}
					w.title[which].setText(sb.toString());
					w.yin2[which].setVisibility(View.VISIBLE);
					w.yin1[which].setVisibility(View.GONE);
				} else {
					toast("密码错误，再试试哈！");
				}
			}
		});
	}

	/**
	 * Fills the profile row for temp1's entry. A distance of 0 leaves the distance text untouched.
	 * "男" selects the boy icon, any other non-empty sex the girl icon, and an empty one hides the
	 * icon. Groups of lines are separated by blank lines.
	 */
	private void showInfo(final WantPeoplePopupWindow w, final int position, final int which) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("uid", sp.getId());
		map.put("id", temp1.get(position).getId() + "");
		map = fillValues(map);
		vo = new RequestVo(R.string.url_infos, map, new TainfoParser(), this);
		getDataFromServer(Constanst.GET, vo, new DataCallback<Tainfo>() {
			@Override
			public void loadData(Tainfo param, Boolean flag) {
				if (param != null) {
					if (param.getDistance() != 0) {
						w.distance[which].setText(param.getDistance() + "km");
					}
					StringBuffer sb = new StringBuffer();
					if (!TextUtils.isEmpty(param.getSex())) {
						if (param.getSex().equals("男")) {
							w.sex[which].setImageResource(R.drawable.boy);
						} else {
							w.sex[which].setImageResource(R.drawable.girl);
						}
					} else {
						w.sex[which].setVisibility(View.GONE);
					}
					w.lNum[which].setText("光明值" + param.getLNum());
					w.bNum[which].setText("灰白值" + param.getBgNum());
					if (!TextUtils.isEmpty(param.getName())) {
						sb.append("昵称：" + param.getName());
						sb.append("\n");
					}
					if (!TextUtils.isEmpty(param.getSex())) {
						sb.append("性别：" + param.getSex());
						sb.append("\n");
					}
					// getAge() joined with "" is never an empty string, so the age line is always
					// added.
					if (!TextUtils.isEmpty(param.getAge() + "")) {
						sb.append("年龄：" + param.getAge());
						sb.append("\n");
					}
					if (!TextUtils.isEmpty(param.getConstellation())) {
						sb.append("星座：" + param.getConstellation());
						sb.append("\n");
						sb.append("\n");
					}
					if (!TextUtils.isEmpty(param.getIdentity())) {
						sb.append("身份：" + param.getIdentity());
						sb.append("\n");
					}
					if (!TextUtils.isEmpty(param.getCom_sch())) {
						sb.append("公司/学校：" + param.getCom_sch());
						sb.append("\n");
					}
					if (!TextUtils.isEmpty(param.getWork())) {
						sb.append("行业/专业：" + param.getWork());
						sb.append("\n");
						sb.append("\n");
					}
					if (!TextUtils.isEmpty(param.getBooks())) {
						sb.append("喜欢书籍：" + param.getBooks());
						sb.append("\n");
					}
					if (!TextUtils.isEmpty(param.getMusics())) {
						sb.append("喜欢音乐：" + param.getMusics());
						sb.append("\n");
					}
					if (!TextUtils.isEmpty(param.getMovies())) {
						sb.append("喜欢电影：" + param.getMovies());
						sb.append("\n");
						sb.append("\n");
					}
					if (!TextUtils.isEmpty(param.getIntroduce())) {
						sb.append("自我描述：" + param.getIntroduce());
						sb.append("\n");
						sb.append("\n");
					}
					if (!TextUtils.isEmpty(param.getLocation())) {
						sb.append("常出没地点：" + param.getLocation());
					}
					w.name[which].setText(sb.toString());
					// Without pictures the gallery is hidden; otherwise a new PicsAdapter is
					// stored on the popup and attached to this row.
					if (param.getPics() != null && param.getPics().size() != 0) {
						w.adapter2 = new PicsAdapter(MenuWant.this, param
								.getPics(), w.pics[which]);
						w.pics[which].setAdapter(w.adapter2);
					} else {
						w.pics[which].setVisibility(View.GONE);
					}
					w.yin3[which].setVisibility(View.VISIBLE);
					w.show[which].setText("隐藏个人资料");
					w.isShow[which] = true;
				} else {
					toast();
				}
			}
		});
	}

	/**
	 * Posts the poster's id from temp1; a reply of 0 counts as success.
	 */
	private void focus(int position) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("uid", sp.getId());
		map.put("id", temp1.get(position).getId() + "");
		map = fillValues(map);
		vo = new RequestVo(R.string.url_focus, map, new FeedbackParser(), this);
		getDataFromServer(Constanst.POST, vo, new DataCallback<Integer>() {
			@Override
			public void loadData(Integer param, Boolean flag) {
				if (param != null && param == 0) {
					toast("标记成功！");
				} else {
					toast();
				}
			}
		});
	}

	/**
	 * A reply of 0 means the accept went through, and any other number is shown as already
	 * accepted. A null reply shows nothing.
	 */
	private void acceptWant(final int position, int which) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("uid", sp.getId());
		map.put("eid", temp1.get(position).getWantId() + "");
		map = fillValues(map);
		vo = new RequestVo(R.string.url_get, map, new FeedbackParser(), this);
		getDataFromServer(Constanst.POST, vo, new DataCallback<Integer>() {
			@Override
			public void loadData(Integer param, Boolean flag) {
				if (param != null) {
					if (param == 0) {
						toast("接受成功，等待对方选择！");
					} else {
						toast("已经接过了哦！");
					}
				}
			}
		});
	}

	/**
	 * 发送鹅毛之后重新画鹅毛
	 * 
	 * @param lat
	 * @param lng
	 */
	private void noteWant(double lat, double lng) {
		LatLng ll = new LatLng(lat, lng);
		MarkerOptions o = new MarkerOptions().icon(wantMarker).position(ll);
		o.animateType(MarkerOptions.MarkerAnimateType.grow);
		Bundle bun = new Bundle();
		bun.putInt("which", 1);
		o.extraInfo(bun);
		msg.add(o);
		marker1.add((Marker) maps.addOverlay(o));
	}

	/**
	 * The clear button is shown only while the trimmed query is non-empty.
	 */
	@Override
	public void afterTextChanged(Editable s) {
		if (TextUtils.isEmpty(search.getText().toString().trim())) {
			clear.setVisibility(View.GONE);
		} else {
			clear.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	/**
	 * The MapView is resumed along with the activity.
	 */
	@Override
	protected void onResume() {
		view.onResume();
		super.onResume();
	}

	/**
	 * Drops the references held by this screen and resets counters and flags to -1 or false.
	 * Callbacks that arrive afterwards check for null, as in getWants, getPeoples, getState and
	 * disappear().
	 */
	@Override
	protected void release() {
		bgLayout = null;
		move = null;
		search = null;
		ok = null;
		myLoc = null;
		update = null;
		want = null;
		manage = null;
		show = null;
		disappear = null;
		log = null;
		showStore = null;
		wr = null;
		name = null;
		yin1 = null;
		yin2 = null;
		group = null;
		view = null;
		maps = null;
		geo = null;
		peopleMarker = null;
		storeMarker = null;
		iMarker = null;
		wantMarker = null;
		loc = null;
		marker1 = null;
		marker2 = null;
		msg = null;
		ss = null;
		shua = null;
		ll = null;
		people = null;
		temp1 = null;
		store = null;
		temp2 = null;
		wants = null;
		latitude = -1;
		longtitude = -1;
		lat = -1;
		lng = -1;
		radius = -1;
		now = -1;
		map = null;
		vo = null;
		wa = null;
		pe = null;
		st = null;
		dialog = null;
		sp = null;
		tAnim1 = null;
		tAnim2 = null;
		tAnim3 = null;
		aAnim = null;
		isChange = isShow = isFirst = isStore = showS = false;
		list1 = null;
		list2 = null;
		countP = countS = position = mX = height = -1;
		System.gc();
	}

	@Override
	protected void onDestroy() {
		// Clears the request parameter map, then destroys the MapView before release sets view to
		// null.
		if (view != null) {
			map.clear();
		}
		view.onDestroy();
		release();
		super.onDestroy();
	}
}
