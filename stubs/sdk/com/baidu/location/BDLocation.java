// Stand-in for the Baidu location SDK's BDLocation (the SDK can't be had here): one position fix
// as LocationClient reports it.
package com.baidu.location;

public class BDLocation {
	private double latitude=0;
	private double longitude=0;

	BDLocation(double latitude,double longitude){
		this.latitude=latitude;
		this.longitude=longitude;
	}

	public double getLatitude(){
		return latitude;
	}

	public double getLongitude(){
		return longitude;
	}

	/**
	 * Accuracy in metres; the fixes of this stand-in are taken as exact.
	 */
	public float getRadius(){
		return 0;
	}
}
