/*
 * Holds the search screen's data and logic. It queries the map SDK's suggestion search limited to
 * the current city, keeps a history of up to maxHistorySize places in shared preferences, and
 * loads the city list from the API sorted by pinyin initial. The view receives lists that the
 * presenter later refills in place, so after the first show call a refresh is enough. currentCity
 * starts as the located city and changes through selectCity. Picking an item saves it to history,
 * then either returns it or opens parking results, depending on the business type.
 */
package com.hikvision.park.search;

import android.text.TextUtils;

import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.cloud.api.bean.CityInfo;
import com.hikvision.common.logging.PLog;
import com.hikvision.common.util.Cn2Spell;
import com.hikvision.common.util.SPUtils;
import com.hikvision.park.common.base.BasePresenter;
import com.hikvision.park.common.bean.SearchElement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SearchPresenter extends BasePresenter<SearchView> implements OnGetSuggestionResultListener {

    private String locateCity;
    private String currentCity;
    private int businessType;
    private List<SearchElement> historyItems = new ArrayList<>();
    private List<SearchElement> suggestionItems = new ArrayList<>();
    private List<CityInfo> cityInfos = new ArrayList<>();
    /**
     * The first non-empty result builds the list through showSuggestionList; later results only
     * refresh it, because the same list object is refilled.
     */
    private boolean firstSuggestion = true;
    private int maxHistorySize = 10;
    private SuggestionSearch suggestionSearch;

    public SearchPresenter() {
        // Suggestion results arrive asynchronously in onGetSuggestionResult on this presenter.
        suggestionSearch = SuggestionSearch.newInstance();
        suggestionSearch.setOnGetSuggestionResultListener(this);
    }
    /**
     * History is stored as "name,address,lng,lat;" records, oldest first. A record already present
     * moves to the end: "A;B;C;" saving B becomes "A;C;B;". A new record is appended after the
     * oldest is dropped when 10 are stored. If the match is already last, j never reaches the last
     * index while differing from i, so the string stays as read, which already has it last.
     */
    private void saveSearchHistory(SearchElement item) {
        StringBuilder content = new StringBuilder();
        content.append(item.getName());
        content.append(",");
        content.append(item.getAddress());
        content.append(",");
        content.append(item.getLongitude());
        content.append(",");
        content.append(item.getLatitude());
        String historyContent = (String) SPUtils.get(getContext(), "SEARCH_HISTORY", "");
        // split drops trailing empty strings, so "A;B;" gives 2 records. An empty history gives
        // one empty record, which matches nothing, so the new record is simply appended.
        String[] historyRecords = historyContent.split(";");
        StringBuilder newContent = new StringBuilder();
        boolean exist = false;
        for (int i = 0; i < historyRecords.length; i++) {
            if (historyRecords[i].equals(content.toString())) {
                exist = true;
                newContent.setLength(0);
                for (int j = 0; j < historyRecords.length; j++) {
                    if (j != i) {
                        newContent.append(historyRecords[j] + ";");
                        if (j == historyRecords.length - 1) {
                            // The matched record is written after the last other record, which
                            // moves it to the newest slot.
                            newContent.append(historyRecords[i] + ";");
                            historyContent = newContent.toString();
                        }
                    }
                }
            }
        }
        if (!exist) {
            // 处理：超过指定容量，先删除最久查询记录
            if (historyRecords.length >= maxHistorySize) {
                newContent.setLength(0);
                // With 10 records this keeps records 2 to 10, and the append below brings the
                // count back to 10.
                for (int i = 0; i < historyRecords.length - 1; i++) {
                    newContent.append(historyRecords[i + 1] + ";");
                }
                historyContent = newContent.toString();
            }
            // 追加
            StringBuilder record = new StringBuilder(historyContent);
            record.append(content.toString()).append(";");
            historyContent = record.toString();
        }
        SPUtils.put(getContext(), "SEARCH_HISTORY", historyContent);
    }

    public void setLocateCity(String locateCity) {
        // Resets the current city as well, so the presenter starts out searching in the located
        // city.
        this.currentCity = this.locateCity = locateCity;
    }

    public void setBusinessType(int businessType) {
        this.businessType = businessType;
    }

    @Override
    public void onGetSuggestionResult(SuggestionResult suggestionResult) {
        // The view may already be detached when the async result arrives.
        if (getViewOrNull() == null) {
            return;
        }
        if (suggestionResult == null
            || suggestionResult.getAllSuggestions() == null) {
            return;
        }
        if (suggestionResult.getAllSuggestions().size() > 0) {
            // The old list is cleared only when the response has entries, so an empty response
            // keeps the previous suggestions.
            suggestionItems.clear();
            for (SuggestionResult.SuggestionInfo info : suggestionResult.getAllSuggestions()) {
                // Entries without a coordinate are skipped, because picking an item needs a
                // longitude and latitude.
                if (info.pt != null) {
                    // 非当前城市内的建议不显示
                    if (!TextUtils.equals(info.city, currentCity)) {
                        continue;
                    }
                    SearchElement item = new SearchElement();
                    item.setName(info.key);
                    // The address is the city and district joined without a separator.
                    item.setAddress(info.city + info.district);
                    item.setLongitude(String.valueOf(info.pt.longitude));
                    item.setLatitude(String.valueOf(info.pt.latitude));
                    suggestionItems.add(item);
                }
            }
            if (firstSuggestion) {
                firstSuggestion = false;
                getViewOrNull().showSuggestionList(suggestionItems);
            } else {
                getViewOrNull().refreshSuggestions();
            }
        } else {
            PLog.w("Not get any suggestion result");
        }
    }

    public void selectCity(int position) {
        // -1 means the located city. In both branches an unchanged city returns early, so the view
        // is not told again.
        if (position == -1) {
            if (TextUtils.equals(currentCity, locateCity)) {
                return;
            }
            currentCity = this.locateCity;
        } else {
            // position indexes cityInfos, which is in the same order as the rows the view shows.
            if (TextUtils.equals(currentCity, cityInfos.get(position).getCityName())) {
                return;
            }
            currentCity = cityInfos.get(position).getCityName();
        }
        getViewOrNull().showLocateCity(currentCity);
    }

    public void clearSearchHistory() {
        // Clears both storage and memory. The view's adapter holds this same list, so the refresh
        // shows it empty, and a later loadSearchHistory can reload it.
        SPUtils.remove(getContext(), "SEARCH_HISTORY");
        historyItems.clear();
        getViewOrNull().refreshHistory();
    }

    public void onItemClick(int type, int position) {
        SearchElement item;
        // Type 0 is the history list; any other type is the suggestion list.
        if (type == 0) {
            item = historyItems.get(position);
        } else {
            item = suggestionItems.get(position);
        }
        // Only the stored history is updated; historyItems keeps its order, and both view outcomes
        // below close the activity.
        saveSearchHistory(item);
        // Business type 0 returns the place to the caller; any other type opens the parking result
        // screen.
        if (businessType == 0) {
            getViewOrNull().returnSearchResult(item);
        } else {
            getViewOrNull().openParkingResult(item);
        }
    }

    public void requestSuggestion(String str) {
        if (TextUtils.isEmpty(currentCity)) {
            PLog.w("Set city is empty");
            return;
        }
        // Sends the request asynchronously; the result arrives in onGetSuggestionResult.
        suggestionSearch.requestSuggestion(new SuggestionSearchOption().keyword(str).city(currentCity));
    }

    public void loadSearchHistory() {
        // The history loads once per presenter, although onResume calls this each time.
        if (historyItems.size() > 0) {
            PLog.i("Search history list has loaded");
            return;
        }
        String historyContent = (String) SPUtils.get(getContext(), "SEARCH_HISTORY", "");
        if (TextUtils.isEmpty(historyContent)) {
            PLog.i("Search history is empty");
            return;
        }
        String[] historyRecords = historyContent.split(";");
        if (historyRecords.length > 0) {
            // 倒序遍历，最近的记录在前
            for (int i = 0; i < historyRecords.length; i++) {
                // Reads the records back to front, so "A;B;C;" is listed as C, B, A. Records with
                // fewer than four fields are skipped.
                String[] fields = historyRecords[historyRecords.length - 1 - i].split(",");
                if (fields.length >= 4) {
                    SearchElement item = new SearchElement();
                    item.setName(fields[0]);
                    item.setAddress(fields[1]);
                    item.setLongitude(fields[2]);
                    item.setLatitude(fields[3]);
                    historyItems.add(item);
                }
            }
            // The view is called even if every record was skipped; with an empty list it hides the
            // history panel.
            getViewOrNull().showSearchHistory(historyItems);
        }
    }

    public void loadCityList() {
        // The city list is fetched once per presenter, although onResume calls this each time.
        if (cityInfos.size() > 0) {
            PLog.i("City list has loaded");
            return;
        }
        request(apiClient.listCities(0),
            page -> {
                cityInfos.addAll(page.getList());
                if (cityInfos.size() > 0) {
                    for (CityInfo info : cityInfos) {
                        // The initial is upper-cased, and its character code becomes the header
                        // id, so "B" gives 66 and all B cities share one header.
                        String firstLetter = Cn2Spell.getPinYinFirstLetter(info.getCityName()).toUpperCase();
                        info.setFirstLetter(firstLetter);
                        info.setHeaderId((int) firstLetter.charAt(0));
                    }
                    // Collections.sort is stable, so cities with the same initial keep the order
                    // the API returned.
                    Collections.sort(cityInfos, new CityFirstLetterComparator());
                }

                // The rows are built in the same order as cityInfos, so a row index can be used
                // directly in selectCity.
                List<CityListItem> cityListItems = new ArrayList<>();
                for (CityInfo info : cityInfos) {
                    CityListItem item = new CityListItem();
                    item.name.set(info.getCityName());
                    item.firstLetter.set(info.getFirstLetter());
                    item.headerId.set(info.getHeaderId());
                    cityListItems.add(item);
                }
                getViewOrNull().showCityList(cityListItems);
            }
        );
    }
}
