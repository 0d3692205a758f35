/*
 * Base binding for the city-list header: it holds the letter TextView and the bound CityListItem
 * and leaves change tracking and text updates to its subclass.
 */
package com.hikvision.park.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.hikvision.park.search.CityListItem;

public abstract class SearchCityListHeaderCityFirstLetterBinding extends ViewDataBinding {
    @NonNull
    public final TextView cityFirstLetterTv;

    /**
     * Written by the subclass's setItem and read in its executeBindings.
     */
    @Bindable
    protected CityListItem item;

    protected SearchCityListHeaderCityFirstLetterBinding(final Object bindingComponent, final View root, final int localFieldCount, final TextView cityFirstLetterTv) {
        super(bindingComponent, root, localFieldCount);
        this.cityFirstLetterTv = cityFirstLetterTv;
    }

}
