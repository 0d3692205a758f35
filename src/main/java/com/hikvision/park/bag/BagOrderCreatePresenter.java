/*
 * Holds the state of a bag order being built (plates, berth, package list, chosen package and
 * start time) and updates the view from it. initParams must run before attachView, which throws
 * otherwise. loadInitialData then fetches parking info and berth lock capacity, and the capacity
 * response starts the first package request, which selects the first package. User actions such as
 * setPlates, setBerth, selectPackage and setStartTime change the state and call back into the
 * view; requestPackages re-fetches packages, and its op code decides between opening a chooser and
 * auto-selecting. submitOrder passes every derived value to the view's createOrder.
 */
package com.hikvision.park.bag;

import android.text.TextUtils;

import com.cloud.api.bean.BagPackage;
import com.cloud.api.bean.Berth;
import com.cloud.api.bean.BerthBusiCapacity;
import com.cloud.api.bean.ParkingFloorInfo;
import com.cloud.api.bean.PlateInfo;
import com.hikvision.common.logging.PLog;
import com.hikvision.park.common.base.BasePresenter;
import com.hikvision.park.common.util.DateOffsetUtil;

import java.util.ArrayList;
import java.util.List;

public class BagOrderCreatePresenter extends BasePresenter<BagOrderCreateView> {

    /**
     * Set by initParams and sent with every API request made here.
     */
    private long parkId;
    private String locateCity;
    private String businessType;
    // Current status
    private List<PlateInfo> plateInfoList = new ArrayList<>();
    /**
     * Packages from the latest response. requestPackages replaces the contents, while
     * requestPackagesWithLock appends to them.
     */
    private List<BagPackage> packageList = new ArrayList<>();
    /**
     * Set only by the capacity response in loadInitialData. updateLockCapacityView and
     * checkLockCapacity read it, so checkLockCapacity must not run before that response arrives.
     */
    private BerthBusiCapacity berthCapacity;
    private Berth berth;
    /**
     * Start time picked by the user. It is null whenever the selected package shows only its
     * default times.
     */
    private String startTime;
    private BagPackage selectedPackage;

    /**
     * Set once the first capacity-driven package load returns a non-empty list. attachView checks
     * it to reload packages when nothing is selected.
     */
    private boolean packagesLoaded = false;
    private boolean paramsInitialized = false;

    /**
     * A type 1 package ends its duration after the effective start time, computed through
     * DateOffsetUtil.shiftDate. Other types use the package's default end time, and with no
     * selection the result is an empty string.
     */
    private String getPackageEndTime() {
        if (selectedPackage == null) {
            return "";
        }
        return selectedPackage.getPkgType() == 1 ?
                DateOffsetUtil.shiftDate(getSelectedStartTime(), selectedPackage.getDuration()) :
                selectedPackage.getDefaultEndTime();
    }

    /**
     * op is passed on to onPackagesLoaded: 1 opens the chooser and 2 selects the first package.
     * The lock flag sent is 1 when a numbered berth is chosen and 0 otherwise. Each plate adds its
     * number and colour in order, with duplicates kept. With no plates the request carries no
     * numbers and the single colour "1".
     */
    private void requestPackages(final int op) {
        List<String> plateNos = new ArrayList<>();
        List<String> plateColors = new ArrayList<>();
        if (plateInfoList.size() > 0) {
            for (PlateInfo plateInfo : plateInfoList) {
                plateNos.add(plateInfo.getPlateNo());
                plateColors.add(plateInfo.getPlateColor().toString());
            }
        } else {
            plateColors.add(String.valueOf(1));
        }
        request(apiClient.listBagPackages("", parkId, hasBerth() ? 1 : 0, plateNos, plateColors),
                listBagPackagesResponse -> {
            // The list is replaced, not merged, before the result is handled.
            packageList.clear();
            packageList.addAll(listBagPackagesResponse.getList());
            onPackagesLoaded(op);
        });
    }

    /**
     * The range test uses String.compareTo, so it matches time order only when all times share one
     * fixed-width format.
     */
    private String getSelectedStartTime() {
        if (selectedPackage == null) {
            return "";
        }
        // Only use startTime when pkgType == 1, start time not empty and within the package's start time range
        return selectedPackage.getPkgType() == 1
                && !TextUtils.isEmpty(startTime)
                && startTime.compareTo(selectedPackage.getMinStartTime()) >= 0
                && startTime.compareTo(selectedPackage.getMaxStartTime()) <= 0 ?
                startTime : selectedPackage.getDefaultStartTime();
    }

