/*
 * Shows the albums received under the "pics" extra in a grid and sends the user back to AllPics:
 * tapping an album passes the album count and tapped position, while cancel clears the shared
 * ImageTool.select first.
 */
package believe.can.woxiangwoxing.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import believe.can.woxiangwoxing.R;
import believe.can.woxiangwoxing.adapter.AlbumAdapter;
import believe.can.woxiangwoxing.base.BaseActivity;
import believe.can.woxiangwoxing.img.ImageTool;
import believe.can.woxiangwoxing.vo.Pics;

/**
 * 相册选择页面
 */
public class Albums extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	private TextView cancel = null;
	private GridView views;
	private AlbumAdapter adapter;
	private Pics imgs = null;
	private Bundle bun = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.album_select);
		findView();
		// findView must run first, since progressLoading sets the adapter on the grid it finds.
		progressLoading();
		setListener();
	}

	@Override
	protected void findView() {
		cancel = (TextView) findViewById(R.id.cancel);
		views = (GridView) findViewById(R.id.fileGridView);
	}

	@Override
	protected void setListener() {
		cancel.setOnClickListener(this);
		views.setOnItemClickListener(this);

	}

	@Override
	public void onClick(View arg0) {
		ImageTool.select.clear();
		open(AllPics.class);
	}

	@Override
	protected void progressLoading() {
		// Starting this screen without extras, or without a "pics" entry, throws here.
		imgs = getIntent().getExtras().getParcelable("pics");
		adapter = new AlbumAdapter(this, imgs.getPics(), imgs.getAlbums());
		views.setAdapter(adapter);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			kill(Albums.class);
		}
		// Every key is consumed, so only the back key does anything here.
		return true;
	}

	@Override
	protected void release() {
		adapter = null;
		cancel = null;
		views = null;

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		release();
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		bun = new Bundle();
		// E.g. with 4 albums and the third tapped, "all" is 4 and "position" is 2.
		bun.putInt("all", adapter.getCount());
		bun.putInt("position", arg2);
		open(AllPics.class, bun);
	}

}
