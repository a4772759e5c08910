package believe.can.woxiangwoxing.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import believe.can.woxiangwoxing.R;
import believe.can.woxiangwoxing.tool.SlidMenuCreator;
import believe.can.woxiangwoxing.vo.SlidMenu;
import believe.can.woxiangwoxing.vo.SlidMenuItem;

import java.util.List;

/**
 * ListView with a pull-down refresh header, a load-more footer (ListFoot) and, once a
 * SlidMenuCreator is set, a menu on every row that a swipe to the left reveals.
 * The refresh header is the list's only header, so data row n sits at list position n + 1.
 */
public class SlidListView extends ListView {

	// Header height in dp past which a released pull starts a refresh.
	private static final int REFRESH_HEIGHT = 60;
	// Upward pull in dp at the end of the list that starts loading more.
	private static final int LOAD_HEIGHT = 50;

	private TextView header = null;
	private ListFoot footer = null;

	private boolean enablePullRefresh = true;
	private boolean enablePullLoad = false;
	private boolean refreshing = false;
	private boolean loading = false;

	private IXListViewListener listener = null;
	private SlidMenuCreator menuCreator = null;
	private OnMenuItemClickListener menuListener = null;
	// The caller's adapter, wrapped in a MenuAdapter while a menu creator is set.
	private ListAdapter adapter = null;

	private int touchSlop = 0;
	private float downX = 0;
	private float downY = 0;
	private float lastY = 0;
	private float pullUp = 0;
	private boolean swiping = false;
	private SlidRow touchRow = null;
	private SlidRow openRow = null;

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	public interface OnMenuItemClickListener {
		/**
		 * position is the row's index in the adapter, index the item's index in the menu.
		 * Returning false closes the menu.
		 */
		boolean onMenuItemClick(int position, SlidMenu menu, int index);
	}

	public SlidListView(Context context) {
		super(context);
		init(context);
	}

	public SlidListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// The header text's height is what a pull changes; 0 hides it.
		LinearLayout head = new LinearLayout(context);
		header = new TextView(context);
		header.setGravity(Gravity.CENTER);
		head.addView(header, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
		addHeaderView(head, null, false);
		footer = new ListFoot(context);
		footer.hide();
		addFooterView(footer, null, false);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		this.adapter = adapter;
		openRow = null;
		if (menuCreator == null || adapter == null) {
			super.setAdapter(adapter);
		} else {
			super.setAdapter(new MenuAdapter(adapter));
		}
	}

	/**
	 * Every row gets a SlidMenu filled by menuCreator. Rows already shown are built again.
	 */
	public void setMenuCreator(SlidMenuCreator menuCreator) {
		this.menuCreator = menuCreator;
		if (adapter != null) {
			setAdapter(adapter);
		}
	}

	public void setOnMenuItemClickListener(OnMenuItemClickListener menuListener) {
		this.menuListener = menuListener;
	}

	public void setXListViewListener(IXListViewListener listener) {
		this.listener = listener;
	}

	public void setPullRefreshEnable(boolean enable) {
		enablePullRefresh = enable;
		if (!enable) {
			refreshing = false;
			setHeaderHeight(0);
		}
	}

