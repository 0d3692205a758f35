/*
 * Base binding for one city-list row: it holds the city name TextView and the bound CityListItem
 * and leaves change tracking and text updates to its subclass.
 */
package com.hikvision.park.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.hikvision.park.search.CityListItem;

public abstract class SearchCityListItemLayoutBinding extends ViewDataBinding {
    @NonNull
    public final TextView cityNameTv;

    /**
     * Set through setItem and read whenever the row text is rebuilt.
     */
    @Bindable
    protected CityListItem item;

    protected SearchCityListItemLayoutBinding(final Object bindingComponent, final View root, final int localFieldCount, final TextView cityNameTv) {
        super(bindingComponent, root, localFieldCount);
        this.cityNameTv = cityNameTv;
    }

}
