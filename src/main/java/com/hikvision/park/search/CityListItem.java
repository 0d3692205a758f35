package com.hikvision.park.search;

import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

/**
 * One row of the city list, bound as the "item" variable: the city's name, the first letter of
 * its pinyin, and the header id shared by the cities of one letter.
 */
public class CityListItem {

    public final ObservableField<String> name = new ObservableField<>();

    public final ObservableField<String> firstLetter = new ObservableField<>();

    /**
     * Cities that share a first letter carry the same header id, which groups them under one
     * header.
     */
    public final ObservableInt headerId = new ObservableInt();
}
