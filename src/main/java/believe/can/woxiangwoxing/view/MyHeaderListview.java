/*
 * A ListView whose header image stretches as the user drags down and springs back on release,
 * optionally triggering a refresh callback. On the first layout after a header is added, it looks
 * up the header's views and copies in the name, sex, constellation and picture path set earlier.
 * It also records sizes and window positions and creates a TouchTool that turns drag distance into
 * a new image bottom. Touch moves resize the image through its layout params, and release starts a
 * Scroller that computeScroll replays to shrink it back. A long enough drag arms isRefresh, and
 * the next release calls the OnRefreshListener.
 */
package believe.can.woxiangwoxing.view;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import believe.can.woxiangwoxing.R;

public class MyHeaderListview extends ListView {
	/**
	 * Extra pixels of stretch allowed past the header bottom, and the distance between TouchTool's
	 * start and end points.
	 */
	static final int len = 200;

	private boolean scrollerType;
	private boolean isRefreshing = false;

	// 下拉放大头像
	private View headView;
	private Scroller mScroller;

	private float startX;
	private float startY;
	TouchTool tool;

	private int left;
	private int top;
	private View bgView;
	private int rootW;
	private int rootH;
	private int bgViewH;

	private boolean enablePullTorefresh = true;
	private ImageView pic = null;
	private ImageView logo = null;
	private ImageView comName = null;
	private TextView name = null;
	private TextView sex = null;
	private TextView constellation = null;
	private String pics = null;
	private String names = null;
	private String sexs = null;
	private String constellations = null;
	private boolean isRefresh; // 下拉足够 可以刷新

	// 动画效果
	private Animation anim1 = null;
	private Animation anim2 = null;
	private Animation anim3 = null;
	private AlphaAnimation al1 = null;
	private AlphaAnimation al2 = null;
	private AlphaAnimation al3 = null;
	private AnimationDrawable draw1 = null;
	private AnimationDrawable draw2 = null;
	private int[] picLoc = new int[2];
	private int[] nameLoc = new int[2];
	private int[] sexLoc = new int[2];
	private int[] conLoc = new int[2];
	private boolean isShow = true;

	public MyHeaderListview(Context context, AttributeSet attrs) {
		super(context, attrs);

		mScroller = new Scroller(context);

		// Nine frames of 100 ms each, so one pass lasts 900 ms; refresh() restarts both
		// animations.
		draw1 = new AnimationDrawable();
		draw1.addFrame(context.getResources().getDrawable(R.drawable.ic_launcher), 100);
		draw1.addFrame(context.getResources().getDrawable(R.drawable.ic_launcher), 100);
		draw1.addFrame(context.getResources().getDrawable(R.drawable.ic_launcher), 100);
		draw1.addFrame(context.getResources().getDrawable(R.drawable.ic_launcher), 100);
		draw1.addFrame(context.getResources().getDrawable(R.drawable.ic_launcher), 100);
		draw1.addFrame(context.getResources().getDrawable(R.drawable.ic_launcher), 100);
		draw1.addFrame(context.getResources().getDrawable(R.drawable.ic_launcher), 100);
		draw1.addFrame(context.getResources().getDrawable(R.drawable.ic_launcher), 100);
		draw1.addFrame(context.getResources().getDrawable(R.drawable.ic_launcher), 100);
		draw2 = new AnimationDrawable();
		draw2.addFrame(context.getResources().getDrawable(R.drawable.ic_launcher), 100);
		draw2.addFrame(context.getResources().getDrawable(R.drawable.ic_launcher), 100);
		draw2.addFrame(context.getResources().getDrawable(R.drawable.ic_launcher), 100);
		draw2.addFrame(context.getResources().getDrawable(R.drawable.ic_launcher), 100);
		draw2.addFrame(context.getResources().getDrawable(R.drawable.ic_launcher), 100);
		draw2.addFrame(context.getResources().getDrawable(R.drawable.ic_launcher), 100);
		draw2.addFrame(context.getResources().getDrawable(R.drawable.ic_launcher), 100);
		draw2.addFrame(context.getResources().getDrawable(R.drawable.ic_launcher), 100);
		draw2.addFrame(context.getResources().getDrawable(R.drawable.ic_launcher), 100);
	}

	public View getHeadView() {
		return headView;
	}

	public void setHeadView(View headView) {
		this.headView = headView;
	}

	public boolean isEnablePullTorefresh() {
		return enablePullTorefresh;
	}

