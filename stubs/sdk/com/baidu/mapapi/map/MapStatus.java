// Stand-in for the Baidu map SDK's MapStatus (the SDK can't be had here): the map's centre and
// zoom level at one moment.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapStatus {
	public final LatLng target;
	public final float zoom;

	MapStatus(LatLng target,float zoom){
		this.target=target;
		this.zoom=zoom;
	}
}
