/*
 * Orders CityInfo entries by their first-letter string, so cities with the same initial sort
 * together.
 */
package com.hikvision.park.search;

import com.cloud.api.bean.CityInfo;

import java.util.Comparator;

class CityFirstLetterComparator implements Comparator<CityInfo> {

    @Override
    public int compare(CityInfo o1, CityInfo o2) {
        return o1.getFirstLetter().compareTo(o2.getFirstLetter());
    }

}
