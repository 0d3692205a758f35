/*
 * Callbacks SearchPresenter uses to update the search screen: show methods hand over lists to
 * display, refresh methods redisplay them after in-place changes, and two methods deliver the
 * chosen place.
 */
package com.hikvision.park.search;

import com.hikvision.park.common.bean.SearchElement;

import java.util.List;

interface SearchView {

    void showLocateCity(String locateCity);

    void returnSearchResult(SearchElement item);

    void openParkingResult(SearchElement item);

    void showSearchHistory(List<SearchElement> items);

    void refreshSuggestions();

    void showCityList(List<CityListItem> cities);

    void refreshHistory();

    void showSuggestionList(List<SearchElement> items);
}
