/*
 * The messages menu screen. While loading it resets sp.setComeWhat to -1, fetches the user's head
 * image and name from the server and writes them to sp and to the DBUser table. It then starts a
 * background thread that fetches the server version and shows an update dialog when it differs
 * from the installed version and the device is on Wi-Fi. Each row stores a code from 0 to 3
 * through sp.setComeWhat before opening Messages or InTrade. The radio group resets that code and
 * switches to another menu screen.
 */
package believe.can.woxiangwoxing.activity;

import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.RelativeLayout;

import believe.can.woxiangwoxing.R;
import believe.can.woxiangwoxing.base.BaseActivity;
import believe.can.woxiangwoxing.conf.Constanst;
import believe.can.woxiangwoxing.dao.DBUser;
import believe.can.woxiangwoxing.message.InTrade;
import believe.can.woxiangwoxing.message.Messages;
import believe.can.woxiangwoxing.net.GetAndPost;
import believe.can.woxiangwoxing.parser.HeadParser;
import believe.can.woxiangwoxing.parser.VersionParser;
import believe.can.woxiangwoxing.tool.CommonTool;
import believe.can.woxiangwoxing.tool.RequestVo;
import believe.can.woxiangwoxing.util.DataCallback;
import believe.can.woxiangwoxing.view.CustomDialog;
import believe.can.woxiangwoxing.view.CustomDialog.OnNoClickListener;
import believe.can.woxiangwoxing.view.CustomDialog.OnOkClickListener;
import believe.can.woxiangwoxing.vo.One;
import believe.can.woxiangwoxing.vo.Version;

import java.util.HashMap;
import java.util.Map;

public class MenuMessage extends BaseActivity implements OnCheckedChangeListener, OnClickListener, Runnable {

	private RadioGroup group = null;
	private RelativeLayout r1 = null;
	private RelativeLayout r2 = null;
	private RelativeLayout r3 = null;
	private RelativeLayout r4 = null;
	private RelativeLayout bgLayout = null;
	private CustomDialog dialog = null;
	private DBUser db = null;
	private RequestVo vo = null;
	private String clientVersion = null;
	private Version version = null;
	/**
	 * Written by the background thread in run and read only there.
	 */
	private boolean isWifi = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.menu_message);
		findView();
		progressLoading();
		setListener();
	}

	@Override
	protected void findView() {
		group = (RadioGroup) this.findViewById(R.id.menu);
		r1 = (RelativeLayout) this.findViewById(R.id.r1);
		r2 = (RelativeLayout) this.findViewById(R.id.r2);
		r3 = (RelativeLayout) this.findViewById(R.id.r3);
		r4 = (RelativeLayout) this.findViewById(R.id.r4);
		bgLayout = (RelativeLayout)this.findViewById(R.id.bgl);
	}

	@Override
	protected void setListener() {
		group.setOnCheckedChangeListener(this);
		r1.setOnClickListener(this);
		r2.setOnClickListener(this);
		r3.setOnClickListener(this);
		r4.setOnClickListener(this);
	}

	/**
	 * db must exist before getHeadAndName, because its callback calls db.update. If getVersion
	 * throws, clientVersion stays null, so run treats any server version as different. The thread
	 * is started last, after clientVersion is known.
	 */
	@Override
	protected void progressLoading() {
		sp.setComeWhat(-1);
		db = new DBUser(this);
		sp.setShow(true);
		try {
			clientVersion = this.getVersion();
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		getHeadAndName();
		new Thread(this).start();
	}
    /**
     * Sends a GET with the user's uid plus whatever fillValues adds, and parses the reply with
     * HeadParser into a One.
     */
    private void getHeadAndName() {
    	Map<String, String> res = new HashMap<String, String>();
    	HashMap<String, String> map = new HashMap<String, String>();
		map.put("uid", sp.getId());
		map = this.fillValues(map);
		vo = new RequestVo(R.string.url_head, map, new HeadParser(), this);
		getDataFromServer(Constanst.GET, vo, new DataCallback<One>() {
			
			@Override
			public void loadData(One param, Boolean paramB) {
				// A null result leaves sp and the database unchanged. Otherwise the new picture is
				// stored along with the existing phone number and password, under the id parsed as
				// an integer.
				if (param != null) {
					sp.setImage(param.getPic());
					sp.setName(param.getName());
					db.update(Integer.valueOf(sp.getId()), sp.getTelNum(), param.getPic(), sp.getPassword());
				}
			}
		});

	}
	/**
	 * The dialog is attached to bgLayout. Both buttons only close it.
	 */
	private void showDialog() {
		dialog = new CustomDialog(this, bgLayout);
		dialog.setTitle("版本更新提醒");
		dialog.setMessage("有新的了，新添了一些稀奇的，绝对干货，有你好看！");
		dialog.setOk("去看看");
		dialog.setNo("再说吧");
		dialog.setOkListener(new OnOkClickListener() {
			@Override
			public void onOkClick() {
				dialog.close();
			}
		});
		dialog.setNoListener(new OnNoClickListener() {
			
			@Override
			public void onNoClick() {
				//再说吧
				dialog.close();
			}
		});
		//将抽屉显示出来
		dialog.open();
	}
	
	/**
	 * Runs on the worker thread started in progressLoading, so the blocking GetAndPost.get call
	 * stays off the UI thread. Any exception is printed and simply skips the dialog.
	 */
	@Override
	public void run() {
		try{
			if (CommonTool.hasNet(this)) {
				isWifi = CommonTool.isWifi(this);
				// The version request has no parameters, so it passes null instead of a map.
				RequestVo v = new RequestVo(R.string.url_version, null, new VersionParser(), this);
				version = (Version) GetAndPost.get(v);
				if(version != null){
					String ver = version.getVersion();
					// The dialog needs both a differing version and Wi-Fi; it is shown on the UI
					// thread.
					if (!ver.equals(clientVersion) && isWifi) {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								showDialog();
							}
						});
					}
				}
				
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * r1, r2 and r3 store 0, 1 and 2 and all open Messages. The default branch, reached by r4,
	 * stores 3 and opens InTrade.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.r1:
			sp.setComeWhat(0);
			this.open(Messages.class);
			break;
		case R.id.r2:
			sp.setComeWhat(1);
			this.open(Messages.class);
			break;
		case R.id.r3:
			sp.setComeWhat(2);
			this.open(Messages.class);
			break;
		default:
			sp.setComeWhat(3);
			this.open(InTrade.class);
			break;
		}
	}

	/**
	 * comeWhat is reset to -1 on every change, even for an id that opens no screen.
	 */
	@Override
	public void onCheckedChanged(RadioGroup arg0, int which) {
		sp.setComeWhat(-1);
		switch (which) {
		case R.id.wants:
			this.open(MenuWant.class);
			break;
		case R.id.notes:
			this.open(MenuNotes.class);
			break;
		case R.id.is:
			this.open(MenuI.class);
			break;
		default:
			break;
		}
	}

	/**
	 * Clears the views, the dialog and the version data, then requests a garbage collection.
	 * bgLayout and db are left as they are.
	 */
	@Override
	protected void release() {
		group = null;
		r1 = null;
		r2 = null;
		r3 = null;
		r4 = null;
		dialog = null;
		clientVersion = null;
		version = null;
		System.gc();
	}

	@Override
	protected void onDestroy() {
		release();
		super.onDestroy();
	}
}
