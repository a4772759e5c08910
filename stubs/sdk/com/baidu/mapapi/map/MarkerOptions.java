// Stand-in for the Baidu map SDK's MarkerOptions (the SDK can't be had here): position and extra
// information of a marker. Icon and animation are taken but not drawn.
package com.baidu.mapapi.map;

import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;

public final class MarkerOptions extends OverlayOptions {
	private LatLng position=null;
	private Bundle extraInfo=null;

	public MarkerOptions position(LatLng position){
		this.position=position;
		return this;
	}

	public MarkerOptions icon(BitmapDescriptor icon){
		return this;
	}

	public MarkerOptions extraInfo(Bundle extraInfo){
		this.extraInfo=extraInfo;
		return this;
	}

	public MarkerOptions animateType(MarkerAnimateType type){
		return this;
	}

	Overlay createOverlay(){
		return new Marker(position,extraInfo);
	}

	public enum MarkerAnimateType {
		drop,grow
	}
}