	public void setEnablePullTorefresh(boolean enablePullTorefresh) {
		this.enablePullTorefresh = enablePullTorefresh;
	}

	@Override
	public void addHeaderView(View v) {
		// Recording the view is what enables onLayout's setup and the drag handling; with no
		// header, every touch passes straight through.
		setHeadView(v);
		super.addHeaderView(v);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// Sizes and window locations are only valid once the header has been laid out.
		if (headView != null && tool == null) {
			// tool is only assigned at the end of init(), so this setup runs on the first layout
			// alone; text or a picture path set after that is not shown.
			findView();
			logo.setImageDrawable(draw1);
			comName.setImageDrawable(draw2);
			init();
		}
	}

	public void setPic(String pic) {
		// Decoded as a file path in findView(), so it must be set before the first layout.
		this.pics = pic;

	}

	public String getPic() {
		return pics;
	}

	public void setName(String name) {
		this.names = name;
	}

	public String getName() {
		return names;
	}

	public void setSex(String sex) {
		this.sexs = sex;
	}

	public String getSex() {
		return sexs;
	}

	public void setConstellation(String constellation) {
		this.constellations = constellation;
	}

	public String getConstellation() {
		return constellations;
	}

	private void init() {
		name.setText(names);
		sex.setText(sexs);
		constellation.setText(constellations);
		top = headView.getTop();

		left = bgView.getLeft();
		// top ends as the image's resting bottom, and the move handler arms a refresh once the new
		// bottom reaches top + 50.
		top = bgView.getBottom();
		rootW = getWidth();
		rootH = getHeight();
		bgViewH = bgView.getHeight();

		// Window positions are captured once and reused as the fixed start and end points of the
		// hide and show translations.
		pic.getLocationInWindow(picLoc);
		name.getLocationInWindow(nameLoc);
		sex.getLocationInWindow(sexLoc);
		constellation.getLocationInWindow(conLoc);
		// 根据往下拉的尺寸，定义一个缩小因子
		tool = new TouchTool(bgView.getLeft(), bgView.getBottom(), bgView.getLeft(), bgView.getBottom() + len);

	}

