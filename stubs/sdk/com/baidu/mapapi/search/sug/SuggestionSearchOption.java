// Stand-in for the Baidu search SDK's SuggestionSearchOption (the SDK can't be had here): what
// SuggestionSearch is to complete.
package com.baidu.mapapi.search.sug;

public class SuggestionSearchOption {
	String keyword=null;
	String city=null;

	public SuggestionSearchOption keyword(String keyword){
		this.keyword=keyword;
		return this;
	}

	public SuggestionSearchOption city(String city){
		this.city=city;
		return this;
	}
}
