/*
 * Shows three swipeable intro pages in a ViewPager, with a row of three dots whose highlighted dot
 * follows the selected page. progressLoading inflates each page layout, collects the matching dot
 * view from the activity layout, and takes the go view from the last page only; tapping go opens
 * LoginInfo. The order in onCreate matters: the pager must be found before its adapter is set, and
 * go exists only after progressLoading, so setListener must come after it.
 */
package believe.can.woxiangwoxing.zhuce;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import believe.can.woxiangwoxing.R;
import believe.can.woxiangwoxing.adapter.PageAdapter;
import believe.can.woxiangwoxing.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class Indicate extends BaseActivity implements ViewPager.OnPageChangeListener,
	View.OnClickListener
{
	private ViewPager page=null;
	private PageAdapter adapter=null;
	private TextView go=null;
	private List<View>dots=null;
	private List<View>views=null;
	private int layoutId[]={R.layout.indicate_v2,R.layout.indicate_v3,
		R.layout.indicate_v4};
	private int dotId[]={R.id.dot1,R.id.dot2,R.id.dot3};
	private int oldPosition=0;
	/**
	 * Must not exceed the lengths of layoutId and dotId, which are both 3, or the loop in
	 * progressLoading reads past the arrays.
	 */
	private static final int DOT_NUM=3;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.indicate);
		findView();
		progressLoading();
		setListener();
	}
	@Override
	protected void findView()
	{
		page=(ViewPager)findViewById(R.id.indicates);
	}
	@Override
	protected void progressLoading()
	{
		dots=new ArrayList<View>();
		views=new ArrayList<View>();
		for(int i=0;i<DOT_NUM;i++)
		{
			dots.add(findViewById(dotId[i]));
			View vi=LayoutInflater.from(this).inflate(layoutId[i],null);
			if(i==DOT_NUM-1)
			{
				go=(TextView)vi.findViewById(R.id.v4s3);
			}
			views.add(vi);
		}
		adapter=new PageAdapter(views);
		page.setAdapter(adapter);
	}
	@Override
	protected void setListener()
	{
		page.setOnPageChangeListener(this);
		go.setOnClickListener(this);
	}
	@Override
	public void onPageScrollStateChanged(int state)
	{
		
	}
	@Override
	public void onPageScrolled(int position,float positionOffset,int positionOffsetPixels)
	{
		
	}
	/**
	 * Highlights the new dot, then turns the previous one white; for a swipe from page 0 to page
	 * 1, dot1 turns blue, dot0 turns white and oldPosition becomes 1.
	 */
	@Override
	public void onPageSelected(int position)
	{
		((ImageView)dots.get(position)).setImageResource(R.drawable.dot_blue);
		((ImageView)dots.get(oldPosition)).setImageResource(
				R.drawable.dot_white);
		oldPosition=position;
	}
	@Override
	public void onClick(View v)
	{
		open(LoginInfo.class);
	}
	@Override
	protected void release()
	{
		page=null;
		adapter=null;
		dots=null;
		views=null;
		layoutId=null;
		dotId=null;
		oldPosition=-1;
		go=null;
	}
	@Override
	protected void onDestroy()
	{
		release();
		super.onDestroy();
	}
}
