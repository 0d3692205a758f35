/*
 * Builds and refreshes three MineItem lists: service rows, account rows and stat rows, some
 * present only when a feature switch or the app config allows. Each load method builds its list on
 * the first call and hands it to the view, then on later calls clears and refills the same list
 * and only asks the view to refresh. refreshVariousCounts fetches a VariousInfo, writes its
 * numbers into rows found by type and caches it; the private getters read that cache, giving 0
 * while it is null. attachView zeroes the shown counts once when no user is logged in but a cache
 * remains.
 */
package com.hikvision.park.main.mine;

import com.cloud.api.ApiClient;
import com.cloud.api.bean.AppConfigInfo;
import com.cloud.api.bean.VariousInfo;
import com.hikvision.park.common.base.BasePresenter;
import com.hikvision.park.common.feature.FeatureSwitch;
import com.hikvision.park.hongya.R;

import java.util.ArrayList;
import java.util.List;

public class MinePresenter extends BasePresenter<MineView> {

    /**
     * The view receives each list object only once, through its show call; later rebuilds clear
     * and refill the same instance, so replacing these fields with new lists would leave the view
     * showing the old ones.
     */
    private List<MineItem> accountItems = new ArrayList<>();
    private List<MineItem> serviceItems = new ArrayList<>();
    private List<MineItem> statItems = new ArrayList<>();
    /**
     * Last VariousInfo from refreshVariousCounts; null before the first response and again after
     * attachView resets it, in which case every getter below returns 0.
     */
    private VariousInfo variousInfo;

    /**
     * Appends to serviceItems without clearing, so callers clear it first or rows repeat. Type 1
     * is the bill row that updateParkingBillCount looks up; types 3 and 4 exist only when their
     * switches are on.
     */
    private void buildServiceItems() {
        MineItem payParkingFee = new MineItem();
        payParkingFee.setTitleRes(R.string.pay_parking_fee);
        payParkingFee.setIconRes(R.drawable.ic_main_business_parking_payment);
        payParkingFee.setType(1);
        // Starts from the cached bill count, which is 0 until refreshVariousCounts has stored a
        // response.
        payParkingFee.setCount(getParkingBillNum());
        serviceItems.add(payParkingFee);

        MineItem paymentRecord = new MineItem();
        paymentRecord.setTitleRes(R.string.payment_record);
        paymentRecord.setIconRes(R.drawable.ic_main_business_parking_record);
        paymentRecord.setType(2);
        serviceItems.add(paymentRecord);

        // 预约订单
        if (FeatureSwitch.isBookOrderEnabled()) {
            // Positions follow list order, so when this row is absent the bag row moves up from
            // index 3 to index 2.
            MineItem bookOrderItem = new MineItem();
            bookOrderItem.setTitleRes(R.string.book_order);
            bookOrderItem.setIconRes(R.drawable.ic_main_business_book);
            bookOrderItem.setType(3);
            serviceItems.add(bookOrderItem);
        }

        // 容袋管理
        if (FeatureSwitch.isBagEnabled()) {
            MineItem bagItem = new MineItem();
            bagItem.setTitleRes(R.string.bag_manage);
            bagItem.setIconRes(R.drawable.ic_main_business_bag);
            bagItem.setType(4);
            serviceItems.add(bagItem);
        }
    }

