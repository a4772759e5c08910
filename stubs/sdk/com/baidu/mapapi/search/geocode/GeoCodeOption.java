// Stand-in for the Baidu search SDK's GeoCodeOption (the SDK can't be had here): what GeoCoder is
// to look up.
package com.baidu.mapapi.search.geocode;

public class GeoCodeOption {
	String city=null;
	String address=null;

	public GeoCodeOption city(String city){
		this.city=city;
		return this;
	}

	public GeoCodeOption address(String address){
		this.address=address;
		return this;
	}
}
