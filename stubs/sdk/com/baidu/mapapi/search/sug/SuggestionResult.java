// Stand-in for the Baidu search SDK's SuggestionResult (the SDK can't be had here): the place
// names SuggestionSearch suggests for a keyword.
package com.baidu.mapapi.search.sug;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class SuggestionResult extends SearchResult {
	private List<SuggestionInfo> allSuggestions=null;

	SuggestionResult(ERRORNO error,List<SuggestionInfo> allSuggestions){
		this.error=error;
		this.allSuggestions=allSuggestions;
	}

	/**
	 * The suggestions, null when there are none.
	 */
	public List<SuggestionInfo> getAllSuggestions(){
		return allSuggestions;
	}

	public static class SuggestionInfo {
		public String key=null;
		public String city=null;
		public LatLng pt=null;
	}
}
