package believe.can.woxiangwoxing.view;

/**
 * Holds the pull listener interfaces that G_Finds implements. Nothing registers them.
 */
public class PullRefresh {

	public interface OnHeaderRefreshListener {
		void onHeaderRefresh(PullRefresh view);
	}

	public interface OnFooterLoadListener {
		void onFooterLoad(PullRefresh view);
	}
}
