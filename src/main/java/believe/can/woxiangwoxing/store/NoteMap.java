/*
 * Lets the user choose a store location on a Baidu map and passes it on to the next screen.
 * onCreate runs findView (views and search clients), then progressLoading (map setup and the first
 * marker), then setListener. A city search, helped by suggestions as the user types, drops a
 * tagged marker. Tapping that marker, or long-pressing the map, opens a dialog that saves the
 * point through sp and redraws the store marker. The lat/lon fields hold the latest point found or
 * confirmed; leaving sends them to S_StoreAdd when the intent's "which" is 0, and otherwise opens
 * S_StoreUpdate.
 */
package believe.can.woxiangwoxing.store;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ZoomControls;

import believe.can.woxiangwoxing.R;
import believe.can.woxiangwoxing.base.BaseActivity;
import believe.can.woxiangwoxing.tool.CommonTool;
import believe.can.woxiangwoxing.view.CustomDialog;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.CityInfo;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;

import java.util.ArrayList;
import java.util.List;

public class NoteMap extends BaseActivity implements 
TextWatcher,View.OnClickListener,OnGetPoiSearchResultListener,OnGetSuggestionResultListener,BaiduMap.OnMapDoubleClickListener,BaiduMap.OnMarkerClickListener,BaiduMap.OnMapLongClickListener{

	private TextView back = null;
	private AutoCompleteTextView search = null;
	private ArrayAdapter<String> adapter = null;
	private RelativeLayout move = null;
	private LinearLayout bgl = null;
	private ImageView ok = null,clear = null;
	private MapView mapView = null;
	private BaiduMap baiduMap = null;
	
	private PoiSearch poiSearch = null;
	private SuggestionSearch suggestionSearch = null;
	
	/**
	 * Start-up and each successful search overwrite these three, so they always describe the
	 * latest camera target and marker.
	 */
	private LatLng latLng = null;
	private MarkerOptions markerOptions = null;
	private MapStatusUpdate update = null;
	
	/**
	 * marker draws search results and storeIcon draws the confirmed store; onDestroy recycles
	 * both.
	 */
	private BitmapDescriptor marker = null;
	private BitmapDescriptor storeIcon = null;
	
	private List<String> suggestions = null;
	
	private boolean isFirst = true;
	/**
	 * Set once from the map at the end of progressLoading and after that changed only by
	 * double-clicks, so zoom gestures in between don't update it.
	 */
	private float zoomLevel = (float) 0.0;
	private static final int MAX = 20;
	/**
	 * These stay 0.0 until a search result or a confirmed point sets them, and they are the values
	 * handed to S_StoreAdd.
	 */
	private double lat = 0.0,lon = 0.0;
	
	/**
	 * Holds the intent extras, whose "which" value picks the exit screen; it is reused as the
	 * extras for S_StoreAdd and then set to null.
	 */
	private Bundle bundle = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dian_note_map);
		findView();
		progressLoading();
		setListener();
	}
	
	@Override
	protected void findView() {
		back = (TextView) findViewById(R.id.back);
		search = (AutoCompleteTextView) findViewById(R.id.search);
		clear = (ImageView) findViewById(R.id.clear);
		ok = (ImageView) findViewById(R.id.lk);
		mapView = (MapView) findViewById(R.id.map);
		move = (RelativeLayout) findViewById(R.id.move);
		bgl = (LinearLayout) findViewById(R.id.bgl);
		baiduMap = mapView.getMap();
		poiSearch = PoiSearch.newInstance();
		suggestionSearch = SuggestionSearch.newInstance();
	}

	@Override
	protected void setListener() {
		back.setOnClickListener(this);
		ok.setOnClickListener(this);
		search.addTextChangedListener(this);
		clear.setOnClickListener(this);
		baiduMap.setOnMapDoubleClickListener(this);
		baiduMap.setOnMarkerClickListener(this);
		poiSearch.setOnGetPoiSearchResultListener(this);
		suggestionSearch.setOnGetSuggestionResultListener(this);
		baiduMap.setOnMapLongClickListener(this);
	}

	@Override
	protected void progressLoading() {
		bundle = getIntent().getExtras();
		
		// Finds the map's built-in ZoomControls child by type and hides it, together with the
		// scale bar.
		int count = this.mapView.getChildCount();
		View zoomView = null;
		for (int i = 0; i < count; i++) {
			View child = this.mapView.getChildAt(i);
			if (child instanceof ZoomControls) {
				zoomView = child;
				break;
			}
		}
		zoomView.setVisibility(View.GONE);
		this.mapView.showScaleControl(false);
		
		baiduMap.setBaiduHeatMapEnabled(false);
		baiduMap.setBuildingsEnabled(false);
		baiduMap.getUiSettings().setCompassEnabled(false);
		
		storeIcon = BitmapDescriptorFactory.fromResource(R.drawable.store_yes);
		marker = BitmapDescriptorFactory.fromResource(R.drawable.loc);
		// A non-empty saved latitude from sp wins and is parsed with Double.valueOf; otherwise the
		// inherited latitude/longtitude fields centre the map.
		if (!TextUtils.isEmpty(sp.getLat())) {
			latLng = new LatLng(Double.valueOf(sp.getLat()),Double.valueOf(sp.getLng()));
		}else {
			latLng = new LatLng(latitude,longtitude);
		}
		
		update = MapStatusUpdateFactory.newLatLng(latLng);
		markerOptions = new MarkerOptions().position(latLng).icon(storeIcon);
		if (isFirst) {
			isFirst = false;
			// The store marker is drawn only when a saved point exists, and it carries no extra
			// info, so onMarkerClick ignores it.
			if (!TextUtils.isEmpty(sp.getLat())) {
				baiduMap.addOverlay(markerOptions);
			}
			baiduMap.animateMapStatus(update,1500);
		}
		// Read right after the pan starts, so it holds the map's current zoom rather than a target
		// zoom.
		zoomLevel = baiduMap.getMapStatus().zoom;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.lk:
			search(search.getText().toString().trim());
			break;
			
		case R.id.clear:
			search.setText("");
			break;
			
		// Any click other than search or clear, which in practice is back, leaves this screen the
		// same way the back key does.
		default:
			
			switch (bundle.getInt("which")) {
			case 0:
				bundle.putDouble("latitude", lat);
				bundle.putDouble("longtitude", lon);
				bundle.putBoolean("manage", false);
				open(S_StoreAdd.class,bundle);
				bundle = null;
				break;

			default:
				open(S_StoreUpdate.class);
				break;
			}
			
			break;
		}
	}

	/**
	 * On OK, all overlays are cleared (the search marker and any earlier store marker). The point
	 * is kept in lat/lon, written to sp as strings, and redrawn with storeIcon tagged which=1, so
	 * tapping it does not reopen the dialog.
	 */
	private void showDialog(final double lati,final double lont){
		final CustomDialog dialog = new CustomDialog(this, bgl);
		dialog.setTitle("温馨提醒");
		dialog.setMessage("确定店铺位置标记在这里吗？");
		dialog.setOk("确定");
		dialog.setNo("取消");
		dialog.hideEdit();
		dialog.setOkListener(new CustomDialog.OnOkClickListener() {
			
			@Override
			public void onOkClick() {
				baiduMap.clear();
				lat = lati;
				lon = lont;
				sp.setLat(lat+"");
				sp.setLng(lon+"");
				sp.setIsFirst(false);
				LatLng latLng = new LatLng(lat, lon);
				MarkerOptions markerOptions = new MarkerOptions().position(latLng).icon(storeIcon);
				Bundle bundle = new Bundle();
				bundle.putInt("which", 1);
				markerOptions.extraInfo(bundle);
				baiduMap.addOverlay(markerOptions);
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
	 * Reads the field directly; empty text shows a toast and plays the shake animation on move,
	 * while other text starts an asynchronous city search handled in onGetPoiResult.
	 */
	private void search(String aim){
		if (TextUtils.isEmpty(search.getText().toString().trim())) {
			toast("搜索内容不能为空哦！");
			move.startAnimation(CommonTool.setAnimation());
		}else {
			poiSearch.searchInCity(new PoiCitySearchOption().city(search.getText().toString().trim()).keyword(search.getText().toString().trim()));
		}
	}
	
	@Override
	public void afterTextChanged(Editable arg0) {
		if (TextUtils.isEmpty(search.getText().toString().trim())) {
			clear.setVisibility(View.GONE);
		}else {
			clear.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
			int arg3) {
	}

	@Override
	public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
		// Every non-empty edit sends a suggestion request; the answers arrive in
		// onGetSuggestionResult.
		if (arg0.length() > 0) {
			suggestionSearch.requestSuggestion(
					new SuggestionSearchOption().keyword(arg0.toString()).city(search.getText().toString().trim()));
		}
	}

	/**
	 * 地图的双击事件，实现自动放大，到达最大的zoomLevel之后就不再增大了。
	 */
	@Override
	public void onMapDoubleClick(LatLng arg0) {
		zoomLevel = zoomLevel + 1;
		// Example: a stored level of 19.5 becomes 20.5 and is clamped to 20, so repeated
		// double-clicks stop at MAX.
		if (zoomLevel > MAX) {
			zoomLevel = MAX;
		}
		update = MapStatusUpdateFactory.zoomTo(zoomLevel);
		baiduMap.animateMapStatus(update);
	}
	
	/**
	 * 添加标记，准备添加店铺位置信息
	 */
	@Override
	public void onMapLongClick(LatLng arg0) {
		// A long press offers the pressed coordinates as the store location.
		showDialog(arg0.latitude, arg0.longitude);
	}

	@Override
	public boolean onMarkerClick(Marker arg0) {
		// Only search-result markers, tagged which=0, ask to become the store location; the marker
		// drawn at start-up has no extra info. Returning false leaves the map's default marker
		// handling in place.
		if (arg0.getExtraInfo() != null && arg0.getExtraInfo().getInt("which") == 0) {
			showDialog(arg0.getPosition().latitude,arg0.getPosition().longitude);
		}
		return false;
	}
	
	@Override
	public void onGetPoiDetailResult(PoiDetailResult result) {
		if(result.error == SearchResult.ERRORNO.NO_ERROR){
			toast("亲，没有找到您想要的地点哦！");
			return;
		}else {
			lat = result.getLocation().latitude;
			lon = result.getLocation().longitude;
		}
	}
	
	@Override
	public void onGetPoiResult(PoiResult result) {
		// A null result or "not found" shows a toast and stops before anything on the map changes.
		if (result == null || result.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
			toast("亲，未找到您想要的结果哦");
			return;
		}
		if (result.error == SearchResult.ERRORNO.NO_ERROR) {
			baiduMap.clear();
			// Only the first POI is used: overlays are cleared, lat/lon are recorded, and a marker
			// tagged which=0 is drawn so that tapping it opens the confirm dialog.
			latLng = ((PoiInfo) result.getAllPoi().get(0)).location;
			lat = latLng.latitude;
			lon = latLng.longitude;

			update = MapStatusUpdateFactory.newLatLng(latLng);
			markerOptions = new MarkerOptions().icon(marker).position(latLng);
			Bundle bundle = new Bundle();
			bundle.putInt("which", 0);
			markerOptions.extraInfo(bundle);
			baiduMap.addOverlay(markerOptions);
			baiduMap.animateMapStatus(update, 1500);
			return;
		}
		if (result.error == SearchResult.ERRORNO.AMBIGUOUS_KEYWORD) {
			// Lists the suggested cities, for example cities A and B give "在A,B,找到结果", followed by
			// a second toast asking for a more detailed address.
			String strInfo = "在";
			for (CityInfo cityInfo : result.getSuggestCityList()) {
				strInfo+= cityInfo.city;
				strInfo+= ",";
			}
			strInfo+="找到结果";
			toast(strInfo);
			toast("请输入更为详细的地址信息哦！");
			return;
		}
	}

	@Override
	public void onGetSuggestionResult(SuggestionResult result) {
		if (result != null && result.getAllSuggestions() != null) {
			// The list is rebuilt on each answer, skipping null keys, and a new adapter replaces
			// the old dropdown data.
			suggestions = new ArrayList<String>();
			for (SuggestionResult.SuggestionInfo info : result.getAllSuggestions()) {
				if (info.key != null) {
					suggestions.add(info.key);
				}
			}
			adapter = new ArrayAdapter<String>(this,android.R.layout.simple_dropdown_item_1line, suggestions);
			search.setAdapter(adapter);
			adapter.notifyDataSetChanged();
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The back key follows the same exit rule as a non-search click: which=0 carries lat,
			// lon and manage=false to S_StoreAdd.
			switch (bundle.getInt("which")) {
			case 0:
				bundle.putDouble("latitude", lat);
				bundle.putDouble("longtitude", lon);
				bundle.putBoolean("manage", false);
				open(S_StoreAdd.class,bundle);
				bundle = null;
				break;

			default:
				open(S_StoreUpdate.class);
				break;
			}
		}
		
		return false;
	}

	@Override
	protected void release() {
		back = null;
		search = null;
		clear = null;
		ok = null;
		baiduMap = null;
		mapView = null;
		markerOptions = null;
		update = null;
		marker = null;
		latLng = null;
		isFirst = false;
		lat = -1;
		lon = -1;
		adapter = null;
		poiSearch = null;
		suggestionSearch = null;
		move = null;
		System.gc();
	}

	@Override
	protected void onDestroy() {
		// The search clients are destroyed, the map view is shut down and both icons are recycled
		// before release nulls these references; running it the other way round would leave
		// nothing to free.
		poiSearch.destroy();
		suggestionSearch.destroy();
		mapView.onDestroy();
		marker.recycle();
		storeIcon.recycle();
		release();
		super.onDestroy();
	}
	
}
