/*
 * Shows every picture from every image bucket in one grid and lets the user pick pictures into the
 * shared Bimp.tempSelectBitmap list, then hands control back to the screen that opened it.
 * onCreate runs findView, progressLoading, start and setListener in that order: progressLoading
 * loads the buckets, flattens them into pics and builds the adapter, and setListener needs that
 * adapter to exist. The selection lives in static state that the adapter and PicGalleryShow also
 * read. The static albums list is read by FolderAdapter. Every exit path (ok, back button, back
 * key) picks its destination from the "which" int in the launching extras.
 */
package believe.can.woxiangwoxing.pics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.ToggleButton;

import believe.can.woxiangwoxing.R;
import believe.can.woxiangwoxing.base.BaseActivity;
import believe.can.woxiangwoxing.i.Introduce;
import believe.can.woxiangwoxing.i.MoodWrite;
import believe.can.woxiangwoxing.store.S_StoreAdd;
import believe.can.woxiangwoxing.store.S_StoreUpdate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 全部图片
 */
public class AllAlbumPic extends BaseActivity implements View.OnClickListener,
		AlbumGridViewAdapter.OnItemClickListener {

	// 最多选择图片的个数
	private static final int MAX1 = 4;
	
	private static final int MAX2 = 9;

	private TextView back = null;
	private TextView select = null;
	private TextView album = null;
	private TextView all = null;
	private TextView priview = null;
	private TextView ok = null;
	private TextView noTip = null;

	private GridView views = null;

	private AlbumGridViewAdapter adapter;// 自定义的适配器

	@SuppressWarnings("unused")
	private HashMap<String, String> map = null;

	/**
	 * Grid positions reported by the adapter index straight into this list, so it must keep the
	 * order progressLoading built it in.
	 */
	private ArrayList<ImageItem> pics = null;// 所有图片

	// 主要是用于取图片的
	private AlbumHelper helper = null;
	/**
	 * FolderAdapter reads this static list directly, so it has to be filled here before that
	 * adapter is used; release does not clear it.
	 */
	public static List<ImageBucket> albums = null;// 显示图片的集合

	/**
	 * Static placeholder decoded in progressLoading and dropped again in release.
	 */
	public static Bitmap bitmap = null;

	// 总图片
	private int al = 0;
	// 是否选中所有图片
	private boolean allpic = false;
	// 设置全选
	private boolean isChange = false;

	/**
	 * Launching extras, or an empty Bundle when there are none; every routing switch reads "which"
	 * from it and it is forwarded to the next screen.
	 */
	private Bundle bun = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pic_albumpic);

		// findView must come first because progressLoading attaches the adapter to the grid, and
		// setListener must come after progressLoading because it registers on that adapter.
		findView();
		progressLoading();
		start();
		setListener();
	}

	@Override
	protected void findView() {
		back = (TextView) findViewById(R.id.back);
		select = (TextView) findViewById(R.id.select);
		album = (TextView) findViewById(R.id.album);
		all = (TextView) findViewById(R.id.all);
		priview = (TextView) findViewById(R.id.preview);
		ok = (TextView) findViewById(R.id.ok);
		views = (GridView) findViewById(R.id.pics);
		noTip = (TextView) findViewById(R.id.nopic);
	}

	@Override
	protected void setListener() {
		back.setOnClickListener(this);
		album.setOnClickListener(this);
		all.setOnClickListener(this);
		priview.setOnClickListener(this);
		ok.setOnClickListener(this);
		adapter.setOnItemClickListener(this);
	}

	@Override
	protected void progressLoading() {

		// 获取图片bitmap
		bitmap = BitmapFactory.decodeResource(this.getResources(),
				R.drawable.psb);
		helper = AlbumHelper.getHelper();
		helper.init(getApplicationContext());

		albums = helper.getImagesBucketList(false);

		pics = new ArrayList<ImageItem>();
		// Buckets are concatenated in list order, so a picture's position is its offset in the
		// concatenation: buckets of 3 and 2 pictures give positions 0 to 4, with the second bucket
		// starting at 3.
		for (int i = 0; i < albums.size(); i++) {
			pics.addAll(albums.get(i).imageList);
		}

		// Cached count that bounds the select-all loop.
		al = pics.size();

		// The adapter gets the same shared selection list that item toggles and select-all change,
		// so notifyDataSetChanged redraws from one source.
		adapter = new AlbumGridViewAdapter(this, pics, Bimp.tempSelectBitmap);
		views.setAdapter(adapter);
		// GridView shows noTip in place of the grid while the adapter has no pictures.
		views.setEmptyView(noTip);

		select.setText("请选择");

		// 预览、完成置灰
		optionEnable();

		// The "which" extra names the calling screen: 0 Introduce, 1 MoodWrite, 2 S_StoreAdd, 3
		// S_StoreUpdate. set/ChatBg sends no extras at all, which reads as 0.
		bun = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
		// 提示图片限制选择数
		limite();

		map = new HashMap<String, String>();
		map.put("uid", sp.getId());
	}

	/**
	 * Only which 1 announces a limit of 9; every other value, including 0 for missing extras,
	 * announces 4.
	 */
	private void limite() {

		switch (bun.getInt("which")) {
		case 0:
			toast("亲，最多只能上传4张图片哦！");
			break;
		case 1:
			toast("亲，最多只能上传9张图片哦！");
			break;
		default:
			toast("亲，最多只能上传4张图片哦！");
			break;
		}

	}

	/**
	 * The receiver registered here is unregistered in onDestroy.
	 */
	private void start() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("data.broadcast.action");
		registerReceiver(this.broadcastReceiver, filter);
	}

	/**
	 * 全选
	 */
	private void selectAll() {

		// Selecting all appends every picture of every bucket that is not selected yet to the
		// shared list; deselecting clears the whole shared list.
		if (!allpic) {
			allpic = true;
			for (int i = 0; i < al; i++) {
				// The contains check keeps pictures that were already picked one by one from being
				// added twice.
				if (!Bimp.tempSelectBitmap.contains(pics.get(i))) {
					Bimp.tempSelectBitmap.add(pics.get(i));
				}
			}
			ok.setText("已选" + Bimp.tempSelectBitmap.size());
		} else {
			allpic = false;
			Bimp.tempSelectBitmap.clear();
			ok.setText("已选" + 0);
		}
		adapter.notifyDataSetChanged();
	}

	/**
	 * 设置选项功能
	 */
	private void optionEnable() {

		// With at least one picture selected, the select label shows the count and preview becomes
		// clickable and white; with none, both return to the grey "请选择" state.
		if (Bimp.tempSelectBitmap.size() > 0) {
			select.setText("已选" + Bimp.tempSelectBitmap.size());
			priview.setPressed(true);
			select.setPressed(true);
			priview.setClickable(true);
			select.setClickable(true);
			select.setTextColor(Color.WHITE);
			priview.setTextColor(Color.WHITE);

		} else {
			select.setText("请选择");
			priview.setPressed(false);
			priview.setClickable(false);
			select.setPressed(false);
			select.setClickable(false);
			select.setTextColor(Color.parseColor("#E1E0DE"));
			priview.setTextColor(Color.parseColor("#E1E0DE"));
		}
	}

	/**
	 * 预览图片
	 */
	private void showBid() {
		// More than 40 pictures only shows a toast, and an empty selection does nothing. Otherwise
		// "all" is set so the gallery's back button returns here and not to AlbumPic.
		if (Bimp.tempSelectBitmap.size() > 40) {
			toast("亲，攻城狮告诉我，预览图片不能超过40张呦^_^");
		} else if (Bimp.tempSelectBitmap.size() > 0) {
			bun.putBoolean("all", true);
			open(PicGalleryShow.class, bun);
			bun = null;
		}
	}

	@Override
	protected void onRestart() {
		// Refreshes the labels from the shared list when returning from another screen.
		optionEnable();
		super.onRestart();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.preview:
			// 预览
			showBid();
			break;
		case R.id.ok:

			// which 1 allows up to 9 pictures and every other value allows 4. For example, 5
			// pictures with which 2 only toast, while 5 with which 1 open MoodWrite.
			switch (bun.getInt("which")) {
			case 1:
				if (Bimp.tempSelectBitmap.size() > 9) {
					toast("矮油，所选图片超过9张了哦！");
				} else {
					open(MoodWrite.class, bun);
				}
				break;
			default:
				if (Bimp.tempSelectBitmap.size() > 4) {
					toast("矮油，所选图片超过4张了哦！");
				} else {
					switch (bun.getInt("which")) {
					case 0:
						// which 0 and 3 open their screen without the bundle and flag sp instead.
						sp.setLoad(true);
						open(Introduce.class);
						break;
					case 2:
						bun.putBoolean("manage", false);
						open(S_StoreAdd.class, bun);
						break;
					case 3:
						sp.setLoad(true);
						open(S_StoreUpdate.class);
					default:
						break;
					}
				}
				break;
			}

			break;
		case R.id.album:
			// 相簿
			open(Albums.class, bun);
			break;
		case R.id.all:
			// 全选
			if (isChange) {
				isChange = false;
				all.setText("全选");
			} else {
				isChange = true;
				all.setText("取消");
			}
			selectAll();
			break;
		default:
			// Among the registered views only back reaches here, so cancelling discards the whole
			// selection before returning.
			Bimp.tempSelectBitmap.clear();
			switch (bun.getInt("which")) {
			case 0:
				open(Introduce.class);
				break;
			case 1:
				open(MoodWrite.class, bun);
				break;
			case 2:
				bun.putBoolean("manage", false);
				open(S_StoreAdd.class, bun);
				break;
			case 3:
				// The cancel path clears the edit-picture flag, where the ok path sets the load
				// flag.
				sp.setEditPic(false);
				open(S_StoreUpdate.class);
			default:
				break;
			}

			break;
		}
	}

	@Override
	public void onItemClick(ToggleButton view, int position,
			boolean isChecked, Button chooseBt) {

		// Checking adds the picture at this grid position to the shared list and unchecking
		// removes it; the ok label shows the new count either way.
		if (isChecked) {
			chooseBt.setVisibility(View.VISIBLE);
			Bimp.tempSelectBitmap.add(pics.get(position));
			ok.setText("确定" + Bimp.tempSelectBitmap.size());
		} else {
			chooseBt.setVisibility(View.GONE);
			Bimp.tempSelectBitmap.remove(pics.get(position));
			ok.setText("确定" + Bimp.tempSelectBitmap.size());
		}

		optionEnable();

	}

	/*
	 * 收到广播后刷新图片列表
	 */
	private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Redraws the grid from the current shared selection when the broadcast arrives.
			adapter.notifyDataSetChanged();
		}

	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key mirrors the back button: it clears the selection and routes by "which". It
		// returns false, so the key is reported as not consumed.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Bimp.tempSelectBitmap.clear();
			switch (bun.getInt("which")) {
			case 0:
				open(Introduce.class);
				break;
			case 1:
				open(MoodWrite.class, bun);
				break;
			case 2:
				bun.putBoolean("manage", false);
				open(S_StoreAdd.class, bun);
				break;
			case 3:
				sp.setEditPic(false);
				open(S_StoreUpdate.class);
			default:
				break;
			}
		}
		return false;
	}

	@Override
	protected void release() {

		back = null;
		select = null;
		album = null;
		all = null;
		priview = null;
		ok = null;
		views = null;
		adapter = null;
		noTip = null;
		pics = null;
		helper = null;
		al = -1;
		allpic = false;
		isChange = false;
		bitmap = null;
		bun = null;

		System.gc();

	}

	@Override
	protected void onDestroy() {
		// Undoes the registration made in start.
		unregisterReceiver(this.broadcastReceiver);
		release();
		super.onDestroy();
	}

}
