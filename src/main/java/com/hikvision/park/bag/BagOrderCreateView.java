/*
 * Lists what BagOrderCreatePresenter can ask the bag order screen to do. It can redraw parking,
 * plate, berth, package and date state, open the berth and package choosers and a confirmation,
 * and report empty results. Finally, createOrder starts payment. BagOrderCreateFragment implements
 * it.
 */
package com.hikvision.park.bag;

import com.cloud.api.bean.BagPackage;
import com.cloud.api.bean.Berth;
import com.cloud.api.bean.ParkingFloorInfo;
import com.cloud.api.bean.PlateInfo;

import java.util.List;

/**
 * Screen callbacks of the bag order form, driven by BagOrderCreatePresenter.
 */
public interface BagOrderCreateView {

    void showParkingInfo(String parkName, String parkAddr, boolean hasAssociatedParkings);

    void showPlates(List<PlateInfo> plates);

    void showNoPlateTip();

    /**
     * Each flag shows one berth type; the fragment checks the normal one whenever it is offered.
     */
    void showBerthTypes(boolean normal, boolean withLock);

    /**
     * berthNo must be non-null; in the fragment an empty value hides the berth row.
     */
    void showDefaultBerth(String berthNo, boolean canAutoLock);

    void showSelectedBerth(String berthNo, boolean hasBerth, boolean canAutoLock);

    void showNoFloorInfo();

    void showBerthChooser(List<ParkingFloorInfo> floors, Berth selectedBerth);

    void showBerthChooserWithPic(List<ParkingFloorInfo> floors, Berth selectedBerth);

    void showPackages(List<BagPackage> packages);

    void showPackageChooser(List<BagPackage> packages, int selectedPos);

    void showSelectedPackage(BagPackage bagPackage);

    void clearSelectedPackage();

    /**
     * Asks whether to keep only the first plate, since this package takes a single plate.
     */
    void showSinglePlateConfirm(BagPackage bagPackage);

    void showNoPackageAvailable(boolean onlyNewEnergyPlates);

    void showBagTime(String startTime, String endTime, boolean startTimeEditable);

    /**
     * The bounds use yyyy-MM-dd, the pattern the fragment parses for its date picker.
     */
    void setStartTimeRange(String minStartTime, String maxStartTime, String startTime);

    void showParkingRules(long parkId);

    void createOrder(int payType, long parkId, List<PlateInfo> plates, String berthNo, int berthType,
                     Integer pkgType, Integer duration, Integer price, String startTime, String endTime);
}
