// Stand-in for the Baidu map SDK's Marker (the SDK can't be had here): a point on the map, made by
// BaiduMap.addOverlay from MarkerOptions.
package com.baidu.mapapi.map;

import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;

public final class Marker extends Overlay {
	private LatLng position=null;
	private Bundle extraInfo=null;

	Marker(LatLng position,Bundle extraInfo){
		this.position=position;
		this.extraInfo=extraInfo;
	}

	public LatLng getPosition(){
		return position;
	}

	/**
	 * The bundle given to MarkerOptions.extraInfo, null when none was given.
	 */
	public Bundle getExtraInfo(){
		return extraInfo;
	}
}