    /**
     * Requests floor info with the deduplicated plate colours. An empty or null list shows the
     * no-floor view. Otherwise the chooser with pictures is used if any floor has a picture URL,
     * and the current berth is passed in either case.
     */
    private void loadFloorInfo() {
        request(apiClient.listParkingFloors(parkId, 2,
                getPlateColors(), 1), listParkingFloorsResponse -> {
            List<ParkingFloorInfo> floorInfos = listParkingFloorsResponse.getList();
            if (floorInfos == null || floorInfos.isEmpty()) {
                getViewOrNull().showNoFloorInfo();
            } else {
                boolean hasValidImg = false;
                for (int i = 0; i < floorInfos.size(); i++) {
                    if (!TextUtils.isEmpty(floorInfos.get(i).getFloorPicURL())) {
                        hasValidImg = true;
                        break;
                    }
                }
                if (hasValidImg) {
                    getViewOrNull().showBerthChooserWithPic(floorInfos, berth);
                } else {
                    getViewOrNull().showBerthChooser(floorInfos, berth);
                }
            }
        });
    }

    private String getBerthNo() {
        return getBerthNoOf(berth);
    }

    private String getBerthNoOf(Berth berth) {
        return berth == null || TextUtils.isEmpty(berth.getBerthNo()) ? "" : berth.getBerthNo();
    }

    /**
     * Berth type is 2 when a numbered berth is chosen and 1 otherwise; it is sent with the order.
     */
    private int getBerthType() {
        return hasBerth() ? 2 : 1;
    }

    /**
     * Returns the distinct colours in first-seen order, defaulting to "1" when there are no
     * plates. For example, colours 1, 1, 5 give ["1", "5"].
     */
    private List<String> getPlateColors() {
        List<String> plateColors = new ArrayList<>();
        for (PlateInfo plateInfo : plateInfoList) {
            if (plateColors.contains(plateInfo.getPlateColor().toString())) {
                continue;
            }
            plateColors.add(plateInfo.getPlateColor().toString());
        }
        if (plateColors.isEmpty()) {
            plateColors.add(String.valueOf(1));
        }
        return plateColors;
    }

    /**
     * The recommended berth becomes the current berth and is shown. With requestPackage true,
     * packages are then reloaded with op 2, which selects the first package for the new berth
     * state.
     */
    private void loadBerth(boolean requestPackage) {
        request(apiClient.getBerth(parkId, getPlateColors(), 1),
                recommendedBerth -> {
            berth = recommendedBerth;
            getViewOrNull().showDefaultBerth(getBerthNoOf(recommendedBerth), canAutoLift(recommendedBerth));
            if (requestPackage) {
                requestPackages(2);
            }
        });
    }

    private void onPackagesLoaded(int op) {
        // With no packages, the view shows the no-package message instead of a chooser.
        if (packageList.isEmpty()) {
            updateAutoLockView();
            return;
        }
        if (op == 1) {
            // The chooser preselects the package whose type and duration match the current
            // selection, or the first package otherwise. For example, a selection of type 1 and
            // duration 3 found at index 2 gives position 2.
            int selectedPos = 0;
            if (selectedPackage != null) {
                int pos = 0;
                for (BagPackage bagPackage : packageList) {
                    if (bagPackage.getPkgType().intValue() == selectedPackage.getPkgType().intValue()
                            && bagPackage.getDuration().intValue() == selectedPackage.getDuration().intValue()) {
                        selectedPos = pos;
                        break;
                    }
                    ++pos;
                }
            }
            getViewOrNull().showPackageChooser(packageList, selectedPos);
        } else if (op == 2) {
            // Auto-selects through selectPackage, which may show the single-plate confirmation
            // instead of applying the package.
            BagPackage pack = packageList.get(0);
            selectPackage(pack);
            getViewOrNull().showPackages(packageList);
        }
    }

    /**
     * Initial package load, where hasLock comes from the capacity response rather than from a
     * chosen berth. On success it shows the plates, berth types, first package and package list.
     * With capacity 2 it then fetches a recommended berth without reloading packages.
     */
    private void requestPackagesWithLock(final int hasLock) {
        List<String> plateNos = new ArrayList<>();
        List<String> plateColors = new ArrayList<>();
        if (plateInfoList.size() > 0) {
            for (PlateInfo plateInfo : plateInfoList) {
                plateNos.add(plateInfo.getPlateNo());
                plateColors.add(plateInfo.getPlateColor().toString());
            }
        } else {
            plateColors.add(String.valueOf(1));
        }
        request(apiClient.listBagPackages("", parkId, hasLock, plateNos, plateColors),
                listBagPackagesResponse -> {
            List<BagPackage> packagesList = listBagPackagesResponse.getList();
            if (packagesList.isEmpty()) {
                updateAutoLockView();
                return;
            }
            packageList.addAll(packagesList);
            getViewOrNull().showPlates(plateInfoList);
            updateLockCapacityView();
            BagPackage bagPackage = packageList.get(0);
            selectPackage(bagPackage);
            getViewOrNull().showPackages(packageList);
            if (berthCapacity.getLockCapacity() == 2) {
                loadBerth(false);
            }
            packagesLoaded = true;
        });
    }

