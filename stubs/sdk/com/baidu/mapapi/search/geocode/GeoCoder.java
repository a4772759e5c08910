// Stand-in for the Baidu search SDK's GeoCoder (the SDK can't be had here): finds the address in
// the stand-ins' list of places (see PlaceList) by its exact name. The list is small and in one
// region, so the option's city does not narrow the look-up.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.PlaceList;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

public class GeoCoder {
	private OnGetGeoCoderResultListener listener=null;
	private Handler handler=new Handler(Looper.getMainLooper());

	private GeoCoder(){
	}

	public static GeoCoder newInstance(){
		return new GeoCoder();
	}

	public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener){
		this.listener=listener;
	}

	/**
	 * Starts the look-up; the result reaches the listener on the main thread.
	 */
	public boolean geocode(GeoCodeOption option){
		PoiInfo place=PlaceList.find(option.address);
		final GeoCodeResult result;
		if(place!=null){
			result=new GeoCodeResult(SearchResult.ERRORNO.NO_ERROR,place.location);
		}else{
			result=new GeoCodeResult(SearchResult.ERRORNO.RESULT_NOT_FOUND,null);
		}
		handler.post(new Runnable() {
			public void run() {
				if(listener!=null){
					listener.onGetGeoCodeResult(result);
				}
			}
		});
		return true;
	}
}
