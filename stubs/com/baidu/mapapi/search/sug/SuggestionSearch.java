// Stand-in for the Baidu search SDK's SuggestionSearch (com.baidu.mapapi.search.sug, not served
// by a registry). There is no search server: the places are a list kept by the stand-in (a few
// places in Meishan and Chengdu). A request keeps the places whose
// name contains the keyword, those in the requested city first, and hands them to the listener
// on the main thread.
package com.baidu.mapapi.search.sug;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class SuggestionSearch {
    private static final List<SuggestionResult.SuggestionInfo> PLACES = defaultPlaces();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetSuggestionResultListener listener;
    private boolean destroyed;

    private SuggestionSearch() {
    }

    public static SuggestionSearch newInstance() {
        return new SuggestionSearch();
    }

    private static List<SuggestionResult.SuggestionInfo> defaultPlaces() {
        return new ArrayList<>(Arrays.asList(
                place("洪雅县人民政府", "眉山市", "洪雅县", 29.9048, 103.3722),
                place("洪雅县人民医院", "眉山市", "洪雅县", 29.9066, 103.3748),
                place("洪雅汽车客运站", "眉山市", "洪雅县", 29.9012, 103.3690),
                place("洪雅中学", "眉山市", "洪雅县", 29.9080, 103.3800),
                place("洪雅县体育馆", "眉山市", "洪雅县", 29.9031, 103.3765),
                place("柳江古镇", "眉山市", "洪雅县", 29.7050, 103.3100),
                place("三苏祠", "眉山市", "东坡区", 30.0486, 103.8320),
                place("眉山东站", "眉山市", "东坡区", 30.0590, 103.8600),
                place("天府广场", "成都市", "青羊区", 30.6598, 104.0659),
                place("成都东站", "成都市", "成华区", 30.6300, 104.1400)));
    }

    private static SuggestionResult.SuggestionInfo place(String key, String city, String district,
                                                         double latitude, double longitude) {
        return new SuggestionResult.SuggestionInfo(key, city, district, new LatLng(latitude, longitude));
    }

    public void setOnGetSuggestionResultListener(OnGetSuggestionResultListener listener) {
        this.listener = listener;
    }

    /** False when the request cannot be sent (no keyword, or the search was destroyed). */
    public boolean requestSuggestion(SuggestionSearchOption option) {
        if (destroyed || option == null || TextUtils.isEmpty(option.keyword)) {
            return false;
        }
        String keyword = option.keyword.trim().toLowerCase(Locale.ROOT);
        List<SuggestionResult.SuggestionInfo> inCity = new ArrayList<>();
        List<SuggestionResult.SuggestionInfo> elsewhere = new ArrayList<>();
        for (SuggestionResult.SuggestionInfo info : PLACES) {
            if (info.key == null || !info.key.toLowerCase(Locale.ROOT).contains(keyword)) {
                continue;
            }
            if (TextUtils.equals(info.city, option.city)) {
                inCity.add(info);
            } else {
                elsewhere.add(info);
            }
        }
        inCity.addAll(elsewhere);
        // Every request succeeds here; the SDK's result can instead carry a search error and no
        // suggestions.
        SuggestionResult result = new SuggestionResult(inCity);
        handler.post(() -> {
            if (!destroyed && listener != null) {
                listener.onGetSuggestionResult(result);
            }
        });
        return true;
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }
}
