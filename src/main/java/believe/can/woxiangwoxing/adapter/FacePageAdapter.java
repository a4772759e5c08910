package believe.can.woxiangwoxing.adapter;

import android.view.View;
import android.view.ViewGroup;

import believe.can.woxiangwoxing.view.JazzyViewPager;

import java.util.List;

/**
 * The emoticon pages, one page per view, each registered with the JazzyViewPager.
 */
public class FacePageAdapter extends PageAdapter {
	private JazzyViewPager page = null;

	public FacePageAdapter(JazzyViewPager page, List<View> views) {
		super(views);
		this.page = page;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		Object view = super.instantiateItem(container, position);
		page.setObjectForPosition(view, position);
		return view;
	}
}
