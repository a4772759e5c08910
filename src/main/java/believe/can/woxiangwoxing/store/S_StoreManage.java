package believe.can.woxiangwoxing.store;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import believe.can.woxiangwoxing.R;
import believe.can.woxiangwoxing.activity.MenuI;
import believe.can.woxiangwoxing.base.BaseActivity;
import believe.can.woxiangwoxing.conf.Constanst;
import believe.can.woxiangwoxing.parser.HasStoreParser;
import believe.can.woxiangwoxing.tool.RequestVo;
import believe.can.woxiangwoxing.util.DataCallback;
import believe.can.woxiangwoxing.vo.HasStoreData;

import java.util.HashMap;
import java.util.List;

/**
 * 类说明：店铺管理
 * 
 */
public class S_StoreManage extends BaseActivity implements View.OnClickListener {

	/**
	 * The store hub: add a store, my stores and the invite code. Back returns to MenuI.
	 */
	private TextView back = null;
	private RelativeLayout add = null, has = null, invite = null;
	private RequestVo vo = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dian_manage_store);
		findView();
		progressLoading();
		setListener();
	}

	@Override
	protected void findView() {
		back = (TextView) findViewById(R.id.back);
		add = (RelativeLayout) findViewById(R.id.k1);
		has = (RelativeLayout) findViewById(R.id.k2);
		invite = (RelativeLayout) findViewById(R.id.k3);
	}

	@Override
	protected void setListener() {
		back.setOnClickListener(this);
		add.setOnClickListener(this);
		has.setOnClickListener(this);
		invite.setOnClickListener(this);
	}

	/**
	 * Asks whether the user has a store and keeps the answer in sp.
	 */
	@Override
	protected void progressLoading() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("uid", sp.getId());
		map = fillValues(map);
		vo = new RequestVo(R.string.url_getStore, map, new HasStoreParser(), S_StoreManage.this);
		getDataFromServer(Constanst.GET, vo, new DataCallback<List<HasStoreData>>() {

			@Override
			public void loadData(List<HasStoreData> t, Boolean isCached) {
				if (t != null) {
					sp.setHasStore(t.size() > 0);
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.k1:
			// manage=true tells S_StoreAdd that this is a fresh entry, not a return from the map or
			// the album.
			Bundle bun = new Bundle();
			bun.putBoolean("manage", true);
			open(S_StoreAdd.class, bun);
			break;
		case R.id.k2:
			open(S_StoresShow.class);
			break;
		case R.id.k3:
			open(S_InviteCode.class);
			break;
		default:
			open(MenuI.class);
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			open(MenuI.class);
		}
		return false;
	}

	@Override
	protected void release() {
		back = null;
		add = null;
		has = null;
		invite = null;
		vo = null;
		System.gc();
	}

	@Override
	protected void onDestroy() {
		release();
		super.onDestroy();
	}
}
