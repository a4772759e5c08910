package believe.can.woxiangwoxing.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import believe.can.woxiangwoxing.view.JazzyViewPager;

import java.util.List;

/**
 * The emoticon pages, one page per view, each registered with the JazzyViewPager.
 */
public class FacePageAdapter extends PagerAdapter {

	private JazzyViewPager page = null;
	private List<View> views = null;

	public FacePageAdapter(JazzyViewPager page, List<View> views) {
		this.page = page;
		this.views = views;
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(views.get(position));
		page.setObjectForPosition(views.get(position), position);
		return views.get(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
