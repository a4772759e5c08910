// Stand-in for the Baidu map SDK's Overlay (the SDK can't be had here): something BaiduMap keeps
// on the map, made from OverlayOptions.
package com.baidu.mapapi.map;

public abstract class Overlay {
	Overlay(){
	}
}
