/*
 * Shows four on/off switches whose images mirror flags read through sp, and lets the user flip
 * each one by tapping either its image or its row. onCreate must run findView before
 * progressLoading, which paints the images and builds the shared request map and vo, and only then
 * setListener. Flipping the first switch also posts the new value to the server, and flipping
 * sound or vibration also updates noti. The back view and the back key both call open(Set.class).
 */
package believe.can.woxiangwoxing.set;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import believe.can.woxiangwoxing.R;
import believe.can.woxiangwoxing.base.BaseActivity;
import believe.can.woxiangwoxing.conf.Constanst;
import believe.can.woxiangwoxing.parser.FeedbackParser;
import believe.can.woxiangwoxing.server.Notification;
import believe.can.woxiangwoxing.tool.RequestVo;
import believe.can.woxiangwoxing.util.DataCallback;

import java.util.HashMap;

public class NoticeSet extends BaseActivity implements View.OnClickListener {
	
	/**
	 * Switch images: each shows open_bt when its flag is on and close_bt when it is off.
	 */
	private ImageView newsTip = null,noticeTop = null,voice = null,vibrate = null;
	/**
	 * Rows around the switches; a tap on a row acts the same as a tap on its image.
	 */
	private RelativeLayout r1 = null,r2 = null,r3 = null,r5 = null;
	private Notification noti = null;
	private TextView back = null;
	/**
	 * Request parameters kept for the life of the screen: "uid" is set once, and "f" is
	 * overwritten on each tap of the first switch.
	 */
	private HashMap<String,String> map = null;
	private RequestVo vo = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shezhi_message_set);
		findView();
		progressLoading();
		setListener();
	}

	@Override
	protected void findView() {
		back = (TextView) findViewById(R.id.back);
		newsTip = (ImageView) findViewById(R.id.switch1);
		noticeTop = (ImageView) findViewById(R.id.switch2);
		voice = (ImageView) findViewById(R.id.switch3);
		vibrate = (ImageView) findViewById(R.id.switch5);
		r1 = (RelativeLayout) findViewById(R.id.r1);
		r2 = (RelativeLayout) findViewById(R.id.r2);
		r3 = (RelativeLayout) findViewById(R.id.r3);
		r5 = (RelativeLayout) findViewById(R.id.r5);
	}

	@Override
	protected void setListener() {
		back.setOnClickListener(this);
		newsTip.setOnClickListener(this);
		noticeTop.setOnClickListener(this);
		voice.setOnClickListener(this);
		vibrate.setOnClickListener(this);
		r1.setOnClickListener(this);
		r2.setOnClickListener(this);
		r3.setOnClickListener(this);
		r5.setOnClickListener(this);
	}

	@Override
	protected void progressLoading() {
		// Each image starts from the stored flag, so the screen matches the values left by earlier
		// visits.
		if(sp.getNewsTip()) {newsTip.setImageResource(R.drawable.open_bt);} 
		else {newsTip.setImageResource(R.drawable.close_bt);}
		
		if(sp.getNoticeTop()) {noticeTop.setImageResource(R.drawable.open_bt);} 
		else {noticeTop.setImageResource(R.drawable.close_bt);}
		
		if(sp.getVoice()) {voice.setImageResource(R.drawable.open_bt);} 
		else {voice.setImageResource(R.drawable.close_bt);}
		
		if(sp.getVibrate()) {vibrate.setImageResource(R.drawable.open_bt);} 
		else {vibrate.setImageResource(R.drawable.close_bt);}
		
		map = new HashMap<String,String>();
		map.put("uid", sp.getId());
		// Built once here and reused by every tap of the first switch, so progressLoading must run
		// before any click.
		vo = new RequestVo(R.string.url_notice, map, new FeedbackParser(), this);
		noti = new Notification(null);
	}

	@Override
	public void onClick(View v) {
		// Each row and its image share a case, so both run the same toggle; any other id,
		// including the back view, reaches default.
		switch(v.getId()) {
		case R.id.r1:
		case R.id.switch1:
			// The flag is read before it is written, so the branch decides the new state: on
			// becomes off with "f" = "0", and off becomes on with "f" = "1".
			if(sp.getNewsTip()) {
				newsTip.setImageResource(R.drawable.close_bt);
				map.put("f", "0");
				sp.setNewsTip(false);
			} else {
				newsTip.setImageResource(R.drawable.open_bt);
				map.put("f", "1");
				sp.setNewsTip(true);
			}
			// Only this switch is reported to the server, signed with "f" (the old sign is left
			// out). A null or non-zero result shows the generic toast, but the image and stored
			// flag keep their new state.
			map.remove("sign");
			map = fillValues(map);
			getDataFromServer(Constanst.POST, vo, new DataCallback<Integer>() {
				@Override
				public void loadData(Integer result, Boolean flag) {
					if(null == result || result.intValue() != 0) {
						toast();
					}
				}
			});
			break;
		case R.id.r2:
		case R.id.switch2:
			// This switch is only stored and shown; no request or noti call is made for it.
			if(sp.getNoticeTop()) {
				noticeTop.setImageResource(R.drawable.close_bt);
				sp.setNoticeTop(false);
			} else {
				noticeTop.setImageResource(R.drawable.open_bt);
				sp.setNoticeTop(true);
			}
			break;
		case R.id.r3:
		case R.id.switch3:
			if(sp.getVoice()) {
				voice.setImageResource(R.drawable.close_bt);
				sp.setVoice(false);
				// With the sound off, noti is told to keep notifications quiet.
				noti.setNeedQuiet(true);
			} else {
				voice.setImageResource(R.drawable.open_bt);
				sp.setVoice(true);
				noti.setNeedQuiet(false);
			}
			break;
		case R.id.r5:
		case R.id.switch5:
			// Unlike the sound switch, the value passed to noti matches the new flag directly: off
			// passes false, on passes true.
			if(sp.getVibrate()) {
				vibrate.setImageResource(R.drawable.close_bt);
				sp.setVibrate(false);
				noti.setNeedVibrator(false);
			} else {
				vibrate.setImageResource(R.drawable.open_bt);
				sp.setVibrate(true);
				noti.setNeedVibrator(true);
			}
			break;
		default:
			open(Set.class);
			break;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			open(Set.class);
		}
		// Returns false without calling super, so the key event is reported as not handled.
		return false;
	}

	@Override
	protected void release() {
		this.newsTip = null;
		this.noticeTop = null;
		this.voice = null;
		this.vibrate = null;
		this.back = null;
		this.r1 = null;
		this.r2 = null;
		this.r3 = null;
		this.r5 = null;
		this.map = null;
		this.vo = null;
		System.gc();
	}
	
	@Override
	protected void onDestroy() {
		release();
		super.onDestroy();
	}
	
}
