/*
 * Shows the images in ImageTool.select full screen in a ViewPager, one PhotoView per bitmap, under
 * a "current/total" label. init builds the page views, so onCreate runs it before progressLoading
 * hands them to the adapter and jumps to the page named by the 1-based "position" extra. Page
 * changes update the label, and the back button returns to AllPics with the same extras.
 */
package believe.can.woxiangwoxing.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import believe.can.woxiangwoxing.R;
import believe.can.woxiangwoxing.adapter.PageAdapter;
import believe.can.woxiangwoxing.base.BaseActivity;
import believe.can.woxiangwoxing.img.ImageTool;
import believe.can.woxiangwoxing.view.PhotoView;

import java.util.ArrayList;
import java.util.List;

/***
 * 显示大图
 * 
 *
 */
public class ShowPic extends BaseActivity implements View.OnClickListener , ViewPager.OnPageChangeListener{
	private ViewPager page = null;// 列表
	private TextView now = null;// 当前
	private TextView back = null;// 返回
	private PageAdapter adapter = null;// 适配器
	private List<View> list = null;// 列表
	private PhotoView v = null;// 图片 
	private int count = 0;// 数据量
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.show_pics);
		findView();
		init();
		progressLoading();
		setListener();
	}

	@Override
	protected void findView() {
		page = (ViewPager)findViewById(R.id.shwopics);
		now = (TextView)findViewById(R.id.which);
		back = (TextView)findViewById(R.id.back);
	}

	@Override
	protected void progressLoading() {
		count = ImageTool.select.size();
		// "position" counts pages from 1. The first label, like page changes, shows
		// number/count.
		now.setText(new StringBuilder(String.valueOf(getIntent().getExtras().getInt("position"))).append("/").append(count).toString());
		adapter = new PageAdapter(list);
		page.setAdapter(adapter);
		// Pager items are counted from 0, so a position of 3 opens the third image, at index 2.
		page.setCurrentItem(getIntent().getExtras().getInt("position") - 1);
	}
	
	/**
	 * 初始数据
	 */
	private void init(){
		list = new ArrayList<View>();
		count = ImageTool.select.size();
		for(int i = 0 ; i < count ; i++){
			// v is reused for each page and ends up holding the last one; each view fills the
			// pager and shows the bitmap at the same index in the selection.
			v = new PhotoView(this);
			v.setImageBitmap(ImageTool.select.get(i).getBitmap());
			v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT , ViewGroup.LayoutParams.MATCH_PARENT));
			list.add(v);
		}
	}

	@Override
	protected void setListener() {
		back.setOnClickListener(this);
		page.setOnPageChangeListener(this);
	}

	@Override
	public void onClick(View arg0) {
		// Back to the picker, with the extras it sent.
		open(AllPics.class, getIntent().getExtras());
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {}

	@Override
	public void onPageSelected(int arg0) {
		// Positions are zero-based and shown from 1: the third of five pages reads "3/5".
		now.setText(new StringBuilder(String.valueOf(arg0 + 1)).append("/").append(count).toString());
	}

	@Override
	protected void release() {
		page = null;
		back = null;
		now = null;
		adapter = null;
		v = null;
		count = -1;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Here release runs after super.onDestroy, so the fields stay set until the base class has
		// finished.
		release();
	}
}
