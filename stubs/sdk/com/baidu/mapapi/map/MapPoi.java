// Stand-in for the Baidu map SDK's MapPoi (the SDK can't be had here): a place tapped on the map.
// The stand-in map has none, so nothing is in it.
package com.baidu.mapapi.map;

public final class MapPoi {
	MapPoi(){
	}
}
