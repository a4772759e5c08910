// Stand-in for the Baidu map SDK's UiSettings (the SDK can't be had here): the map's own controls,
// which the stand-in map does not draw.
package com.baidu.mapapi.map;

public final class UiSettings {
	UiSettings(){
	}

	public void setCompassEnabled(boolean enabled){
	}
}
