package com.hikvision.park.common.base;

import com.cloud.api.bean.BasePackage;
import com.cloud.api.response.ApiCallback;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the packages a parking offers for an order (a booking, a bag renewal) and the chosen one,
 * for its PackageOrderActivity.
 */
public class PackageOrderPresenter<K extends BasePackage> extends BasePresenter<PackageOrderActivity<K, ?>> {

    private final List<K> packages = new ArrayList<>();
    private int selectedPos = -1;

    /**
     * Shows the packages the request answers, the first one chosen.
     */
    protected void loadPackages(Single<ApiCallback<K>> packagesRequest) {
        request(packagesRequest, response -> {
            // Cleared first so a reload replaces the old list instead of appending to it.
            packages.clear();
            if (response.getList() != null) {
                packages.addAll(response.getList());
            }
            if (packages.isEmpty()) {
                // Reset so getSelectedPackage returns null while nothing is offered.
                selectedPos = -1;
                getViewOrNull().showNoPackage();
            } else {
                selectPackage(0);
            }
        });
    }

    public void choosePackage() {
        if (!packages.isEmpty()) {
            getViewOrNull().showPackageChooser(packages, selectedPos);
        }
    }

    /**
     * position must index packages, or get throws.
     */
    public void selectPackage(int position) {
        selectedPos = position;
        getViewOrNull().showPackage(packages.get(position));
    }

    public K getSelectedPackage() {
        // Null when nothing is chosen or the list has shrunk below the chosen index.
        return selectedPos >= 0 && selectedPos < packages.size() ? packages.get(selectedPos) : null;
    }
}
