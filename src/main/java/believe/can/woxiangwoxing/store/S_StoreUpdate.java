/*
 * Edits one shop's details. It loads the shop record from the server and fills the form, a picture
 * grid and a map marker, then sends the changes with a PUT. The grid list holds the server
 * pictures first, with `all` counting them, and a local placeholder tile while fewer than three
 * are shown. Trips to the album (AllAlbumPic) or the map (NoteMap) first stage the form in sp and
 * set the change flag, so update() can restore it and merge Bimp.tempSelectBitmap when the record
 * loads again. After a successful PUT, flagged server pictures are deleted and the picked files
 * are uploaded on a Timer thread, with the result reported through hand.
 */
package believe.can.woxiangwoxing.store;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ZoomControls;

import believe.can.woxiangwoxing.R;
import believe.can.woxiangwoxing.conf.Constanst;
import believe.can.woxiangwoxing.adapter.store.StoreUpdateAdapter;
import believe.can.woxiangwoxing.base.BaseActivity;
import believe.can.woxiangwoxing.img.ImageTool;
import believe.can.woxiangwoxing.parser.FeedbackParser;
import believe.can.woxiangwoxing.parser.store.StoreDetailParser;
import believe.can.woxiangwoxing.pics.AllAlbumPic;
import believe.can.woxiangwoxing.pics.Bimp;
import believe.can.woxiangwoxing.tool.CommonTool;
import believe.can.woxiangwoxing.tool.RequestVo;
import believe.can.woxiangwoxing.util.DataCallback;
import believe.can.woxiangwoxing.view.AutoClearEdit;
import believe.can.woxiangwoxing.view.CustomProgress;
import believe.can.woxiangwoxing.view.PicOptPopupWindow;
import believe.can.woxiangwoxing.vo.Pic;
import believe.can.woxiangwoxing.vo.store.StoreDetail;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 类说明：店铺信息修改
 * 
 */
public class S_StoreUpdate extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener, BaiduMap.OnMapClickListener {

	private TextView back = null;
	private AutoClearEdit name = null, sales = null, time = null, tel = null,
			address = null;
	private LinearLayout v = null;
	private AutoClearEdit search = null;
	private Button ok = null;
	private GridView views = null;
	private StoreUpdateAdapter adapter = null;
	private CustomProgress pro = null;

	// 地图
	private MapView view = null;
	private BaiduMap map = null;
	private LatLng ll = null;
	private MapStatusUpdate update = null;
	private BitmapDescriptor marker = null;
	private OverlayOptions lay = null;

	private HashMap<String, String> data = null;
	private RequestVo vo = null;
	private List<Pic> list = null;

	/**
	 * Coordinates sent with the modify request; they start at 0 and are set once the shop record
	 * arrives.
	 */
	private double latitude = 0, longtitude = 0;

	/**
	 * A new Timer is made for each upload and is cancelled by hand once the result message is
	 * handled.
	 */
	private Timer timer = null;

