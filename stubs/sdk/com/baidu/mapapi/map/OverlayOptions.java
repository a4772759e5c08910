// Stand-in for the Baidu map SDK's OverlayOptions (the SDK can't be had here): the description of
// an overlay that BaiduMap.addOverlay turns into one.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
	OverlayOptions(){
	}

	abstract Overlay createOverlay();
}
