// Stand-in for the Baidu search SDK's ReverseGeoCodeResult (the SDK can't be had here): the
// answer to a reverse look-up. The app asks for none and the stand-in GeoCoder makes none, so it
// holds no position.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

public class ReverseGeoCodeResult extends SearchResult {
	public LatLng getLocation(){
		return null;
	}
}