	/**
	 * Shows the footer; a click on it, or pulling up at the end of the list, loads more.
	 */
	public void setPullLoadEnable(boolean enable) {
		enablePullLoad = enable;
		if (enable) {
			footer.show();
			footer.setState(0);
			footer.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					startLoadMore();
				}
			});
		} else {
			loading = false;
			footer.hide();
			footer.setOnClickListener(null);
		}
	}

	public void stopRefresh() {
		if (refreshing) {
			refreshing = false;
			setHeaderHeight(0);
		}
	}

	public void stopLoadMore() {
		if (loading) {
			loading = false;
			footer.setState(0);
		}
	}

	private void startRefresh() {
		refreshing = true;
		setHeaderHeight(dp(REFRESH_HEIGHT));
		header.setText(R.string.loading);
		if (listener != null) {
			listener.onRefresh();
		}
	}

	private void startLoadMore() {
		if (loading) {
			return;
		}
		loading = true;
		footer.setState(1);
		if (listener != null) {
			listener.onLoadMore();
		}
	}

	private int getHeaderHeight() {
		return header.getLayoutParams().height;
	}

	private void setHeaderHeight(int height) {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) header.getLayoutParams();
		lp.height = height < 0 ? 0 : height;
		header.setLayoutParams(lp);
	}

	private int dp(int dp) {
		return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
	}

	/**
	 * Remembers where a touch starts and closes a menu open on another row.
	 */
	private void touchDown(MotionEvent ev) {
		downX = ev.getX();
		downY = ev.getY();
		lastY = downY;
		pullUp = 0;
		swiping = false;
		touchRow = null;
		int position = pointToPosition((int) downX, (int) downY);
		if (position != INVALID_POSITION) {
			View v = getChildAt(position - getFirstVisiblePosition());
			if (v instanceof SlidRow) {
				touchRow = (SlidRow) v;
			}
		}
		if (openRow != null && openRow != touchRow) {
			openRow.closeMenu();
			openRow = null;
		}
	}

	private boolean isSwipe(MotionEvent ev) {
		float dx = Math.abs(ev.getX() - downX);
		return touchRow != null && dx > touchSlop && dx > Math.abs(ev.getY() - downY);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// A sideways swipe over a row with a menu belongs to the list, even over a clickable child.
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			touchDown(ev);
			break;
		case MotionEvent.ACTION_MOVE:
			if (isSwipe(ev)) {
				return true;
			}
			break;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			touchDown(ev);
			break;
		case MotionEvent.ACTION_MOVE:
			float deltaY = ev.getY() - lastY;
			lastY = ev.getY();
			if (!swiping && isSwipe(ev)) {
				swiping = true;
				// The row must not take the swipe as a click or long press.
				MotionEvent cancel = MotionEvent.obtain(ev);
				cancel.setAction(MotionEvent.ACTION_CANCEL);
				super.onTouchEvent(cancel);
				cancel.recycle();
			}
			if (swiping) {
				if (ev.getX() < downX) {
					touchRow.openMenu();
					openRow = touchRow;
				} else {
					touchRow.closeMenu();
					if (openRow == touchRow) {
						openRow = null;
					}
				}
				return true;
			}
			if (enablePullRefresh && !refreshing && getFirstVisiblePosition() == 0
					&& (getHeaderHeight() > 0 || deltaY > 0)) {
				// Half the finger's way, so the pull feels heavy.
				setHeaderHeight(getHeaderHeight() + (int) (deltaY / 2));
				header.setText(getHeaderHeight() > dp(REFRESH_HEIGHT) ? "松开刷新" : "下拉刷新");
				setSelection(0);
			} else if (enablePullLoad && !loading && getLastVisiblePosition() == getCount() - 1
					&& deltaY < 0) {
				pullUp -= deltaY;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (swiping) {
				swiping = false;
				return true;
			}
			if (!refreshing && getHeaderHeight() > 0) {
				if (enablePullRefresh && getHeaderHeight() > dp(REFRESH_HEIGHT)) {
					startRefresh();
				} else {
					setHeaderHeight(0);
				}
			}
			if (pullUp > dp(LOAD_HEIGHT)) {
				startLoadMore();
			}
			pullUp = 0;
			break;
		}
		return super.onTouchEvent(ev);
	}

	/**
	 * One row while a menu creator is set: the adapter's view, and right of it the menu items,
	 * hidden until the row is swiped.
	 */
	private class SlidRow extends LinearLayout {
		private View content = null;
		private LinearLayout menuView = null;
		private SlidMenu menu = null;
		// The row's index in the adapter.
		private int position = 0;

		public SlidRow(Context context) {
			super(context);
			setOrientation(HORIZONTAL);
			menu = new SlidMenu();
			menuCreator.create(menu);
			menuView = new LinearLayout(context);
			menuView.setOrientation(HORIZONTAL);
			menuView.setVisibility(GONE);
			List<SlidMenuItem> items = menu.getMenuItems();
			for (int i = 0; i < items.size(); i++) {
				final int index = i;
				SlidMenuItem item = items.get(i);
				TextView button = new TextView(context);
				button.setBackgroundResource(item.getBackground());
				button.setText(item.getTitle());
				button.setTextColor(Color.WHITE);
				button.setGravity(Gravity.CENTER);
				button.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (menuListener == null
								|| !menuListener.onMenuItemClick(position, menu, index)) {
							closeMenu();
						}
					}
				});
				menuView.addView(button, new LinearLayout.LayoutParams(dp(item.getWidth()),
						LinearLayout.LayoutParams.MATCH_PARENT));
			}
			addView(menuView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.MATCH_PARENT));
		}

		/**
		 * Puts the adapter's view for position into the row. A row moved to another position
		 * starts with its menu closed.
		 */
		public void bind(View view, int position) {
			if (this.position != position) {
				closeMenu();
			}
			this.position = position;
			if (content != view) {
				if (content != null) {
					removeView(content);
				}
				int height = view.getLayoutParams() == null ? LinearLayout.LayoutParams.WRAP_CONTENT
						: view.getLayoutParams().height;
				// The content takes the width the menu leaves.
				addView(view, 0, new LinearLayout.LayoutParams(0, height, 1));
				content = view;
			}
		}

		public void openMenu() {
			if (menuView.getChildCount() > 0) {
				menuView.setVisibility(VISIBLE);
			}
		}

		public void closeMenu() {
			menuView.setVisibility(GONE);
		}
	}

	/**
	 * The caller's adapter with each row put into a SlidRow.
	 */
	private class MenuAdapter implements ListAdapter {
		private ListAdapter inner = null;

		public MenuAdapter(ListAdapter inner) {
			this.inner = inner;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			SlidRow row = (SlidRow) convertView;
			View view = inner.getView(position, row == null ? null : row.content, parent);
			if (row == null) {
				row = new SlidRow(getContext());
			}
			row.bind(view, position);
			return row;
		}

		@Override
		public boolean areAllItemsEnabled() {
			return inner.areAllItemsEnabled();
		}

		@Override
		public boolean isEnabled(int position) {
			return inner.isEnabled(position);
		}

		@Override
		public void registerDataSetObserver(DataSetObserver observer) {
			inner.registerDataSetObserver(observer);
		}

		@Override
		public void unregisterDataSetObserver(DataSetObserver observer) {
			inner.unregisterDataSetObserver(observer);
		}

		@Override
		public int getCount() {
			return inner.getCount();
		}

		@Override
		public Object getItem(int position) {
			return inner.getItem(position);
		}

		@Override
		public long getItemId(int position) {
			return inner.getItemId(position);
		}

		@Override
		public boolean hasStableIds() {
			return inner.hasStableIds();
		}

		@Override
		public int getItemViewType(int position) {
			return inner.getItemViewType(position);
		}

		@Override
		public int getViewTypeCount() {
			return inner.getViewTypeCount();
		}

		@Override
		public boolean isEmpty() {
			return inner.isEmpty();
		}
	}
}
