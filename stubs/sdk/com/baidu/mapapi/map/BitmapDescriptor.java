// Stand-in for the Baidu map SDK's BitmapDescriptor (the SDK can't be had here): a marker icon,
// which the stand-in map does not draw.
package com.baidu.mapapi.map;

public final class BitmapDescriptor {
	BitmapDescriptor(){
	}

	/**
	 * No bitmap is held, so there is nothing to release.
	 */
	public void recycle(){
	}
}
