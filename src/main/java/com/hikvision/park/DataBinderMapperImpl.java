/*
 * Turns a view inflated from one of two data-binding layouts into its generated binding, after
 * checking the root view's tag. The layout id picks the branch. A tag that does not match that
 * layout's expected value throws IllegalArgumentException, and any other layout id returns null.
 */
package com.hikvision.park;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hikvision.park.databinding.SearchCityListHeaderCityFirstLetterBindingImpl;
import com.hikvision.park.databinding.SearchCityListItemLayoutBindingImpl;
import com.hikvision.park.hongya.R;

/**
 * Maps the data-binding layouts that CityListStickyAdapter inflates to their committed bindings;
 * each layout's root carries the tag "layout/<name>_0".
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        Object tag = view.getTag();
        if (layoutId == R.layout.search_city_list_item_layout) {
            if ("layout/search_city_list_item_layout_0".equals(tag)) {
                return new SearchCityListItemLayoutBindingImpl(bindingComponent, view);
            }
            // The tag is compared with equals on the literal, so a null tag also lands here and
            // the message reads "Received: null".
            throw new IllegalArgumentException("The tag for search_city_list_item_layout is invalid. Received: " + tag);
        }
        if (layoutId == R.layout.search_city_list_header_city_first_letter) {
            if ("layout/search_city_list_header_city_first_letter_0".equals(tag)) {
                return new SearchCityListHeaderCityFirstLetterBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for search_city_list_header_city_first_letter is invalid. Received: " + tag);
        }
        // Layout ids other than the two handled above yield null rather than an exception.
        return null;
    }
}
