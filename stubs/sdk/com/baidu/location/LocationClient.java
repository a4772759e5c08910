// Stand-in for the Baidu location SDK's LocationClient (the SDK can't be had here). It stands for
// the device's position: the fix is read from the Java system properties baidu.location.lat and
// baidu.location.lng, and with either of them unset there is no fix.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
	private List<BDLocationListener> listeners=new ArrayList<BDLocationListener>();
	private LocationClientOption option=null;
	private Handler handler=new Handler(Looper.getMainLooper());

	public LocationClient(Context context){
	}

	public void registerLocationListener(BDLocationListener listener){
		listeners.add(listener);
	}

	public void setLocOption(LocationClientOption option){
		this.option=option;
	}

	/**
	 * Delivers the fix, when one is set, once to every registered listener on the main thread.
	 */
	public void start(){
		String lat=System.getProperty("baidu.location.lat");
		String lng=System.getProperty("baidu.location.lng");
		if(lat==null||lng==null){
			return;
		}
		final BDLocation location=new BDLocation(Double.parseDouble(lat),Double.parseDouble(lng));
		handler.post(new Runnable() {
			public void run() {
				for(BDLocationListener listener:listeners){
					listener.onReceiveLocation(location);
				}
			}
		});
	}

	/**
	 * Drops a fix that has not been delivered yet.
	 */
	public void stop(){
		handler.removeCallbacksAndMessages(null);
	}
}