    /**
     * Capacity 1 offers only the normal berth type, 2 only the extended one and 3 both; any other
     * value falls back to normal alone.
     */
    private void updateLockCapacityView() {
        boolean normal = false;
        boolean extended = false;
        switch (berthCapacity.getLockCapacity()) {
            case 1:
                normal = true;
                break;
            case 2:
                extended = true;
                break;
            case 3:
                normal = true;
                extended = true;
                break;
            default:
                normal = true;
                break;
        }
        getViewOrNull().showBerthTypes(normal, extended);
    }

    /**
     * True only if both bounds are non-empty and the minimum sorts strictly before the maximum, so
     * equal bounds count as no range. Requires a selected package.
     */
    private boolean hasStartTimeRange() {
        return !TextUtils.isEmpty(selectedPackage.getMinStartTime())
                && !TextUtils.isEmpty(selectedPackage.getMaxStartTime())
                && selectedPackage.getMinStartTime().compareTo(selectedPackage.getMaxStartTime()) < 0;
    }

    private boolean hasBerth() {
        return isBerthValid(berth);
    }

    private boolean isBerthValid(Berth berth) {
        return berth != null && !TextUtils.isEmpty(berth.getBerthNo());
    }

    /**
     * The single-plate check runs only when switching from no selection, or from a type 1 package,
     * while more than one plate is listed. With removeMultiPlates only the first plate is kept.
     * Otherwise the view is asked to confirm, and the package is not applied yet.
     */
    private void applyPackage(BagPackage pack, boolean removeMultiPlates) {
        // Packages of type 2 or 3 allow only a single plate
        if (pack.getPkgType() == 2 || pack.getPkgType() == 3) {
            if ((selectedPackage == null || selectedPackage.getPkgType() == 1) && plateInfoList.size() > 1) {
                if (removeMultiPlates) {
                    PlateInfo plateInfo = plateInfoList.get(0);
                    plateInfoList.clear();
                    plateInfoList.add(plateInfo);
                    getViewOrNull().showPlates(plateInfoList);
                } else {
                    getViewOrNull().showSinglePlateConfirm(pack);
                    return;
                }
            }
        }
        selectedPackage = pack;
        getViewOrNull().showSelectedPackage(pack);
        // 只有在没选车位、寄包类型不为 2 或 3 且套餐有开始时间范围时，才显示自定义的开始时间和结束时间
        if (hasBerth() || pack.getPkgType() == 2 || pack.getPkgType() == 3 || !hasStartTimeRange()) {
            // Clearing startTime makes later reads fall back to the package's default start time.
            startTime = null;
            getViewOrNull().showBagTime(pack.getDefaultStartTime(), pack.getDefaultEndTime(), false);
        } else {
            // Custom times: startTime keeps an earlier in-range choice or takes the default. The
            // end is that start plus the duration, and the view receives the allowed range.
            startTime = getSelectedStartTime();
            getViewOrNull().showBagTime(startTime, DateOffsetUtil.shiftDate(startTime, selectedPackage.getDuration()), true);
            getViewOrNull().setStartTimeRange(selectedPackage.getMinStartTime(), selectedPackage.getMaxStartTime(), startTime);
        }
    }

    /**
     * Plates of colour 5 only give true. Mixing colour 5 with any other colour, or having no
     * plates, gives false.
     */
    private void updateAutoLockView() {
        boolean hasNewEnergy = false;
        boolean hasOther = false;
        for (PlateInfo plateInfo : plateInfoList) {
            if (5 == plateInfo.getPlateColor()) {
                hasNewEnergy = true;
            } else {
                hasOther = true;
            }
        }
        getViewOrNull().showNoPackageAvailable(hasNewEnergy && !hasOther);
    }

    private boolean canAutoLift(Berth berth) {
        if (berth == null) {
            return false;
        }
        // Needs a camera monitor flag of exactly 1 and an auto lifting lock; a null flag counts as
        // no.
        return berth.getHasCameraMonitor() != null && berth.getHasCameraMonitor() == 1 && berth.isAutoLiftingLock();
    }

    private void resetSelection() {
        selectedPackage = null;
        startTime = null;
        getViewOrNull().clearSelectedPackage();
        getViewOrNull().showBagTime("", "", false);
    }

    public void refreshPackages() {
        requestPackages(1);
    }

