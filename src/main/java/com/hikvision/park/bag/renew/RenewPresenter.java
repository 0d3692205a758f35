package com.hikvision.park.bag.renew;

import com.cloud.api.bean.BagOrderInfo;
import com.cloud.api.bean.BagPackage;
import com.cloud.api.bean.PlateInfo;
import com.hikvision.park.common.base.BasePresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the packages a bag order can be renewed with (the bag order's id, parking and plates go
 * with the request) and keeps the chosen one.
 */
public class RenewPresenter extends BasePresenter<RenewActivity> {

    private final List<BagPackage> packages = new ArrayList<>();
    private int selectedPos = -1;

    public void loadPackages(BagOrderInfo bagOrderInfo) {
        List<String> plateNos = new ArrayList<>();
        List<String> plateColors = new ArrayList<>();
        if (bagOrderInfo.getPlateInfos() != null) {
            for (PlateInfo plateInfo : bagOrderInfo.getPlateInfos()) {
                plateNos.add(plateInfo.getPlateNo());
                plateColors.add(String.valueOf(plateInfo.getPlateColor()));
            }
        }
        int hasBerth = bagOrderInfo.getBerthNo() == null || bagOrderInfo.getBerthNo().isEmpty() ? 0 : 1;
        request(apiClient.getBagOrderAmount(bagOrderInfo.getBagId(), getParkId(bagOrderInfo), hasBerth,
                plateNos, plateColors), response -> {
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

    public BagPackage getSelectedPackage() {
        return selectedPos >= 0 && selectedPos < packages.size() ? packages.get(selectedPos) : null;
    }

    /**
     * The parking of a bag order is the first of its parkings.
     */
    /**
     * The user's balance, which the pay method dialog offers only when it covers the cost
     * (order type 1: a bag).
     */
    public void loadBalance(BagOrderInfo bagOrderInfo, io.reactivex.functions.Consumer<Integer> onBalance) {
        request(apiClient.getPaymentCapacity(getParkId(bagOrderInfo), 1), capacity -> onBalance.accept(capacity.getBalance()));
    }

    static Long getParkId(BagOrderInfo bagOrderInfo) {
        return bagOrderInfo.getParkingInfos() == null || bagOrderInfo.getParkingInfos().isEmpty()
                ? null : bagOrderInfo.getParkingInfos().get(0).getParkId();
    }
}
