// Stand-in for the Baidu search SDK's PoiDetailResult (the SDK can't be had here): the details of
// one place. The app asks for none and the stand-in PoiSearch makes none, so it holds no position.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailResult extends SearchResult {
	public LatLng getLocation(){
		return null;
	}
}
