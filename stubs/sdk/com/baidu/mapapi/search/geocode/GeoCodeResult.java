// Stand-in for the Baidu search SDK's GeoCodeResult (the SDK can't be had here): the position
// GeoCoder found for an address.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {
	private LatLng location=null;

	GeoCodeResult(ERRORNO error,LatLng location){
		this.error=error;
		this.location=location;
	}

	/**
	 * The position found, null when none was.
	 */
	public LatLng getLocation(){
		return location;
	}
}
