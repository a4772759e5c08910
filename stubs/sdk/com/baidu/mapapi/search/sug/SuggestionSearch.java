// Stand-in for the Baidu search SDK's SuggestionSearch (the SDK can't be had here): suggests the
// places of the stand-ins' list (see PlaceList) whose names contain the keyword. The list is small
// and in one region, so the option's city does not narrow the suggestions.
package com.baidu.mapapi.search.sug;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.PlaceList;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class SuggestionSearch {
	private OnGetSuggestionResultListener listener=null;
	private Handler handler=new Handler(Looper.getMainLooper());

	private SuggestionSearch(){
	}

	public static SuggestionSearch newInstance(){
		return new SuggestionSearch();
	}

	public void setOnGetSuggestionResultListener(OnGetSuggestionResultListener listener){
		this.listener=listener;
	}

	/**
	 * Starts the request; the result reaches the listener on the main thread.
	 */
	public boolean requestSuggestion(SuggestionSearchOption option){
		List<SuggestionResult.SuggestionInfo> suggestions=new ArrayList<SuggestionResult.SuggestionInfo>();
		for(PoiInfo place:PlaceList.search(option.keyword)){
			SuggestionResult.SuggestionInfo info=new SuggestionResult.SuggestionInfo();
			info.key=place.name;
			info.city=place.city;
			info.pt=place.location;
			suggestions.add(info);
		}
		final SuggestionResult result;
		if(suggestions.size()>0){
			result=new SuggestionResult(SearchResult.ERRORNO.NO_ERROR,suggestions);
		}else{
			result=new SuggestionResult(SearchResult.ERRORNO.RESULT_NOT_FOUND,null);
		}
		handler.post(new Runnable() {
			public void run() {
				if(listener!=null){
					listener.onGetSuggestionResult(result);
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
