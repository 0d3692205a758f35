// Stand-in for the Baidu search SDK's OnGetSuggestionResultListener (com.baidu.mapapi.search.sug,
// not served by a registry).
package com.baidu.mapapi.search.sug;

public interface OnGetSuggestionResultListener {
    void onGetSuggestionResult(SuggestionResult result);
}
