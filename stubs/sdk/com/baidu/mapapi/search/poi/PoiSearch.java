// Stand-in for the Baidu search SDK's PoiSearch (the SDK can't be had here): finds the places of
// the stand-ins' list (see PlaceList) whose names contain the keyword. The list is small and in
// one region, so the option's city does not narrow the search.
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.PlaceList;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class PoiSearch {
	private OnGetPoiSearchResultListener listener=null;
	private Handler handler=new Handler(Looper.getMainLooper());

	private PoiSearch(){
	}

	public static PoiSearch newInstance(){
		return new PoiSearch();
	}

	public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener){
		this.listener=listener;
	}

	/**
	 * Starts the search; the result reaches the listener on the main thread.
	 */
	public boolean searchInCity(PoiCitySearchOption option){
		List<PoiInfo> found=PlaceList.search(option.keyword);
		final PoiResult result;
		if(found.size()>0){
			result=new PoiResult(SearchResult.ERRORNO.NO_ERROR,found);
		}else{
			result=new PoiResult(SearchResult.ERRORNO.RESULT_NOT_FOUND,null);
		}
		handler.post(new Runnable() {
			public void run() {
				if(listener!=null){
					listener.onGetPoiResult(result);
				}
			}
		});
		return true;
	}

	/**
	 * Drops the listener and any result not delivered yet.
	 */
	public void destroy(){
		handler.removeCallbacksAndMessages(null);
		listener=null;
	}
}
