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

import believe.can.woxiangwoxing.R;
import believe.can.woxiangwoxing.adapter.store.StorePicAdapter;
import believe.can.woxiangwoxing.base.BaseActivity;
import believe.can.woxiangwoxing.conf.Constanst;
import believe.can.woxiangwoxing.img.ImageTool;
import believe.can.woxiangwoxing.parser.store.StoreAddParser;
import believe.can.woxiangwoxing.pics.AllAlbumPic;
import believe.can.woxiangwoxing.pics.Bimp;
import believe.can.woxiangwoxing.tool.RequestVo;
import believe.can.woxiangwoxing.util.DataCallback;
import believe.can.woxiangwoxing.view.AutoClearEdit;
import believe.can.woxiangwoxing.view.CustomProgress;

import java.io.File;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 类说明：添加店铺
 * 
 */
public class S_StoreAdd extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	/**
	 * The new-store form. The location comes from NoteMap (which 0) and up to 4 pictures from
	 * AllAlbumPic (which 2). Both hand back the bundle sent to them with manage=false, so the typed
	 * form travels in it; manage=true (from S_StoreManage) starts a fresh form.
	 */
	private TextView back = null;
	private AutoClearEdit name = null, sales = null, time = null, tel = null,
			address = null, search = null;
	private Button ok = null;
	private GridView views = null;
	private LinearLayout v = null;
	private StorePicAdapter adapter = null;
	private CustomProgress pro = null;
	private RequestVo vo = null;

	private double lat = 0, lng = 0;
	private int id = 0;
	private Timer timer = null;
	private boolean isOk = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dian_add_store);

		// 初始化组件
		findView();
		// 初始化数据
		progressLoading();
		// 设置监听器
		setListener();
	}

	@Override
	protected void findView() {
		back = (TextView) findViewById(R.id.back);
		name = (AutoClearEdit) findViewById(R.id.asName);
		sales = (AutoClearEdit) findViewById(R.id.asSales);
		time = (AutoClearEdit) findViewById(R.id.asTime);
		tel = (AutoClearEdit) findViewById(R.id.asTel);
		address = (AutoClearEdit) findViewById(R.id.asAddress);
		search = (AutoClearEdit) findViewById(R.id.searchLoc);
		ok = (Button) findViewById(R.id.ok);
		views = (GridView) findViewById(R.id.asImgs);
		v = (LinearLayout) findViewById(R.id.bgl);
	}

	@Override
	protected void setListener() {
		back.setOnClickListener(this);
		ok.setOnClickListener(this);
		search.setOnClickListener(this);
		views.setOnItemClickListener(this);
	}

	/**
	 * A fresh entry drops an old selection and point. A return restores the form from the bundle;
	 * a point not chosen in that visit (0) falls back to the one NoteMap keeps in sp.
	 */
	@Override
	protected void progressLoading() {
		// 让editText不可编辑
		search.setInputType(InputType.TYPE_NULL);
		Bundle bun = getIntent().getExtras();
		if (bun != null && bun.getBoolean("manage")) {
			Bimp.tempSelectBitmap.clear();
			sp.setLat("");
			sp.setLng("");
		} else if (bun != null) {
			name.setText(bun.getString("name"));
			sales.setText(bun.getString("sales"));
			time.setText(bun.getString("time"));
			tel.setText(bun.getString("tel"));
			address.setText(bun.getString("address"));
			lat = bun.getDouble("latitude");
			lng = bun.getDouble("longtitude");
		}
		if (lat == 0 && lng == 0 && !TextUtils.isEmpty(sp.getLat())) {
			lat = Double.valueOf(sp.getLat());
			lng = Double.valueOf(sp.getLng());
		}
		if (lat != 0 || lng != 0) {
			search.setText("已标记店铺位置");
		}
		adapter = new StorePicAdapter(this);
		views.setAdapter(adapter);
	}

	/**
	 * The form as a bundle for the screen that hands it back.
	 */
	private Bundle form(int which) {
		Bundle bun = new Bundle();
		bun.putInt("which", which);
		bun.putString("name", name.getText().toString().trim());
		bun.putString("sales", sales.getText().toString().trim());
		bun.putString("time", time.getText().toString().trim());
		bun.putString("tel", tel.getText().toString().trim());
		bun.putString("address", address.getText().toString().trim());
		bun.putDouble("latitude", lat);
		bun.putDouble("longtitude", lng);
		return bun;
	}

	/**
	 * Fields are checked in this order and only the first empty one is reported. The phone number
	 * may be empty.
	 */
	private void send() {
		if (TextUtils.isEmpty(name.getText().toString().trim())) {
			toast("亲，店铺名不能为空哦！");
		} else if (TextUtils.isEmpty(sales.getText().toString().trim())) {
			toast("亲，经营范围不能为空哦！");
		} else if (TextUtils.isEmpty(time.getText().toString().trim())) {
			toast("亲，经营时间不能为空哦！");
		} else if (TextUtils.isEmpty(address.getText().toString().trim())) {
			toast("亲，地址不能为空哦");
		} else if (lat == 0 && lng == 0) {
			toast("亲，请先标记店铺位置哦！");
		} else {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("shop_name", name.getText().toString().trim());
			map.put("shop_major", sales.getText().toString().trim());
			map.put("business_time", time.getText().toString().trim());
			map.put("phone_number", tel.getText().toString().trim());
			map.put("shop_addr", address.getText().toString().trim());
			map.put("latitude", lat + "");
			map.put("longitude", lng + "");
			map.put("uid", sp.getId());
			map = fillValues(map);

			vo = new RequestVo(R.string.url_storeAdd, map, new StoreAddParser(),
					S_StoreAdd.this);
			getDataFromServer(Constanst.POST, vo, new DataCallback<Integer>() {

				@Override
				public void loadData(Integer t, Boolean isCached) {
					// The new store's id; its pictures are uploaded for it.
					if (t != null) {
						id = t;
						sp.setHasStore(true);
						if (Bimp.tempSelectBitmap.size() > 0) {
							upload();
						} else {
							done("店铺添加成功！");
						}
					} else {
						toast();
					}
				}
			});
		}
	}

	/**
	 * The upload runs on a Timer thread; message 291 brings the result back to the main thread.
	 */
	private void upload() {
		pro = new CustomProgress(this, v);
		pro.setTip("正在上传，请稍等...");
		pro.open();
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
				map.put("shop_id", id + "");
				map = fillValues(map);
				isOk = ImageTool.upload(Constanst.S_PIC, map, f, "images");
				hand.sendEmptyMessage(291);
			}
		}, 0);
	}

	/**
	 * The store exists now, so the form is left for the list of my stores.
	 */
	private void done(String tip) {
		toast(tip);
		Bimp.tempSelectBitmap.clear();
		sp.setLat("");
		sp.setLng("");
		open(S_StoresShow.class);
	}

	/**
	 * 更新GridView组件 (the picture adapters call it when the selection changed)
	 */
	public void update() {
		hand.sendEmptyMessage(564);
	}

	@SuppressLint("HandlerLeak")
	private Handler hand = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 564:
				adapter.notifyDataSetChanged();
				break;
			case 291:
				pro.close();
				timer.cancel();
				done(isOk ? "店铺添加成功！" : "店铺图片上传失败！");
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			Bimp.tempSelectBitmap.clear();
			open(S_StoreManage.class);
			break;
		case R.id.searchLoc:
			open(NoteMap.class, form(0));
			break;
		default:
			send();
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		open(AllAlbumPic.class, form(2));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Bimp.tempSelectBitmap.clear();
			open(S_StoreManage.class);
		}
		return false;
	}

	@Override
	protected void onRestart() {
		adapter.refresh();
		super.onRestart();
	}

	@Override
	protected void release() {
		back = null;
		name = null;
		sales = null;
		time = null;
		tel = null;
		address = null;
		search = null;
		ok = null;
		views = null;
		adapter = null;
		vo = null;
		System.gc();
	}

	@Override
	protected void onDestroy() {
		release();
		super.onDestroy();
	}
}
