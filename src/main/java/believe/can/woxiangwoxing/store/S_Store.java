/*
 * Shows one shop's details fetched from the server by the id in the launching intent's extras,
 * marks its location on a Baidu map, and offers edit or delete from a popup menu. onCreate binds
 * views, hides the map's zoom controls and builds the two-item menu, starts the detail request,
 * then attaches listeners. The detail callback fills the labels, the picture grid and the map
 * position, and coordinates saved in sp take precedence over the server's. Leaving by the back
 * view or back key clears the saved coordinates before opening the shop list. Menu item 0 stores
 * the shop id in sp and opens the update screen; any other item asks for confirmation before
 * sending a delete request.
 */
package believe.can.woxiangwoxing.store;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ZoomControls;

import believe.can.woxiangwoxing.R;
import believe.can.woxiangwoxing.adapter.PicsAdapter;
import believe.can.woxiangwoxing.base.BaseActivity;
import believe.can.woxiangwoxing.conf.Constanst;
import believe.can.woxiangwoxing.parser.FeedbackParser;
import believe.can.woxiangwoxing.parser.store.StoreDetailParser;
import believe.can.woxiangwoxing.tool.RequestVo;
import believe.can.woxiangwoxing.util.DataCallback;
import believe.can.woxiangwoxing.view.CustomDialog;
import believe.can.woxiangwoxing.view.CustomPopupWindow;
import believe.can.woxiangwoxing.view.PicShowPopupWindow;
import believe.can.woxiangwoxing.vo.Pic;
import believe.can.woxiangwoxing.vo.store.StoreDetail;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

