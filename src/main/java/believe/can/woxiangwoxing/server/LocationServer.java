package believe.can.woxiangwoxing.server;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import believe.can.woxiangwoxing.R;
import believe.can.woxiangwoxing.net.GetAndPost;
import believe.can.woxiangwoxing.tool.RequestVo;
import believe.can.woxiangwoxing.tool.Share;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class LocationServer extends Service {
	private double latitude=0.0;
	private double longtitude=0.0;
	private HashMap<String,String> map=null;
	private RequestVo vo=null;
	private Share share=null;
	private Timer time=null;
	private TimerTask task=null;
	private LocationClient client=null;
	private LocationListener listener=null;
	private LocationClientOption option=null;
	private Handler hand=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// 291 posts the latest coordinates; 564 comes from start(false) and only drops map, vo
			// and share.
			case 291:
				// upload the current location
				uploadLocation();
				break;
			case 564:
				// stop uploading
				map=null;
				vo=null;
				share=null;
				break;
			}
		}
	};

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		client=new LocationClient(this);
		listener=new LocationListener();
		client.registerLocationListener(listener);
		option=new LocationClientOption();
		option.setOpenGps(true);
		// Requests a fix every 1000 ms, the same period as the upload timer in start.
		option.setScanSpan(1000);
		option.setPriority(1);
		option.setCoorType("bd09ll");
		client.setLocOption(option);
		client.start();
		share=new Share(this, "MY");
		map=new HashMap<String, String>();
		vo=new RequestVo(R.string.url_location, map, null, this);
	}
	
	/**
	 * Sends the last coordinates stored by LocationListener, which are 0.0 until the first fix
	 * arrives; map was handed to vo in onCreate.
	 */
	private void uploadLocation(){
		map.clear();
		map.put("id", share.getId());
		map.put("latitude", latitude+"");
		map.put("longtitude", longtitude+"");
		GetAndPost.post(vo);
	}
	
	/**
	 * Cancels any running timer, then sends the message at once and every 1000 ms after: true
	 * uploads, false stops.
	 */
	private void start(final boolean type){
		if (time!=null) time.cancel();
		time=new Timer();
		task=new TimerTask() {
			@Override
			public void run() {
				Message msg=hand.obtainMessage();
				if (type) msg.what=291;
				else msg.what=564;
				hand.sendMessage(msg);
			}
		};
		time.schedule(task, 0, 1000);
	}
	
	private void release(){
		if (time!=null) time.cancel();
		time=null;
		task=null;
		hand=null;
		// The coordinates are set to -1.0 after the timer is cancelled and hand is cleared.
		latitude=-1.0;
		longtitude=-1.0;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		start(false);
		client.stop();
		release();
	}

	@Override
	@Deprecated
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		// Each startService call restarts the upload timer instead of adding a second one.
		start(true);
	}

	/**
	 * Keeps only the newest fix; a null location leaves the previous values in place.
	 */
	private class LocationListener implements BDLocationListener{
		@Override
		public void onReceiveLocation(BDLocation loc) {
			if (loc!=null) {
				latitude=loc.getLatitude();
				longtitude=loc.getLongitude();
			}
		}
	}
}
