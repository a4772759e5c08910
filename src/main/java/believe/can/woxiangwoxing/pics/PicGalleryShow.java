/*
 * Shows the pictures in the shared Bimp.tempSelectBitmap list as full-screen swipeable pages, one
 * PhotoView each, with an "n/total" indicator. Page changes go through a Handler that rewrites the
 * indicator. Back returns to AllAlbumPic or AlbumPic depending on the "all" flag in the launching
 * extras. Ok routes to the screen named by "which", forwarding the same extras where that screen
 * takes them.
 */
package believe.can.woxiangwoxing.pics;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import believe.can.woxiangwoxing.R;
import believe.can.woxiangwoxing.adapter.PageAdapter;
import believe.can.woxiangwoxing.base.BaseActivity;
import believe.can.woxiangwoxing.i.Introduce;
import believe.can.woxiangwoxing.i.MoodWrite;
import believe.can.woxiangwoxing.store.S_StoreAdd;
import believe.can.woxiangwoxing.store.S_StoreUpdate;
import believe.can.woxiangwoxing.view.PhotoView;

import java.util.ArrayList;

/**
 * 图片预览
 */
public class PicGalleryShow extends BaseActivity implements
		View.OnClickListener, ViewPager.OnPageChangeListener {

	private TextView back = null;
	private TextView tip = null;
	private TextView ok = null;
	private AdvViewPager page = null;
	
	private PageAdapter adapter = null;
	/**
	 * Built lazily by initListViews, one page per selected picture in selection order.
	 */
	private ArrayList<View> list = null;

	private Bundle bun = null;

	@SuppressLint("HandlerLeak")
	private Handler hand = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// msg.what carries the 1-based page number, so index 2 of 5 shows "3/5".
			tip.setText(msg.what + "/" + Bimp.tempSelectBitmap.size());
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pic_showimg);

		findView();
		progressLoading();
		setListener();
	}

	@Override
	protected void findView() {
		back = (TextView) findViewById(R.id.back);
		ok = (TextView) findViewById(R.id.ok);
		tip = (TextView) findViewById(R.id.tip);
		page = (AdvViewPager) findViewById(R.id.big);
	}

	@Override
	protected void setListener() {
		back.setOnClickListener(this);
		ok.setOnClickListener(this);
		page.setOnPageChangeListener(this);
	}

	@Override
	protected void progressLoading() {

		bun = getIntent().getExtras();

		// Pages follow the selection list's order, so a page index equals its list index.
		for (int i = 0; i < Bimp.tempSelectBitmap.size(); i++) {
			initListViews(Bimp.tempSelectBitmap.get(i).getBitmap());
		}

		adapter = new PageAdapter(list);

		page.setAdapter(adapter);
		// Leaves a 10 pixel gap between neighbouring pages.
		page.setPageMargin(10);

		// Starts at 1 because the pager opens on its first page.
		tip.setText("1/" + Bimp.tempSelectBitmap.size());

	}

	private void initListViews(Bitmap bm) {

		if (list == null) {
			list = new ArrayList<View>();
		}

		PhotoView img = new PhotoView(this);

		img.setBackgroundColor(getResources().getColor(R.color.shenlan));
		img.setImageBitmap(bm);
		img.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		list.add(img);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			// AllAlbumPic sets "all" when it opens this screen; when the flag is absent it reads
			// false and back goes to AlbumPic.
			if (bun.getBoolean("all")) {
				open(AllAlbumPic.class, bun);
			} else {
				open(AlbumPic.class, bun);
			}
			bun = null;
			break;
		case R.id.ok:
			// Confirming hands the selection to the screen "which" names, as the grids do: 0
			// Introduce, 1 MoodWrite, 2 S_StoreAdd, 3 S_StoreUpdate.
			switch (bun.getInt("which")) {
			case 1:
				open(MoodWrite.class, bun);
				break;
			case 2:
				bun.putBoolean("manage", false);
				open(S_StoreAdd.class, bun);
				break;
			case 3:
				// which 3 opens its screen without the extras, unlike which 1 and 2.
				open(S_StoreUpdate.class);
				break;
			// Covers which 0, and a missing "which", which reads as 0.
			default:
				open(Introduce.class);
				break;
			}
			break;
		default:
			break;
		}

	}

	@Override
	public void onPageScrollStateChanged(int position) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {

		// Converts the pager's zero-based index into the number shown.
		hand.sendEmptyMessage(position + 1);

	}

	@Override
	protected void release() {

		back = null;
		tip = null;
		ok = null;
		page = null;
		adapter = null;
		list = null;
		hand = null;

		System.gc();

	}

	@Override
	protected void onDestroy() {
		release();
		super.onDestroy();
	}

}
