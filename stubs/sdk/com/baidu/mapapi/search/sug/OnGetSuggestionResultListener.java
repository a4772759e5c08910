// Stand-in for the Baidu search SDK's OnGetSuggestionResultListener (the SDK can't be had here):
// receives SuggestionSearch's results.
package com.baidu.mapapi.search.sug;

public interface OnGetSuggestionResultListener {
	void onGetSuggestionResult(SuggestionResult result);
}