	/**
	 * Number of server pictures in list. Grid positions below it are server tiles; deletePic
	 * lowers it by one on success.
	 */
	private int all = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dian_store_edit);

		// 初始化组建
		findView();
		// 初始化数据
		progressLoading();
		// 设置相关监听器
		setListener();
	}

	@Override
	protected void findView() {
		back = (TextView) findViewById(R.id.back);
		name = (AutoClearEdit) findViewById(R.id.suName);
		sales = (AutoClearEdit) findViewById(R.id.suSales);
		time = (AutoClearEdit) findViewById(R.id.suTime);
		tel = (AutoClearEdit) findViewById(R.id.suTel);
		address = (AutoClearEdit) findViewById(R.id.suAddress);

		ok = (Button) findViewById(R.id.ok);
		search = (AutoClearEdit) findViewById(R.id.searchLoc);
		views = (GridView) findViewById(R.id.lsImgs);
		v = (LinearLayout) findViewById(R.id.bgl);

		view = (MapView) findViewById(R.id.sLoc);
		map = view.getMap();
	}

	@Override
	protected void setListener() {
		back.setOnClickListener(this);
		ok.setOnClickListener(this);
		views.setOnItemClickListener(this);
		view.setOnClickListener(this);
		map.setOnMapClickListener(this);
		search.setOnClickListener(this);
	}

	@Override
	protected void progressLoading() {
		// 让editText不可编辑
		search.setInputType(InputType.TYPE_NULL);
		// 隐藏缩放控件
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
		// 设置指南针可用
		map.getUiSettings().setCompassEnabled(true);

		list = new ArrayList<Pic>();
		adapter = new StoreUpdateAdapter(this, list);
		views.setAdapter(adapter);

		data = new HashMap<String, String>();
		data.put("uid", sp.getId());
		data.put("shop_id", sp.getSId());
		data = fillValues(data);

		vo = new RequestVo(R.string.url_storeDetail, data,
				new StoreDetailParser(), S_StoreUpdate.this);
		getDataFromServer(Constanst.GET, vo, new DataCallback<StoreDetail>() {

			@Override
			public void loadData(StoreDetail t, Boolean isCached) {
				if (t != null) {
					name.setText(t.getName());
					sales.setText(t.getScope());
					time.setText(t.getTime());
					tel.setText(t.getTel());
					address.setText(t.getAddress());
					if (t.getPics() != null) {
						// Counts only server pictures; the placeholder added below is never
						// included in all.
						all = t.getPics().size();
						list.addAll(t.getPics());
					}
					// Adds an add-picture tile while there is room. For example, with two server
					// pictures the list becomes [p0, p1, placeholder] and all is 2; with three
					// there is no placeholder.
					if (list.size() < 3) {
						Pic p = new Pic();
						p.setLocal(true);
						p.setUrl("drawable");
						list.add(p);
					}
					adapter.update(list);
					// A non-empty sp.getLat() pair takes priority over the coordinates stored on
					// the server record.
					if (TextUtils.isEmpty(sp.getLat())) {
						latitude = t.getLatitude();
						longtitude = t.getLongtitude();
						ll = new LatLng(t.getLatitude(), t.getLongtitude());
					} else {
						latitude = Double.valueOf(sp.getLat());
						longtitude = Double.valueOf(sp.getLng());
						ll = new LatLng(Double.valueOf(sp.getLat()),
								Double.valueOf(sp.getLng()));
					}
					update = MapStatusUpdateFactory.newLatLng(ll);

					marker = BitmapDescriptorFactory
							.fromResource(R.drawable.loc);
					lay = new MarkerOptions().icon(marker).position(ll);
					map.addOverlay(lay);
					// Centres the map on the marker over 1500 ms.
					map.animateMapStatus(update, 1500);

					// Runs after the server values are set, so the staged text overwrites them and
					// picked images are merged into the already built list.
					if (sp.getChange()) {
						update();
					}
				}
			}
		});
	}

	/**
	 * Clears every staged value, including the shop id, so callers must read sp.getSId() before
	 * calling this.
	 */
	private void exit() {
		sp.setChange(false);
		sp.setEditPic(false);
		sp.setPosition(-1);
		sp.setPic1(false);
		sp.setPic2(false);
		sp.setPic3(false);
		sp.setSAddress("");
		sp.setSName("");
		sp.setSScope("");
		sp.setSTime("");
		sp.setSTel("");
		sp.setSId("");
	}

	/**
	 * p is the grid position that was tapped. Popup option 0 picks from the album; any other
	 * option deletes.
	 */
	private void showMyDialog(final int p) {
		final PicOptPopupWindow opt = new PicOptPopupWindow(this, v);

		opt.setListener(new PicOptPopupWindow.OnClickWhichListener() {

			@Override
			public void onClickWhich(int position) {
				switch (position) {
				case 0:
					// A slot below all already holds a server picture, so this is a replacement
					// rather than an addition, and only then is the slot flagged for deletion.
					if (p < all) {
						switch (p) {
						case 0:
							sp.setPic1(true);
							break;
						case 1:
							sp.setPic2(true);
							break;
						default:
							sp.setPic3(true);
							break;
						}
						sp.setEditPic(true);
					} else {
						sp.setEditPic(false);
					}
					sp.setSScope(sales.getText().toString().trim());
					sp.setSAddress(address.getText().toString().trim());
					sp.setSTel(tel.getText().toString().trim());
					sp.setSTime(time.getText().toString().trim());
					sp.setSName(name.getText().toString().trim());
					// AllAlbumPic is opened with which=3, after the form, the position and the
					// change flag are staged.
					sp.setPosition(p);
					Bundle bun = new Bundle();
					bun.putInt("which", 3);
					sp.setChange(true);
					open(AllAlbumPic.class, bun);
					break;
				default:
					// The tile at p is a placeholder or a local pick, not a server picture. For
					// example, with all=2, tapping p=2 only shows the toast.
					if (p + 1 > all) {
						toast("还没有店铺图片哦！");
					} else {
						deletePic(p);
						opt.close();
					}
					break;
				}
			}
		});
		opt.open();
	}

	/**
	 * Deletes the server picture at position by its id. On success, it re-adds the placeholder
	 * when list.size() equals all. For example, with all=3 and no placeholder, deleting position 1
	 * leaves size 2 and all 2, so a placeholder is appended.
	 */
	private void deletePic(final int position) {
		HashMap<String, String> data = new HashMap<String, String>();
		data.put("uid", sp.getId());
		data.put("shop_id", sp.getSId());
		data.put("ids", list.get(position).getId() + "");
		data = fillValues(data);

		vo = new RequestVo(R.string.url_picDelete, data, new FeedbackParser(),
				S_StoreUpdate.this);
		getDataFromServer(Constanst.DELETE, vo, new DataCallback<Integer>() {

			@Override
			public void loadData(Integer t, Boolean isCached) {
				// A feedback code of 0 means success. Null, or any other code, shows the generic
				// error toast. A tile already replaced by a local picture stays.
				if (t != null && t == 0) {
					if (!list.get(position).getLocal()) {
						list.remove(position);
						all--;
						if (list.size() == all) {
							Pic p = new Pic();
							p.setLocal(true);
							p.setUrl("drawable");
							list.add(p);
						}
						adapter.update(list);
					}
				} else {
					toast();
				}
			}
		});
	}

	/**
	 * Restores the staged form text from sp. A replace pick swaps the tile at sp.getPostion() for
	 * a local Pic that keeps the server id and uses only the first picked image. Other picks are
	 * each inserted before the last element, so [s0, placeholder] plus two picks gives [s0, a, b,
	 * placeholder].
	 */
	private void update() {
		time.setText(sp.getSTime());
		address.setText(sp.getSAddress());
		sales.setText(sp.getSScope());
		tel.setText(sp.getSTel());
		name.setText(sp.getSName());

		if (sp.getEditPic() && Bimp.tempSelectBitmap.size() > 0) {
			Pic p = new Pic();
			p.setId(list.get(sp.getPostion()).getId());
			p.setLocal(true);
			p.setUrl(Bimp.tempSelectBitmap.get(0).getImagePath());
			list.remove(sp.getPostion());
			list.add(sp.getPostion(), p);
			adapter.update(list);
		} else {
			if (Bimp.tempSelectBitmap.size() > 0) {
				int len = Bimp.tempSelectBitmap.size();
				for (int i = 0; i < len; i++) {
					Pic p = new Pic();
					p.setLocal(true);
					p.setUrl(Bimp.tempSelectBitmap.get(i).getImagePath());
					list.add(list.size() - 1, p);
				}
				adapter.update(list);
			}
		}
	}

	/**
	 * The name, scope, time and address are checked in that order, and only the first empty one is
	 * reported. The phone number may be empty.
	 */
	private void send() {
		HashMap<String, String> map = new HashMap<String, String>();
		if (TextUtils.isEmpty(name.getText().toString().trim())) {
			toast("亲，店铺名不能为空哦！");
		} else if (TextUtils.isEmpty(sales.getText().toString().trim())) {
			toast("亲，经营内容内容个为空哦！");
		} else if (TextUtils.isEmpty(time.getText().toString().trim())) {
			toast("亲，经营时间不能为空哦！");
		} else if (TextUtils.isEmpty(address.getText().toString().trim())) {
			toast("亲，地址不能为空哦");
		} else {
			map.put("shop_id", sp.getSId());
			map.put("shop_name", name.getText().toString().trim());
			map.put("shop_major", sales.getText().toString().trim());
			map.put("business_time", time.getText().toString().trim());
			map.put("phone_number", tel.getText().toString().trim());
			map.put("shop_addr", address.getText().toString().trim());
			map.put("latitude", latitude + "");
			map.put("longitude", longtitude + "");
			map.put("uid", sp.getId());
			map = fillValues(map);

			vo = new RequestVo(R.string.url_storeModify, map,
					new FeedbackParser(), S_StoreUpdate.this);
			getDataFromServer(Constanst.PUT, vo, new DataCallback<Integer>() {

				@Override
				public void loadData(Integer t, Boolean isCached) {
					if (t != null && t == 0) {
						// Replaced server pictures, flagged as slots 0–2 through getPic1..3, are
						// deleted before the new files are uploaded. With no picks, the PUT alone
						// completes the edit.
						if (Bimp.tempSelectBitmap.size() > 0) {
							if (sp.getPic1()) {
								deletePic(0);
							}
							if (sp.getPic2()) {
								deletePic(1);
							}
							if (sp.getPic3()) {
								deletePic(2);
							}
							upload();
						} else {
							toast("店铺修改成功！");
						}
					} else {
						toast();
					}
				}
			});
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			Bimp.tempSelectBitmap.clear();
			Bundle bun = new Bundle();
			// The shop id goes into the bundle before exit() clears it in sp.
			bun.putString("id", sp.getSId());
			exit();
			open(S_Store.class, bun);
			break;
		case R.id.sLoc:
		case R.id.searchLoc:
			keep();
			Bundle b = new Bundle();
			b.putInt("which", 1);
			open(NoteMap.class, b);
			break;
		default:
			send();
			break;
		}
	}

	/**
	 * Written on the Timer thread just before message 291 is sent, and read by hand when that
	 * message arrives.
	 */
	private boolean isOk = false;

	/**
	 * Turns each picked image path into a File. ImageTool.upload then runs on a Timer thread with
	 * no delay, off the main thread. Success or failure, it stores the result in isOk and sends
	 * message 291 to hand.
	 */
	private void upload() {
		showProgress();
		int len = Bimp.tempSelectBitmap.size();
		final File[] f = new File[len];
		for (int i = 0; i < len; i++) {
			f[i] = new File(Bimp.tempSelectBitmap.get(i).getImagePath());
		}
		timer = new Timer();
		timer.schedule(new TimerTask() {

			@Override
			public void run() {
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("uid", sp.getId());
				map.put("shop_id", sp.getSId());
				map = fillValues(map);
				if (ImageTool.upload(Constanst.S_PIC, map, f,
						"images")) {
					isOk = true;
					hand.sendEmptyMessage(291);
				} else {
					isOk = false;
					hand.sendEmptyMessage(291);
				}
			}
		}, 0);
	}

	private void showProgress() {
		pro = new CustomProgress(this, v);
		pro.setTip("正在上传，请稍等...");
		pro.open();
	}

	@SuppressLint("HandlerLeak")
	private Handler hand = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 291:
				// The change flag, the picked pictures and the replace flags are cleared only after
				// a successful upload, so a failed upload keeps the staged edits.
				if (isOk) {
					toast("店铺修改成功！");
					back.setEnabled(true);
					sp.setChange(false);
					Bimp.tempSelectBitmap.clear();
					sp.setEditPic(false);
					sp.setPic1(false);
					sp.setPic2(false);
					sp.setPic3(false);
				} else {
					toast("店铺修改失败！");
					back.setEnabled(true);
				}
				// In both outcomes, the timer is stopped and the progress popup opened by
				// showProgress is closed.
				timer.cancel();
				pro.close();
				break;
			default:
				break;
			}
		}

	};

	/**
	 * Stages the form in sp, so that update() puts it back when NoteMap reopens this screen.
	 */
	private void keep() {
		sp.setSScope(sales.getText().toString().trim());
		sp.setSAddress(address.getText().toString().trim());
		sp.setSTel(tel.getText().toString().trim());
		sp.setSTime(time.getText().toString().trim());
		sp.setSName(name.getText().toString().trim());
		sp.setChange(true);
	}

	@Override
	public void onMapClick(LatLng arg0) {
		keep();
		Bundle bun = new Bundle();
		bun.putInt("which", 1);
		open(NoteMap.class, bun);
	}

	@Override
	public boolean onMapPoiClick(MapPoi arg0) {
		// Returning false leaves POI taps unhandled here.
		return false;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position,
			long id) {
		// The network is checked before the popup, because both popup actions need the server.
		if (CommonTool.hasNet(S_StoreUpdate.this)) {
			showMyDialog(position);
		} else {
			toast("您的网络不给力哦，请检查网络先！");
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Does the same as the back button: it clears the picks and the staged values, then opens
		// S_Store with the shop id. Returning false does not consume the key, so default back
		// handling still runs.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Bimp.tempSelectBitmap.clear();
			Bundle bun = new Bundle();
			bun.putString("id", sp.getSId());
			exit();
			open(S_Store.class, bun);
		}
		return false;
	}

	@Override
	protected void onResume() {
		// The MapView gets the activity's resume, since the Baidu map view expects lifecycle calls
		// to be forwarded.
		view.onResume();
		super.onResume();
	}

	@Override
	protected void release() {
		back = null;
		name = null;
		sales = null;
		time = null;
		tel = null;
		address = null;
		views = null;
		ok = null;
		adapter = null;
		// 地图
		view = null;
		map = null;
		ll = null;
		update = null;
		marker = null;
		search = null;
		lay = null;

		data = null;
		vo = null;
		list = null;
		latitude = -1;
		longtitude = -1;
		System.gc();
	}

	@Override
	protected void onDestroy() {
		if (view != null) {
			// Removes the map overlays, such as the marker, before the MapView is destroyed.
			map.clear();
		}
		view.onDestroy();
		// Runs after view.onDestroy(), because release() nulls view.
		release();
		super.onDestroy();
	}

}
