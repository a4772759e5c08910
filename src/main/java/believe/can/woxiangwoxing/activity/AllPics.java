/*
 * Shows every picture from all image buckets in one grid and keeps the user's choice in the static
 * list ImageTool.select, which other screens also read and clear. Toggling a cell, select-all and
 * cancel change that list. After each change, isShowOkBt redraws the count and enables or greys
 * out the preview and confirm buttons. Confirm joins the chosen paths and posts them to the
 * server, preview opens ShowPic, and the album button opens Albums with the loaded lists. A
 * "pics.broadcast.action" broadcast, registered while this screen lives, just redraws the grid.
 */
package believe.can.woxiangwoxing.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import believe.can.woxiangwoxing.R;
import believe.can.woxiangwoxing.adapter.AllPicsAdapter;
import believe.can.woxiangwoxing.base.BaseActivity;
import believe.can.woxiangwoxing.conf.Constanst;
import believe.can.woxiangwoxing.dao.DBImageBucket;
import believe.can.woxiangwoxing.i.Introduce;
import believe.can.woxiangwoxing.i.MoodWrite;
import believe.can.woxiangwoxing.img.ImageTool;
import believe.can.woxiangwoxing.parser.FeedbackParser;
import believe.can.woxiangwoxing.store.S_StoreAdd;
import believe.can.woxiangwoxing.store.S_StoreUpdate;
import believe.can.woxiangwoxing.tool.RequestVo;
import believe.can.woxiangwoxing.util.DataCallback;
import believe.can.woxiangwoxing.vo.ImageBucket;
import believe.can.woxiangwoxing.vo.ImageItem;
import believe.can.woxiangwoxing.vo.Pics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AllPics extends BaseActivity implements View.OnClickListener,
		AllPicsAdapter.OnClickItemListener {
	/**
	 * Rebuilt by initpics and set to null in release, so it is null once this screen is destroyed.
	 */
	public static ArrayList<ImageItem> pics = null;
	private TextView album = null;// 打开相册
	private TextView name = null;// 显示相册的名称
	private TextView no = null;// 没图片时提示
	private TextView ok = null;// 确定按钮
	private TextView all = null;// 全选按钮
	private TextView cancel = null;// 取消按钮
	private TextView showbig = null;// 预览按钮
	private GridView views = null;// 显示全部照片的gridview
	private AllPicsAdapter adapter = null;// 显示全部照片的gridviewAdapter
	private ProgressBar load = null;// 当初次进入时的加载进度
	private HashMap<String, String> map = null;
	private RequestVo vo = null;
	public static Bitmap bitmap = null;
	private List<ImageBucket> albums = null;
	private DBImageBucket db = null;
	private Bundle bun = null;
	/**
	 * Picture count when initpics last ran; selectAll walks exactly this many entries.
	 */
	private int al = 0;
	/**
	 * Tracks whether the select-all button is in its selected state; each press flips it.
	 */
	private boolean allpic = false;
	private StringBuffer sb = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.all_pics);
		findView();
		// progressLoading must come before setListener, since it creates the adapter that
		// setListener attaches to.
		progressLoading();
		setListener();
	}

	@Override
	protected void findView() {
		album = (TextView) findViewById(R.id.xiangc);
		name = (TextView) findViewById(R.id.albumName);
		no = (TextView) findViewById(R.id.nopic);
		cancel = (TextView) findViewById(R.id.cancelop);
		showbig = (TextView) findViewById(R.id.preview);
		all = (TextView) findViewById(R.id.selectall);
		ok = (TextView) findViewById(R.id.yxuan);
		views = (GridView) findViewById(R.id.myGrid);
		load = (ProgressBar) findViewById(R.id.progressbar);

	}

	@Override
	protected void setListener() {
		cancel.setOnClickListener(this);
		album.setOnClickListener(this);
		showbig.setOnClickListener(this);
		all.setOnClickListener(this);
		adapter.setOnClickItemListener(this);
		ok.setOnClickListener(this);

	}

	@Override
	protected void progressLoading() {
		initpics();
		ok.setText("已选" + ImageTool.select.size());
		if (sp.getShowAll()) {
			name.setVisibility(View.GONE);
		}
		IntentFilter filter = new IntentFilter("pics.broadcast.action");
		// Paired with unregisterReceiver in onDestroy.
		registerReceiver(broadcastReceiver, filter);
		bitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.ic_launcher);
		// This second call replaces the database helper, lists and adapter built at the start of
		// this method, and that newer adapter is the one setListener attaches to.
		initpics();
		isShowOkBt();
		// The caller's extras ("which" among them) travel on to the next screen.
		bun = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
		map = new HashMap<String, String>();
		map.put("id", sp.getId());
		// The "imgs" entry is added to map only when confirm is pressed, just before vo is sent.
		vo = new RequestVo(R.string.url_address, map, new FeedbackParser(), this);
	}

	private void initpics() {
		db = new DBImageBucket(this);
		albums = db.findImageBucket(false);
		pics = new ArrayList<ImageItem>();
		// Buckets are flattened in order, e.g. buckets of 3 and 2 pictures give 5 entries and al =
		// 5; with none, the grid shows the no-picture text.
		for (int i = 0; i < albums.size(); i++) {
			pics.addAll(albums.get(i).getImageItems());
		}
		al = pics.size();
		load.setVisibility(View.GONE);
		adapter = new AllPicsAdapter(this, pics, ImageTool.select);
		views.setAdapter(adapter);
		views.setEmptyView(no);
	}

	private void selectAll() {
		if (!allpic) {
			allpic = true;
			// Only pictures not already chosen are added, so each is held at most once; pressing
			// again clears the whole selection, including pictures chosen elsewhere.
			for (int i = 0; i < al; i++) {
				if (!ImageTool.select.contains(pics.get(i))) {
					ImageTool.select.add(pics.get(i));
				}
			}
			ok.setText("已选" + al);
		} else {
			allpic = false;
			ImageTool.select.clear();
			ok.setText("已选0");
		}
		adapter.notifyDataSetChanged();
		isShowOkBt();
	}

	/**
	 * Both branches write the same count text; only the pressed, clickable and colour state of the
	 * two buttons differs.
	 */
	private void isShowOkBt() {
		if (ImageTool.select.size() > 0) {
			ok.setText("已选" + ImageTool.select.size());
			showbig.setPressed(true);
			ok.setPressed(true);
			showbig.setClickable(true);
			ok.setClickable(true);
			ok.setTextColor(Color.WHITE);
			showbig.setTextColor(Color.WHITE);
		} else {
			ok.setText("已选" + ImageTool.select.size());
			showbig.setPressed(false);
			showbig.setClickable(false);
			ok.setPressed(false);
			ok.setClickable(false);
			ok.setTextColor(Color.parseColor("#E1E0DE"));
			showbig.setTextColor(Color.parseColor("#E1E0DE"));
		}

	}

	private void showBig() {
		// Up to 42 pictures may be previewed; 43 or more shows a warning and nothing opens.
		if (ImageTool.select.size() > 42) {
			toast("亲，攻城师告诉我，图片选择超过规定了哦");
		} else if (ImageTool.select.size() > 0) {
			bun.putInt("position", 1);
			open(ShowPic.class, bun);
		}

	}

	@Override
	protected void onRestart() {
		// The selection is static, so another screen may have changed it while this one was
		// stopped.
		isShowOkBt();
		super.onRestart();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.preview:
			showBig();
			break;
		case R.id.xiangc:
			sp.setShowAll(false);
			// The same bundle, carrying the caller's extras, is handed to Albums.
			bun.putParcelable("pics", new Pics(pics, albums));
			open(Albums.class, bun);
			break;
		case R.id.cancelop:
			ImageTool.select.clear();
			sp.setShowAll(true);
			// A missing "which" reads as 0 and opens Introduce; values other than 0 to 3 open
			// nothing, though the selection is already cleared.
			switch (bun.getInt("which")) {
			case 0:
				open(Introduce.class);
				break;
			case 1:// 写心情
				open(MoodWrite.class, bun);
				break;
			case 2:// 商城添加
				open(S_StoreAdd.class, bun);
				break;
			case 3:// 商城更新
				open(S_StoreUpdate.class, bun);
				break;

			}
			break;
		case R.id.selectall:
			selectAll();
			break;
		case R.id.yxuan:
			if (ImageTool.select.size() == 0) {
				toast("亲，您还没有选择图片哦！");
			} else {
				sb = new StringBuffer();
				for (int i = 0, len = ImageTool.select.size(); i < len; i++) {
					sb.append(ImageTool.select.get(i).getPath() + ";");
				}
				// E.g. paths a and b build "a;b;" and dropping the last character leaves "a;b";
				// the size check above guarantees at least one path.
				sb.deleteCharAt(sb.length() - 1);
				map.put("imgs", sb.toString());
				progressDialog("正在拼命上传图片，请稍等...");
				// err_code 0 closes the picker, back to the screen that opened it, with the pictures
				// kept in ImageTool.select; anything else shows the default toast.
				getDataFromServer(Constanst.POST, vo, new DataCallback<Integer>() {
					@Override
					public void loadData(Integer code, Boolean firstLoad) {
						if (code == null || code != 0) {
							toast();
						} else {
							finish();
						}
					}
				});
			}
			break;

		}
	}

	BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			adapter.notifyDataSetChanged();
		}
	};

	@Override
	public void onClickItem(ToggleButton view, int position, boolean isChecked,
			Button chooseBt) {
		if (isChecked) {
			chooseBt.setVisibility(View.VISIBLE);
			// position indexes pics, the same list the adapter shows.
			ImageTool.select.add(pics.get(position));
			ok.setText("已选" + ImageTool.select.size());
		} else {
			// remove drops the first equal entry.
			ImageTool.select.remove(pics.get(position));
			chooseBt.setVisibility(View.GONE);
			ok.setText("已选" + ImageTool.select.size());
		}
		isShowOkBt();
	}

	@Override
	protected void release() {
		album = null;// 打开相册
		name = null;// 显示相册的名称
		no = null;// 没图片时提示
		ok = null;// 确定按钮
		all = null;// 全选按钮
		cancel = null;// 取消按钮
		showbig = null;// 预览按钮
		views = null;// 显示全部照片的gridview
		adapter = null;// 显示全部照片的gridviewAdapter
		load = null;// 当初次进入时的加载进度
		pics = null;
		albums = null;
		db = null;
		bun = null;
		al = -1;
		allpic = false;
		bitmap = null;
		sp = null;
		map = null;
		vo = null;
		sb = null;

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregistering before release keeps a late broadcast from reaching an adapter that
		// release has set to null.
		unregisterReceiver(broadcastReceiver);
		release();

	}
}
