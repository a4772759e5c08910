// Stand-in for the Baidu map SDK's MapStatusUpdateFactory (the SDK can't be had here): makes the
// updates BaiduMap.setMapStatus and animateMapStatus apply.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapStatusUpdateFactory {
	/**
	 * Moves the centre to latLng.
	 */
	public static MapStatusUpdate newLatLng(LatLng latLng){
		return new MapStatusUpdate(latLng,Float.NaN);
	}

	/**
	 * Sets the zoom level.
	 */
	public static MapStatusUpdate zoomTo(float zoom){
		return new MapStatusUpdate(null,zoom);
	}
}
