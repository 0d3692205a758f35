/*
 * Requests one parking's booking packages and passes that request to the base presenter's package
 * loading.
 */
package com.hikvision.park.book.bookberth;

import com.cloud.api.bean.BasePackage;
import com.hikvision.park.common.base.PackageOrderPresenter;

/**
 * Loads the booking packages of a parking.
 */
public class BookOrderCreatePresenter extends PackageOrderPresenter<BasePackage> {

    public void loadPackages(long parkId) {
        loadPackages(apiClient.listBasePackages(parkId));
    }
}
