// Stand-in for the Baidu search SDK's SearchResult (the SDK can't be had here): the base of the
// search results, telling whether the search found something.
package com.baidu.mapapi.search.core;

public class SearchResult {
	public ERRORNO error=null;

	public enum ERRORNO {
		NO_ERROR,RESULT_NOT_FOUND,AMBIGUOUS_KEYWORD
	}
}