// 查看某家店的详细信息
public class S_Store extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
		CustomPopupWindow.OnClickItemListener {

	private TextView back = null;
	private TextView name = null, address = null, scope = null, time = null, tel = null;
	private ImageView opt = null;
	private GridView views = null;
	private PicsAdapter adapter = null;
	private LinearLayout v = null;
	private MapView view = null;
	private BaiduMap map = null;
	private BitmapDescriptor marker = null;
	private LatLng ll = null;
	private OverlayOptions lay = null;
	private MapStatusUpdate update = null;
	private CustomDialog dialog = null;
	private RequestVo vo = null;
	private Bundle bun = null;
	/**
	 * list holds the popup menu labels, whose order must match the positions handled in
	 * onClickItem; pics holds the image URLs shared by the grid adapter and the picture viewer,
	 * and stays null until a response carries pictures.
	 */
	private List<String> list = null, pics = null;
	/**
	 * Tracks whether the popup menu is open: showPop opens it only while this is false, and the
	 * popup's close listener resets it.
	 */
	private boolean isShow = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dian_look_store);
		// findView must run before init and progressLoading, which use the MapView and BaiduMap it
		// fetches.
		findView();
		init();
		progressLoading();
		setListener();
	}

	@Override
	protected void findView() {
		back = (TextView) findViewById(R.id.back);
		name = (TextView) findViewById(R.id.lsName);
		address = (TextView) findViewById(R.id.lsAddresss);
		scope = (TextView) findViewById(R.id.lsScope);
		time = (TextView) findViewById(R.id.lsTime);
		tel = (TextView) findViewById(R.id.lsTel);
		views = (GridView) findViewById(R.id.lsImgs);
		opt = (ImageView) findViewById(R.id.sOption);
		v = (LinearLayout) findViewById(R.id.bgl);
		view = (MapView) findViewById(R.id.sLoc);
		map = view.getMap();
	}

	@Override
	protected void setListener() {
		back.setOnClickListener(this);
		opt.setOnClickListener(this);
		views.setOnItemClickListener(this);
	}

	@SuppressWarnings("deprecation")
	private void init() {
		// Searches the MapView's children for its built-in ZoomControls so they can be hidden; the
		// loop stops at the first match.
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
		map.getUiSettings().setCompassEnabled(true);
		marker = BitmapDescriptorFactory.fromResource(R.drawable.loc);

		list = new ArrayList<String>();
		// Index 0 gets the edit label and index 1 the delete label, matching case 0 and default in
		// onClickItem.
		for (int i = 0; i < 2; i++) {
			if (i == 0) {
				list.add("编辑");
			} else
				list.add("删除");
		}
	}

	/**
	 * A fresh dialog is built on each call; OK sends the delete for the given shop id and then
	 * closes, while cancel only closes.
	 */
	private void showMyDialog(final String id) {
		dialog = new CustomDialog(S_Store.this, v);
		dialog.setTitle("温馨提醒");
		dialog.setMessage("确定要删除该店铺吗？");
		dialog.setOk("确定");
		dialog.setNo("取消");
		dialog.hideEdit();
		dialog.setOkListener(new CustomDialog.OnOkClickListener() {

			@Override
			public void onOkClick() {
				deleteStore(id);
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
	 * A new popup is created on every call but opened only when isShow is false; closing it
	 * restores the open icon and clears the flag.
	 */
	private void showPop() {
		final CustomPopupWindow pop = new CustomPopupWindow(S_Store.this, opt, list);
		pop.setCloseListener(new CustomPopupWindow.OnClickCloseListener() {
			@Override
			public void onClickClose() {
				opt.setImageResource(R.drawable.open);
				isShow = false;
				pop.close();
			}

		});
		pop.setListener(S_Store.this);
		if (!isShow) {
			opt.setImageResource(R.drawable.close);
			pop.open();
			isShow = true;
		}
	}

	/**
	 * Sends the user id and shop id, passed through fillValues, to the delete URL; FeedbackParser
	 * turns the reply into an Integer status.
	 */
	private void deleteStore(String id) {
		HashMap<String, String> data = new HashMap<String, String>();
		data.put("uid", sp.getId());
		data.put("shop_id", id);
		data = fillValues(data);
		vo = new RequestVo(R.string.url_storeDetele, data, new FeedbackParser(), S_Store.this);
		getDataFromServer(Constanst.DELETE, vo, new DataCallback<Integer>() {

			@Override
			public void loadData(Integer value, Boolean success) {
				// Only a non-null status of 0 counts as success; null or any other value shows the
				// default toast.
				if (null != value && value == 0) {
					toast("店铺删除成功！");
				} else
					toast();
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Only back and opt register this listener, so the default branch handles the option icon.
		switch (v.getId()) {
		case R.id.back:
			sp.setLat("");
			sp.setLng("");
			open(S_StoresShow.class);
			break;
		default:
			showPop();
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Opens the viewer over layout v at the tapped position, using the same URL list the grid
		// shows.
		PicShowPopupWindow pic = new PicShowPopupWindow(S_Store.this, v, pics, position);
		pic.show();
	}

	@Override
	protected void progressLoading() {
		// bun is kept in a field because onClickItem later reads the same "id" extra for editing
		// or deleting.
		bun = getIntent().getExtras();
		HashMap<String, String> data = new HashMap<String, String>();
		data.put("uid", sp.getId());
		data.put("shop_id", bun.getString("id"));
		data = fillValues(data);
		vo = new RequestVo(R.string.url_storeDetail, data, new StoreDetailParser(), S_Store.this);
		getDataFromServer(Constanst.GET, vo, new DataCallback<StoreDetail>() {

			@Override
			public void loadData(StoreDetail value, Boolean success) {
				if (null != value) {
					name.setText("名称：" + value.getName());
					address.setText("地址：" + value.getAddress());
					scope.setText("经营范围：" + value.getScope());
					time.setText("营业时间：" + value.getTime());
					// An empty or null phone number hides the phone row instead of showing an
					// empty label.
					if (!TextUtils.isEmpty(value.getTel()))
						tel.setText("联系电话：" + value.getTel());
					else
						tel.setVisibility(View.GONE);
					// Without a picture list the grid gets no adapter and pics stays null.
					if (null != value.getPics()) {
						pics = new ArrayList<String>();
						for (int i = 0, len = value.getPics().size(); i < len; i++) {
							pics.add(((Pic) value.getPics().get(i)).getUrl());
						}
						adapter = new PicsAdapter(S_Store.this, pics, views);
						views.setAdapter(adapter);
					}
					// Only the saved latitude is checked, so the saved longitude is expected
					// alongside it; both strings are parsed with Double.valueOf.
					if (!TextUtils.isEmpty(sp.getLat())) {
						ll = new LatLng(Double.valueOf(sp.getLat()), Double.valueOf(sp.getLng()));
					} else {
						ll = new LatLng(value.getLatitude(), value.getLongtitude());
					}
					// Adds the marker at ll, then animates the camera over 1500 ms to center on
					// it.
					lay = new MarkerOptions().icon(marker).position(ll);
					map.addOverlay(lay);
					update = MapStatusUpdateFactory.newLatLng(ll);
					map.animateMapStatus(update, 1500);
				}
			}
		});
	}

	@Override
	public void onClickItem(int position) {
		switch (position) {
		case 0:
			sp.setSId(bun.getString("id"));
			open(S_StoreUpdate.class);
			break;
		default:
			showMyDialog(bun.getString("id"));
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns false for every key without calling the superclass handler.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			sp.setLat("");
			sp.setLng("");
			open(S_StoresShow.class);
		}
		return false;
	}

	@Override
	protected void onResume() {
		// The MapView needs the activity's resume forwarded to it.
		view.onResume();
		super.onResume();
	}

	@Override
	protected void release() {
		back = null;
		name = null;
		address = null;
		scope = null;
		time = null;
		tel = null;
		map = null;
		views = null;
		adapter = null;
		vo = null;
		bun = null;
		// Drops view and request references, then only requests a collection from the runtime.
		System.gc();
	}

	@Override
	protected void onDestroy() {
		if (null != view) {
			// Removes the map's overlays before the MapView itself is destroyed.
			map.clear();
		}
		view.onDestroy();
		super.onDestroy();
	}
}
