package believe.can.woxiangwoxing.store;

import believe.can.woxiangwoxing.base.BaseActivity;

/**
 * The "add a store" screen. Not written yet: it has no layout and does nothing.
 */
public class S_StoreAdd extends BaseActivity {

	@Override
	protected void findView() {
	}

	@Override
	protected void progressLoading() {
	}

	@Override
	protected void setListener() {
	}

	@Override
	protected void release() {
	}

	public void update() {
	}
}
