/*
 * Shows the details of one person entry chosen in H_Person. progressLoading reads name, eid and
 * "isLight" from the intent extras, fills the title, and requests the detail endpoint with eid and
 * the user id. The callback writes labeled values into txt1 to txt9 and loads the picture through
 * the shared ImageLoader. Back returns to H_Person with the same bundle, and the pdGo row stores
 * the bundle's "id" in sp and opens TaInfo.
 */
package believe.can.woxiangwoxing.history;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import believe.can.woxiangwoxing.R;
import believe.can.woxiangwoxing.activity.TaInfo;
import believe.can.woxiangwoxing.base.BaseActivity;
import believe.can.woxiangwoxing.conf.Constanst;
import believe.can.woxiangwoxing.img.ImageLoaderConfig;
import believe.can.woxiangwoxing.parser.history.PersonDetailParser;
import believe.can.woxiangwoxing.tool.RequestVo;
import believe.can.woxiangwoxing.util.DataCallback;
import believe.can.woxiangwoxing.vo.PersonMsg;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;

/**
 * 功能：亲密人物详情
 */
public class H_PersonDetail extends BaseActivity implements View.OnClickListener {
	private TextView back = null;
	private TextView title = null;
	private TextView name = null;
	private TextView detail = null;
	/**
	 * Rows filled from PersonMsg in this order: sender, message, valid time, reason, meeting
	 * place, meeting time, send time, accept time and completion time.
	 */
	private TextView txt1 = null;
	private TextView txt2 = null;
	private TextView txt3 = null;
	private TextView txt4 = null;
	private TextView txt5 = null;
	private TextView txt6 = null;
	private TextView txt7 = null;
	private TextView txt8 = null;
	private TextView txt9 = null;
	private ImageView pic = null;
	private RelativeLayout go = null;
	private HashMap<String, String> map = null;
	private RequestVo vo = null;
	private Bundle bun = null;
	private String path = null;
	private Bitmap bit = null;
	private ImageLoader load = null;
	private DisplayImageOptions option = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guang_person_detail);
		findView();
		progressLoading();
		setListener();
	}

	@Override
	protected void findView() {
		back = (TextView) findViewById(R.id.back);
		title = (TextView) findViewById(R.id.pdTitle);
		name = (TextView) findViewById(R.id.pdName);
		detail = (TextView) findViewById(R.id.pdDetail);
		txt1 = (TextView) findViewById(R.id.pdTxt1);
		txt2 = (TextView) findViewById(R.id.pdTxt2);
		txt3 = (TextView) findViewById(R.id.pdTxt3);
		txt4 = (TextView) findViewById(R.id.pdTxt4);
		txt5 = (TextView) findViewById(R.id.pdTxt5);
		txt6 = (TextView) findViewById(R.id.pdTxt6);
		txt7 = (TextView) findViewById(R.id.pdTxt7);
		txt8 = (TextView) findViewById(R.id.pdTxt8);
		txt9 = (TextView) findViewById(R.id.pdTxt9);
		pic = (ImageView) findViewById(R.id.pdImg);
		go = (RelativeLayout) findViewById(R.id.pdGo);
	}

	@Override
	protected void setListener() {
		back.setOnClickListener(this);
		go.setOnClickListener(this);
	}

	@Override
	protected void progressLoading() {
		// getInstance returns the process-wide loader, which must have been initialized with a
		// configuration before displayImage runs.
		load = ImageLoader.getInstance();
		option = ImageLoaderConfig.getListOptions();
		bun = this.getIntent().getExtras();
		title.setText(bun.getString("name"));
		name.setText(bun.getString("name"));
		// The detail view is made visible only in the non-light case; otherwise it keeps the
		// visibility set in the layout.
		if (!bun.getBoolean("isLight")) {
			detail.setVisibility(View.VISIBLE);
		}
		map = new HashMap<String, String>();
		map.put("eid", bun.getString("eid"));
		map.put("uid", sp.getId());
		map = fillValues(map);
		vo = new RequestVo(R.string.url_personDetail, map,
				new PersonDetailParser(), H_PersonDetail.this);
		getDataFromServer(Constanst.GET, vo, new DataCallback<PersonMsg>() {
			@Override
			public void loadData(PersonMsg result, Boolean flag) {
				if (result != null) {
					// Optional rows collapse with GONE, so an empty or null value removes the row
					// and its space rather than leaving a bare label.
					if (!TextUtils.isEmpty(result.getSend())) {
						txt1.setText("发鹅毛人：" + result.getSend());
					} else {
						txt1.setVisibility(View.GONE);
					}
					// Message, send time and accept time are always shown; Java string
					// concatenation renders a null value as the text "null".
					txt2.setText("鹅毛：" + result.getMsg());
					if (!TextUtils.isEmpty(result.getLastTime())) {
						txt3.setText("有效时间：" + result.getLastTime());
					} else {
						txt3.setVisibility(View.GONE);
					}
					if (!TextUtils.isEmpty(result.getReason())) {
						txt4.setText("理由：" + result.getReason());
					} else {
						txt4.setVisibility(View.GONE);
					}
					if (!TextUtils.isEmpty(result.getAddress())) {
						txt5.setText("见面地点：" + result.getAddress());
					} else {
						txt5.setVisibility(View.GONE);
					}
					if (!TextUtils.isEmpty(result.getMeetTime())) {
						txt6.setText("见面时间：" + result.getMeetTime());
					} else {
						txt6.setVisibility(View.GONE);
					}
					txt7.setText("发送时间：" + result.getSendTime());
					txt8.setText("接收时间：" + result.getAcceptTime());
					// The same completion time is shown with one of two labels, chosen by
					// "isLight".
					if (bun.getBoolean("isLight")) {
						txt9.setText("圆满完结时间：" + result.getComplish());
					} else {
						txt9.setText("非圆满完结时间：" + result.getComplish());
					}
					// Only a non-null URL is passed to the loader; otherwise the ImageView keeps
					// its layout image.
					if (result.getPic() != null) {
						load.displayImage(result.getPic(), pic, option);
					}
				} else {
					toast();
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			open(H_Person.class, bun);
			break;
		default:
			// Only back and go have this listener, so the default branch is the go row. It opens
			// TaInfo with which 2 and show false, and stores in sp the person id that H_Person put
			// in the bundle.
			bun.putInt("which", 2);
			bun.putBoolean("show", false);
			sp.setTaInfoShow(false);
			sp.setTId(bun.getString("id"));
			open(TaInfo.class, bun);
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			open(H_Person.class, bun);
			break;
		}
		return false;
	}

	@Override
	protected void release() {
		back = null;
		title = null;
		name = null;
		txt1 = null;
		txt2 = null;
		txt3 = null;
		txt5 = null;
		txt6 = null;
		txt7 = null;
		txt8 = null;
		txt9 = null;
		go = null;
		map = null;
		vo = null;
		bun = null;
		System.gc();
	}

	@Override
	protected void onDestroy() {
		release();
		super.onDestroy();
	}
}
