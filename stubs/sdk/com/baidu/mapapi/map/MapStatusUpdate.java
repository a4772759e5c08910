// Stand-in for the Baidu map SDK's MapStatusUpdate (the SDK can't be had here): a change of the
// map's centre or of its zoom level, made by MapStatusUpdateFactory.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapStatusUpdate {
	// null when the update keeps the centre
	private LatLng target=null;
	// NaN when the update keeps the zoom level
	private float zoom=Float.NaN;

	MapStatusUpdate(LatLng target,float zoom){
		this.target=target;
		this.zoom=zoom;
	}

	MapStatus applyTo(MapStatus status){
		return new MapStatus(target!=null?target:status.target,Float.isNaN(zoom)?status.zoom:zoom);
	}
}
