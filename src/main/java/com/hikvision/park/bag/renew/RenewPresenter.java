package com.hikvision.park.bag.renew;

import com.cloud.api.bean.BagOrderInfo;
import com.cloud.api.bean.BagPackage;
import com.cloud.api.bean.PlateInfo;
import com.hikvision.park.common.base.PackageOrderPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the packages a bag order can be renewed with (the bag order's id, parking and plates go
 * with the request).
 */
public class RenewPresenter extends PackageOrderPresenter<BagPackage> {

    public void loadPackages(BagOrderInfo bagOrderInfo) {
        List<String> plateNos = new ArrayList<>();
        List<String> plateColors = new ArrayList<>();
        if (bagOrderInfo.getPlateInfos() != null) {
            for (PlateInfo plateInfo : bagOrderInfo.getPlateInfos()) {
                plateNos.add(plateInfo.getPlateNo());
                // The colors are sent as strings, index for index with the plate numbers. A null
                // color becomes "null".
                plateColors.add(String.valueOf(plateInfo.getPlateColor()));
            }
        }
        // A null or empty berth number sends 0, and any other sends 1.
        int hasBerth = bagOrderInfo.getBerthNo() == null || bagOrderInfo.getBerthNo().isEmpty() ? 0 : 1;
        loadPackages(apiClient.listBagPackages(bagOrderInfo.getBagId(), getParkId(bagOrderInfo), hasBerth,
                plateNos, plateColors));
    }

    /**
     * The parking of a bag order is the first of its parkings.
     */
    static Long getParkId(BagOrderInfo bagOrderInfo) {
        // Expects at least one parking. A null or empty list throws, and a null park id throws
        // when unboxed to long.
        return bagOrderInfo.getParkingInfos().get(0).getParkId();
    }
}