    /**
     * Account items; type 1 (balance) is the entry refreshVariousCounts and attachView look up to
     * refresh the amount.
     */
    private void buildAccountItems() {
        // A null config skips only the balance and withhold rows; the lock and invoice rows and
        // the four fixed rows are still added, so the list is never empty after a build.
        AppConfigInfo configInfo = ApiClient.getInstance(getContext()).getAppConfig();
        if (configInfo != null) {
            // getBalanceEnable is compared with null first so that the == 1 unboxing cannot run on
            // a null value.
            if (configInfo.getBalanceEnable() != null
                    && configInfo.getBalanceEnable() == 1) {
                MineItem balance = new MineItem();
                balance.setTitleRes(R.string.account_balance);
                balance.setIconRes(R.drawable.ic_mine_amount);
                balance.setType(1);
                accountItems.add(balance);
            }

            if (FeatureSwitch.isWithholdEnabled()
                    && configInfo.getICBCEnable() == 1) {
                MineItem withholdItem = new MineItem();
                withholdItem.setTitleRes(R.string.open_withhold);
                withholdItem.setIconRes(R.drawable.ic_mine_withhold);
                withholdItem.setType(2);
                accountItems.add(withholdItem);
            }
        }

        // 停车锁管理
        if (FeatureSwitch.isParkingLockEnabled()) {
            MineItem lockItem = new MineItem();
            lockItem.setTitleRes(R.string.control_lock);
            lockItem.setIconRes(R.drawable.ic_mine_control_lock);
            lockItem.setType(3);
            accountItems.add(lockItem);
        }

        // 发票管理
        if (FeatureSwitch.isInvoiceEnabled()) {
            MineItem invoiceItem = new MineItem();
            invoiceItem.setTitleRes(R.string.invoice_manage);
            invoiceItem.setIconRes(R.drawable.ic_mine_invoice_manage);
            invoiceItem.setType(4);
            accountItems.add(invoiceItem);
        }

        // Type 8 is added before types 5 to 7, so row order follows insertion, not type number;
        // code that finds rows must use getType, not position.
        MineItem scanCode = new MineItem();
        scanCode.setTitleRes(R.string.scan_code_to_coupon);
        scanCode.setIconRes(R.drawable.ic_mine_scan_code_to_coupon);
        scanCode.setType(8);
        accountItems.add(scanCode);

        MineItem customerService = new MineItem();
        customerService.setTitleRes(R.string.customer_service);
        customerService.setIconRes(R.drawable.ic_mine_customer_service);
        customerService.setType(5);
        accountItems.add(customerService);

        MineItem recommendItem = new MineItem();
        recommendItem.setTitleRes(R.string.recommend_to_friends);
        recommendItem.setIconRes(R.drawable.ic_mine_recommend);
        recommendItem.setType(6);
        accountItems.add(recommendItem);

        MineItem settingItem = new MineItem();
        settingItem.setTitleRes(R.string.system_setting);
        settingItem.setIconRes(R.drawable.ic_mine_setting);
        settingItem.setType(7);
        accountItems.add(settingItem);
    }

    /**
     * Stat items; their types 1 to 4 must match the switch in refreshVariousCounts or their counts
     * are never updated.
     */
    private void buildStatItems(boolean isLoadingState) {
        // The vehicle count is -1 only while isLoadingState is true, which loadVariousCounts
        // passes on its first build; the other rows always take the cached counts.
        MineItem vehicleItem = new MineItem();
        vehicleItem.setTitleRes(R.string.vehicle);
        vehicleItem.setCount(isLoadingState ? -1 : getVehicleNum());
        vehicleItem.setType(1);
        statItems.add(vehicleItem);

        MineItem collectionItem = new MineItem();
        collectionItem.setTitleRes(R.string.collection);
        collectionItem.setCount(getCollectionNum());
        collectionItem.setType(2);
        statItems.add(collectionItem);

        if (FeatureSwitch.isCouponEnabled()) {
            MineItem couponItem = new MineItem();
            couponItem.setTitleRes(R.string.coupon);
            couponItem.setCount(getCouponNum());
            couponItem.setType(3);
            statItems.add(couponItem);
        }

        if (FeatureSwitch.isParkingLockEnabled()) {
            MineItem parkingLockItem = new MineItem();
            parkingLockItem.setTitleRes(R.string.parking_lock);
            parkingLockItem.setCount(getLockNum());
            parkingLockItem.setType(4);
            statItems.add(parkingLockItem);
        }
    }

    /**
     * The first call, with an empty list, passes the new list to showMainBusiness; later calls
     * rebuild in place and send notifyMainBusinessChanged. A build always leaves at least two
     * rows, so the empty check marks the first call.
     */
    public void loadMainBusiness() {
        if (serviceItems.isEmpty()) {
            buildServiceItems();
            getViewOrNull().showMainBusiness(serviceItems);
        } else {
            serviceItems.clear();
            buildServiceItems();
            getViewOrNull().notifyMainBusinessChanged();
        }
    }

    /**
     * Same first-call versus rebuild pattern as loadMainBusiness, using showServiceItems and
     * notifyServiceItemsChanged.
     */
    public void loadServiceItems() {
        if (accountItems.isEmpty()) {
            buildAccountItems();
            getViewOrNull().showServiceItems(accountItems);
        } else {
            accountItems.clear();
            buildAccountItems();
            getViewOrNull().notifyServiceItemsChanged();
        }
    }