    public void showParkingRules() {
        getViewOrNull().showParkingRules(parkId);
    }

    /**
     * 加载车位后重新加载套餐
     */
    public void loadBerthAndPackages() {
        loadBerth(true);
    }

    /**
     * An empty plateNo leaves the plate list empty; paramsInitialized lets attachView proceed.
     */
    public void initParams(long parkId, String locateCity, String businessType, String plateNo, int plateColor) {
        this.parkId = parkId;
        this.locateCity = locateCity;
        this.businessType = businessType;
        if (!TextUtils.isEmpty(plateNo)) {
            PlateInfo plateInfo = new PlateInfo(plateNo, plateColor);
            plateInfoList.add(plateInfo);
        }
        paramsInitialized = true;
    }

    public void loadInitialData() {
        // The two requests run independently. This one only tells the view whether more than one
        // parking was listed.
        request(apiClient.listParkings(parkId, 1), listParkingsResponse -> {
            getViewOrNull().showParkingInfo(locateCity, businessType, listParkingsResponse.getList().size() > 1);
        });
        request(apiClient.getBerthBusiCapacity(parkId, 1), berthBusiCapacity -> {
            berthCapacity = berthBusiCapacity;
            // Capacity 2 asks for packages with lock (1); any other capacity asks without (0).
            int hasLock = berthBusiCapacity.getLockCapacity() == 2 ? 1 : 0;
            requestPackagesWithLock(hasLock);
        });
    }

    public void selectPackage(BagPackage bagPackage) {
        applyPackage(bagPackage, false);
    }

    // remove other plate numbers
    public void selectPackageAndLock(BagPackage bagPackage) {
        applyPackage(bagPackage, true);
    }

    @Override
    protected void attachView(BagOrderCreateView singleView) {
        super.attachView(singleView);
        if (!paramsInitialized) {
            throw new RuntimeException("Params must be init before attach view");
        }
        // Reattaching after the first load with nothing selected reloads packages with op 2, so a
        // default package is selected again.
        if (packagesLoaded && selectedPackage == null) {
            // Reload packages and select the default one
            requestPackages(2);
        }
    }

    // Call only when a package is selected
    public void setStartTime(String startTime) {
        // Out-of-range times are only logged, and the state and view stay unchanged.
        if (startTime.compareTo(selectedPackage.getMinStartTime()) >= 0
                && startTime.compareTo(selectedPackage.getMaxStartTime()) <= 0) {
            this.startTime = startTime;
            getViewOrNull().showBagTime(this.startTime,
                    DateOffsetUtil.shiftDate(this.startTime, selectedPackage.getDuration()),
                    hasStartTimeRange());
        } else {
            PLog.e("Start time is out of range");
        }
    }

    /**
     * The view updates first. The selection resets only when the berth changes from none to
     * numbered or back. Packages are reloaded, selecting the first one, only when the new berth is
     * null.
     */
    public void setBerth(Berth newBerth) {
        boolean hasBerth = isBerthValid(newBerth);
        getViewOrNull().showSelectedBerth(getBerthNoOf(newBerth), hasBerth, canAutoLift(newBerth));
        if (isBerthValid(berth) != hasBerth) {
            resetSelection();
        }
        berth = newBerth;
        if (newBerth == null) {
            requestPackages(2);
        }
    }

    /**
     * Any change of plates drops the selected package, but packages are not reloaded here. Null or
     * empty input leaves no plates.
     */
    public void setPlates(List<PlateInfo> plateInfos) {
        resetSelection();
        plateInfoList.clear();
        if (plateInfos != null && !plateInfos.isEmpty()) {
            plateInfoList.addAll(plateInfos);
        }
        getViewOrNull().showPlates(plateInfoList);
    }

    public void submitOrder(int payType) {
        // The checks run in order: no packages or no selection shows the no-package message, and
        // no plates shows a plate tip. Only after both pass is the order created.
        if (packageList == null || packageList.isEmpty() || selectedPackage == null) {
            updateAutoLockView();
            return;
        }
        if (plateInfoList.isEmpty()) {
            getViewOrNull().showNoPlateTip();
            return;
        }
        getViewOrNull().createOrder(payType, parkId, plateInfoList, getBerthNo(), getBerthType(),
                selectedPackage.getPkgType(), selectedPackage.getDuration(), selectedPackage.getPrice(),
                getSelectedStartTime(), getPackageEndTime());
    }

    /**
     * Opens the berth chooser only for capacities 2 and 3, and requires the capacity response from
     * loadInitialData.
     */
    public void checkLockCapacity() {
        int lockCapacity = berthCapacity.getLockCapacity();
        if (lockCapacity == 3 || lockCapacity == 2) {
            loadFloorInfo();
        }
    }
}
