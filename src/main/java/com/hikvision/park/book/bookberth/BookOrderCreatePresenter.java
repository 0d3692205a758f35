package com.hikvision.park.book.bookberth;

import com.cloud.api.bean.BasePackage;
import com.hikvision.park.common.base.BasePresenter;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the booking packages of a parking and keeps the chosen one.
 */
public class BookOrderCreatePresenter extends BasePresenter<BookOrderCreateActivity> {

    private final List<BasePackage> packages = new ArrayList<>();
    private int selectedPos = -1;

    public void loadPackages(long parkId) {
        request(apiClient.listBasePackages(parkId), response -> {
            packages.clear();
            if (response.getList() != null) {
                packages.addAll(response.getList());
            }
            if (packages.isEmpty()) {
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

    public void selectPackage(int position) {
        selectedPos = position;
        getViewOrNull().showPackage(packages.get(position));
    }

    /**
     * The user's balance, which the pay method dialog offers only when it covers the cost
     * (order type 2: a booking).
     */
    public void loadBalance(long parkId, Consumer<Integer> onBalance) {
        request(apiClient.getPaymentCapacity(parkId, 2), capacity -> onBalance.accept(capacity.getBalance()));
    }

    public BasePackage getSelectedPackage() {
        return selectedPos >= 0 && selectedPos < packages.size() ? packages.get(selectedPos) : null;
    }
}
