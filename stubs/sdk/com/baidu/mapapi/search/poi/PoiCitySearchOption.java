// Stand-in for the Baidu search SDK's PoiCitySearchOption (the SDK can't be had here): what
// PoiSearch is to look for.
package com.baidu.mapapi.search.poi;

public class PoiCitySearchOption {
	String city=null;
	String keyword=null;

	public PoiCitySearchOption city(String city){
		this.city=city;
		return this;
	}

	public PoiCitySearchOption keyword(String keyword){
		this.keyword=keyword;
		return this;
	}
}
