// Stand-in for the Baidu search SDK's PoiInfo (the SDK can't be had here): one place of the list
// the stand-in searches know (see PlaceList). The list holds no street addresses, so address is
// the place's city.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public class PoiInfo {
	public String name=null;
	public String city=null;
	public String address=null;
	public LatLng location=null;
}
