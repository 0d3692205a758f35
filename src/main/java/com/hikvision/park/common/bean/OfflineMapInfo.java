package com.hikvision.park.common.bean;

import androidx.databinding.BaseObservable;

/**
 * A city of the offline map; the city header binds its name (property id 5).
 */
public class OfflineMapInfo extends BaseObservable {

    private String cityName;

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
        // Each set refreshes the bound header, even when the name is unchanged.
        notifyPropertyChanged(5);
    }
}
