// Stand-in for the Baidu search SDK's PoiResult (the SDK can't be had here): the places PoiSearch
// found.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.CityInfo;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class PoiResult extends SearchResult {
	private List<PoiInfo> allPoi=null;

	PoiResult(ERRORNO error,List<PoiInfo> allPoi){
		this.error=error;
		this.allPoi=allPoi;
	}

	/**
	 * The places found, null when none was.
	 */
	public List<PoiInfo> getAllPoi(){
		return allPoi;
	}

	/**
	 * The cities to choose from for an ambiguous keyword; the stand-in finds none ambiguous.
	 */
	public List<CityInfo> getSuggestCityList(){
		return null;
	}
}