	private void findView() {
		bgView = headView.findViewById(R.id.headPic);
		// These lookups search the whole list, so they also find views inside the header.
		logo = (ImageView) findViewById(R.id.logo);
		comName = (ImageView) findViewById(R.id.comName);
		tip = (TextView) findViewById(R.id.refreshTip);
		pic = (ImageView) findViewById(R.id.imgg);
		name = (TextView) findViewById(R.id.name);
		sex = (TextView) findViewById(R.id.sex);
		constellation = (TextView) findViewById(R.id.cons);
		pb = (ProgressBar) findViewById(R.id.refresh_progress);
		pic.setImageBitmap(BitmapFactory.decodeFile(pics));
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {

		float x = ev.getX();
		float y = ev.getY();
		int action = ev.getAction();
		boolean flag = false;
		// While the spring-back is still running, events go straight to the list's own touch
		// handling and skip the drag logic.
		if (!mScroller.isFinished()) {
			flag = super.onTouchEvent(ev);
			return flag;
		}
		if (headView == null) {
			flag = super.onTouchEvent(ev);
			return flag;
		}

		switch (action) {
		case MotionEvent.ACTION_DOWN:
			startX = x;
			startY = y;
			break;
		case MotionEvent.ACTION_UP:
			scrollerType = true;
			// Animates from the image's current left and bottom back to x 0 and its height at
			// layout time over 200 ms; computeScroll() applies each step.
			mScroller.startScroll(//
					bgView.getLeft(), bgView.getBottom(),//
					0 - bgView.getLeft(), bgViewH - bgView.getBottom(),//
					200);
			// Fires only if the drag armed it and no earlier refresh is pending; isRefreshing is
			// set even when pull-to-refresh is disabled and stays set until onRefreshFinish().
			if (isRefresh && !isRefreshing) {
				isRefreshing = true;
				if (enablePullTorefresh) {
					refresh();
				}
				isRefresh = false;
			}

			invalidate(); // 求调用computeScroll()
			break;
		case MotionEvent.ACTION_MOVE:
			// 正常情况
			if (headView.isShown() && headView.getTop() >= -77) {

				if (tool != null) {
					// Example: with the image bottom at 300, a 100 px drag gives 300 + 100 / 2.5 =
					// 340, short of the 350 needed to arm; a 125 px drag gives exactly 350.
					int t = tool.getScrollY(y - startY);
					// 放大操作
					if (t > 0) {
						if (t >= top + 50 && t <= headView.getBottom() + len) {
							isRefresh = true;
						}
						// The new bottom becomes the image's height, and its width is kept.
						bgView.setLayoutParams(new RelativeLayout.LayoutParams(bgView.getWidth(), t));
					} else if (t <= -(top + 50) && t >= -(headView.getBottom() + len)) {
						// Reached when the mapped value is at or below -(top + 50), which disarms
						// the refresh and plays the hide animation.
						isRefresh = false;
						disappear();
					}
				}
				scrollerType = false;
			}
			break;

		default:
			break;
		}
		// Every event that gets past the early returns, handled moves included, is still
		// dispatched normally so the list keeps scrolling.
		flag = super.dispatchTouchEvent(ev);
		return flag;
	}

	// 隐藏动画
	private void disappear() {
		// Slides name, sex and constellation from their own positions onto the picture's over 150
		// ms and holds the end state.
		if (isShow) {
			draw1.stop();
			draw2.stop();
			anim1 = new TranslateAnimation(nameLoc[0], picLoc[0], nameLoc[1], picLoc[1]);
			anim1.setFillAfter(true);
			anim1.setDuration(150);
			anim2 = new TranslateAnimation(sexLoc[0], picLoc[0], sexLoc[1], picLoc[1]);
			anim2.setFillAfter(true);
			anim2.setDuration(150);
			anim3 = new TranslateAnimation(conLoc[0], picLoc[0], conLoc[1], picLoc[1]);
			anim3.setFillAfter(true);
			anim3.setDuration(150);
			name.startAnimation(anim1);
			sex.startAnimation(anim2);
			constellation.startAnimation(anim3);
		}
	}

	private void refresh() {
		// Stopping first makes sure start() takes effect even when the animation is already
		// running.
		draw1.stop();
		draw1.start();
		draw2.stop();
		draw2.start();
		if (!isShow) {
			anim1 = new TranslateAnimation(picLoc[0], nameLoc[0], picLoc[1], nameLoc[1]);
			anim1.setFillAfter(true);
			anim1.setDuration(150);
			anim2 = new TranslateAnimation(picLoc[0], sexLoc[0], picLoc[1], sexLoc[1]);
			anim2.setFillAfter(true);
			anim2.setDuration(150);
			anim3 = new TranslateAnimation(picLoc[0], conLoc[0], picLoc[1], conLoc[1]);
			anim3.setFillAfter(true);
			anim3.setDuration(150);
		}
		mOnRefreshListener.onPullDownRefresh();
	}

	public class TouchTool {
		private int startX, startY;
		private int endX, endY;

		public TouchTool(int startX, int startY, int endX, int endY) {
			this.startX = startX;
			this.startY = startY;
			this.endX = endX;
			this.endY = endY;
		}

		public int getScrollX(float dx) {
			// Adds the drag offset divided by 2.5 to the start coordinate, so the image follows
			// the finger at 40 percent of its speed.
			int xx = (int) (startX + dx / 2.5f);
			return xx;
		}

		public int getScrollY(float dy) {
			int yy = (int) (startY + dy / 2.5f);
			return yy;
		}
	}

	@Override
	public void computeScroll() {
		// The invalidate() below triggers another computeScroll() on each frame until the Scroller
		// reports its end.
		if (mScroller.computeScrollOffset()) { // 动画没结束
			int x = mScroller.getCurrX();
			int y = mScroller.getCurrY();
			// Places the image at the current animated bottom; while the scroll runs and that
			// bottom is above 200, the layout height shrinks along with it.
			bgView.layout(0, 0, bgView.getWidth() + x, y);
			invalidate();// 产生循环调用
			if (!mScroller.isFinished() //
					&& scrollerType //
					&& y > 200) { // 慢慢收缩
				bgView.setLayoutParams(new RelativeLayout.LayoutParams(bgView.getWidth(), y));
			}
		}
	}

	private ProgressBar pb;

	/**
	 * 直接调用这个方法就行
	 */
	public void onRefreshFinish() {
		// pb is null until the header has been laid out.
		if (pb != null) {
			pb.setVisibility(View.GONE);
		}
		// Clearing this lets the next armed release call the listener again.
		isRefreshing = false;
	}

	private TextView tip;

	public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
		// refresh() calls this listener directly, so it must be set before a pull can trigger a
		// refresh.
		this.mOnRefreshListener = onRefreshListener;
	}

	public interface OnRefreshListener {
		public void onPullDownRefresh();
	}

	private OnRefreshListener mOnRefreshListener;

}
