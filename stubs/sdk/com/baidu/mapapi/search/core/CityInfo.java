// Stand-in for the Baidu search SDK's CityInfo (the SDK can't be had here): a city suggested for an
// ambiguous keyword. The stand-in PoiSearch finds no keyword ambiguous, so it makes none.
package com.baidu.mapapi.search.core;

public class CityInfo {
	public String city=null;
}