    /**
     * Only the first build uses loading state, so the vehicle count shows -1 until a refresh; a
     * rebuild takes the cached vehicle count instead.
     */
    public void loadVariousCounts() {
        if (statItems.isEmpty()) {
            buildStatItems(true);
            getViewOrNull().showVariousCounts(statItems);
        } else {
            statItems.clear();
            buildStatItems(false);
            getViewOrNull().notifyVariousCountsChanged();
        }
    }

    /**
     * Fetches VariousInfo with the loading flag false and, on success, updates stat rows, the
     * balance row and the bill row in place. Each comparison below reads the old cache, so
     * variousInfo must be assigned last; assigning it first would make every comparison equal and
     * skip those updates.
     */
    public void refreshVariousCounts() {
        requestWithLoadingFlag(apiClient.getVariousInfo(), false,
                info -> {
                    // Stat rows are matched by type, not position, so an absent coupon row does
                    // not shift the lock count onto the wrong row; any other type is skipped with
                    // continue.
                    for (MineItem statItem : statItems) {
                        Integer value;
                        // 1 车辆，2 收藏，3 优惠券，4 停车锁
                        switch (statItem.getType()) {
                            case 1:
                                value = info.getVehicleNum();
                                break;
                            case 2:
                                value = info.getCollectionNum();
                                break;
                            case 3:
                                value = info.getCouponNum();
                                break;
                            case 4:
                                value = info.getLockNum();
                                break;
                            default:
                                continue;
                        }
                        statItem.setCount(value);
                    }
                    getViewOrNull().notifyVariousCountsChanged();

                    // Example: a cached amount of 0 and a new amount of 1500 differ, so the first
                    // type 1 account row gets 1500 and only its index is notified; with no balance
                    // row the loop ends without a notify.
                    if (getAmount() != info.getAmount()) {
                        int i = 0;
                        for (MineItem accountItem : accountItems) {
                            if (accountItem.getType() == 1) {
                                accountItem.setCount(info.getAmount());
                                getViewOrNull().notifyServiceItemChanged(i);
                                break;
                            }
                            i++;
                        }
                    }

                    // The bill row is only rewritten and redrawn when its count changed.
                    if (getParkingBillNum() != info.getParkingBillNum()) {
                        updateParkingBillCount(info.getParkingBillNum());
                    }

                    // Cached last, after all comparisons against the old values.
                    this.variousInfo = info;
                });
    }

    /**
     * When the view is attached while logged out and a cache still exists, drops the cache and
     * zeroes the stat counts, the balance row and the bill row.
     */
    @Override
    protected void attachView(MineView view) {
        super.attachView(view);
        // Clearing variousInfo below makes this block run once, since the next attach finds it
        // null.
        if (!userSession.isLoggedIn() && variousInfo != null) {
            variousInfo = null;
            for (MineItem statItem : statItems) {
                statItem.setCount(0);
            }
            getViewOrNull().notifyVariousCountsChanged();

            int i = 0;
            for (MineItem accountItem : accountItems) {
                if (accountItem.getType() == 1) {
                    // The balance row count is reset and the row redrawn.
                    accountItem.setCount(0);
                    getViewOrNull().notifyServiceItemChanged(i);
                    break;
                }
                i++;
            }

            updateParkingBillCount(0);
        }
    }

    /**
     * Writes count into the first service row of type 1 and notifies only that index; if there is
     * no such row nothing changes.
     */
    private void updateParkingBillCount(int count) {
        int i = 0;
        for (MineItem item : serviceItems) {
            if (item.getType() == 1) {
                item.setCount(count);
                getViewOrNull().notifyMainBusinessItemChanged(i);
                break;
            }
            i++;
        }
    }

    /**
     * Each getter returns the matching field of the cached response, or 0 while nothing is cached
     * or after the logout reset.
     */
    private int getAmount() {
        return variousInfo != null ? variousInfo.getAmount() : 0;
    }

    private int getVehicleNum() {
        return variousInfo != null ? variousInfo.getVehicleNum() : 0;
    }

    private int getCollectionNum() {
        return variousInfo != null ? variousInfo.getCollectionNum() : 0;
    }

    private int getCouponNum() {
        return variousInfo != null ? variousInfo.getCouponNum() : 0;
    }

    private int getParkingBillNum() {
        return variousInfo != null ? variousInfo.getParkingBillNum() : 0;
    }

    private int getLockNum() {
        return variousInfo != null ? variousInfo.getLockNum() : 0;
    }
}
