// Stand-in for the Baidu map SDK's BitmapDescriptorFactory (the SDK can't be had here): gives
// plain icons.
package com.baidu.mapapi.map;

public class BitmapDescriptorFactory {
	public static BitmapDescriptor fromResource(int resourceId){
		return new BitmapDescriptor();
	}
}
