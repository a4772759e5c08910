package believe.can.woxiangwoxing.server;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import believe.can.woxiangwoxing.util.LocationListener;

public class LocationReceiver extends BroadcastReceiver {
	private LocationListener listener=null;
	
	public void setListener(LocationListener listener){
		this.listener=listener;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		// Only broadcasts whose action is the LocationServer class name reach the listener;
		// setListener must be called before one arrives.
		if(intent!=null&&"believe.can.woxiangwoxing.server.LocationServer".equals(intent.getAction()))
			listener.onReceived(intent);
	}

}
