/*
 * Drives the home screen through HomeView. It fetches app config, advertisements, book orders,
 * park records and the registered berth through apiClient, and turns each result into view calls.
 * Advertisements load on demand and again whenever a "city_located" event arrives on LiveEventBus.
 * NearbyParksFragment posts that event with the first area code it locates, so the ads follow the
 * located city. Record and book-order lists are kept as fields and refilled in place on later
 * loads, so a list instance the view already holds gets the latest data. App config is fetched at
 * attach time only when ApiClient has none cached.
 */
package com.hikvision.park.main.home;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.cloud.api.ApiClient;
import com.cloud.api.bean.AdvertisingInfo;
import com.cloud.api.bean.BookOrderInfo;
import com.cloud.api.bean.ParkRecordInfo;
import com.hikvision.park.common.analytics.AnalyticsUtils;
import com.hikvision.park.common.base.BasePresenter;
import com.hikvision.park.hongya.R;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.util.ArrayList;
import java.util.List;

public class HomePresenter extends BasePresenter<HomeView> {

    /**
     * Null until a load finds at least one record with park state 2. After that, this same list is
     * cleared and refilled.
     */
    private List<ParkRecordInfo> finishedRecords;
    /**
     * Set only when a load that finds it null yields more than one state-1 record. While it stays
     * null, each load runs the first-load branch again.
     */
    private List<ParkRecordInfo> ongoingRecords;
    /**
     * Null until a load leaves at least one order after filtering. After that it is reused:
     * cleared and refilled on each non-empty load.
     */
    private List<BookOrderInfo> bookOrders;
    /**
     * Last advertisement list from the server, read by onAdvertisementClick. It is null before the
     * first load or when the result carries no list.
     */
    private List<AdvertisingInfo> advertisements = null;

    public HomePresenter(LifecycleOwner lifecycleOwner) {
        // The observer is tied to lifecycleOwner, so it stops receiving city events once that
        // owner is destroyed.
        LiveEventBus.get("city_located", String.class)
                .observe(lifecycleOwner, s -> loadAdvertisements());
    }

    /**
     * Keeps records with park state 2, in input order. A null list yields an empty list, never
     * null.
     */
    private List<ParkRecordInfo> filterFinishedRecords(List<ParkRecordInfo> list) {
        List<ParkRecordInfo> finished = new ArrayList<>();
        if (list != null) {
            for (ParkRecordInfo parkRecord : list) {
                if (parkRecord.getParkState() == 2) {
                    finished.add(parkRecord);
                }
            }
        }
        return finished;
    }

    /**
     * Same as filterFinishedRecords, but keeps records with park state 1.
     */
    private List<ParkRecordInfo> filterOngoingRecords(List<ParkRecordInfo> list) {
        List<ParkRecordInfo> ongoing = new ArrayList<>();
        if (list != null) {
            for (ParkRecordInfo parkRecord : list) {
                if (parkRecord.getParkState() == 1) {
                    ongoing.add(parkRecord);
                }
            }
        }
        return ongoing;
    }

    private void loadAppConfig() {
        // The fetched config is stored through the ApiClient singleton, which attachView checks so
        // that this request is skipped next time.
        this.request(apiClient.getWingManConfig(),
                result -> ApiClient.getInstance(getContext()).saveAppConfig(result));
    }

    public void handleParkingEntry(boolean hasLocationPerm) {
        // Without location permission the view only gets the register status. With permission,
        // status 1 opens that parking record; otherwise an affordable flag of 1 shows payment, and
        // anything else shows the preset amount.
        requestWithLoadingFlag(apiClient.getRegisteredBerth(), false,
                result -> {
                    if (hasLocationPerm) {
                        if (result.getRegisterStatus() == 1) {
                            AnalyticsUtils.onEventWithLabel(getContext(), "bill_details_parking", "首页正在停车入口");
                            // 正在停车
                            getViewOrNull().navigateToParkingRecord(result.getUniqueId(),
                                    result.getParkId(), result.getRecordId());
                        } else if (result.getIsAffordable() == 1) {
                            getViewOrNull().showPayment();
                        } else {
                            getViewOrNull().showPresetAmount(result.getPresetAmount());
                        }
                    } else {
                        getViewOrNull().showRegisterStatus(result.getRegisterStatus());
                    }
                });
    }

    @Override
    protected void attachView(HomeView view) {
        super.attachView(view);
        ApiClient apiClient = ApiClient.getInstance(getContext());
        // 从没获取过应用配置文件，重新获取
        if (null == apiClient.getAppConfig()) {
            loadAppConfig();
        }
    }

    /**
     * A click is ignored when ads aren't loaded, when the position is past the list end, or when
     * the ad has no URL.
     */
    public void onAdvertisementClick(int position) {
        if (null != advertisements && advertisements.size() > position) {
            AdvertisingInfo advertisement = advertisements.get(position);
            if (!TextUtils.isEmpty(advertisement.getAdvertUrl())) {
                getViewOrNull().showAdvertisement(advertisement);
            }
        }
    }

    public void loadAdvertisements() {
        String cityCode = ApiClient.getInstance(getContext()).getCityCode();
        if (TextUtils.isEmpty(cityCode)) {
            // 未获取到城市时请求全国广告
            cityCode = getContext().getString(R.string.whole_nation);
        }
        requestWithLoadingFlag(apiClient.listAdvertisements(cityCode),
                false, result -> {
                    // The field is stored before the check, so a null or empty result also clears
                    // what onAdvertisementClick can open.
                    advertisements = result.getList();
                    if (null != advertisements && advertisements.size() > 0) {
                        getViewOrNull().showAdvertisements(advertisements);
                    } else {
                        getViewOrNull().showNoAdvertisements();
                    }
                });
    }

    public void loadBookOrders() {
        requestWithLoadingFlag(apiClient.listBookOrders(0, Integer.MAX_VALUE,
                1), false,
                result -> {
                    List<BookOrderInfo> ongoingBookOrders = result.getList();
                    // 过滤掉停车中的预约订单
                    List<BookOrderInfo> filtered = new ArrayList<>();
                    // Iterating over a copy lets orders be removed from the original list without
                    // a ConcurrentModificationException.
                    filtered.addAll(ongoingBookOrders);
                    for (BookOrderInfo bookOrder : filtered) {
                        if (bookOrder.getParkState() == 1) {
                            ongoingBookOrders.remove(bookOrder);
                        }
                    }
                    // Example: three orders with park states 0, 1 and 0 leave two, which are
                    // shown. A single state-1 order leaves none, so the empty state is shown.
                    if (ongoingBookOrders.isEmpty()) {
                        getViewOrNull().showNoBookOrders();
                    } else {
                        if (bookOrders == null) {
                            bookOrders = new ArrayList<>();
                        } else {
                            bookOrders.clear();
                        }
                        bookOrders.addAll(ongoingBookOrders);
                        getViewOrNull().showBookOrders(bookOrders);
                    }
                });
    }

    public void loadParkRecords() {
        requestWithLoadingFlag(apiClient.listParkRecords(4, 0,
                Integer.MAX_VALUE), false, result -> {
            // 加载正在进行中的订单
            List<ParkRecordInfo> parkRecords = result.getList();
            // First-load branch. With exactly one ongoing record the field stays null, so the next
            // load comes here again. With several, this list is stored and handed to
            // showOngoingRecords.
            if (null == ongoingRecords) {
                // This local shadows the field until the multi-record case assigns it.
                List<ParkRecordInfo> ongoingRecords = filterOngoingRecords(parkRecords);
                if (!ongoingRecords.isEmpty()) {
                    if (ongoingRecords.size() == 1) {
                        getViewOrNull().showSingleRecord(ongoingRecords.get(0));
                    } else {
                        this.ongoingRecords = ongoingRecords;
                        getViewOrNull().showOngoingRecords(this.ongoingRecords);
                    }
                } else {
                    getViewOrNull().showNoOngoingRecords();
                }
            } else {
                // 删除之前的在进行的订单记录
                this.ongoingRecords.clear();
                List<ParkRecordInfo> ongoingRecords = filterOngoingRecords(parkRecords);
                // 加入新的在进行的订单记录
                this.ongoingRecords.addAll(ongoingRecords);
                // The view already holds this list instance, so showMultipleOngoingRecords takes
                // no argument. Example: a later load with one ongoing record shows it singly; with
                // three, the refilled shared list is signalled.
                if (!this.ongoingRecords.isEmpty()) {
                    if (this.ongoingRecords.size() == 1) {
                        getViewOrNull().showSingleRecord(this.ongoingRecords.get(0));
                    } else {
                        getViewOrNull().showMultipleOngoingRecords();
                    }
                } else {
                    getViewOrNull().showNoOngoingRecords();
                }
            }

            // 加载已完成的订单
            if (null == finishedRecords) {
                // On the first load, an empty finished list returns early without calling
                // showNoFinishedRecords and leaves the field null. Later loads that come back
                // empty do call showNoFinishedRecords.
                List<ParkRecordInfo> finished = filterFinishedRecords(parkRecords);
                if (!finished.isEmpty()) {
                    finishedRecords = finished;
                } else {
                    return;
                }
            } else {
                // 清除已完成的订单
                finishedRecords.clear();
                List<ParkRecordInfo> finished = filterFinishedRecords(parkRecords);
                finishedRecords.addAll(finished);
                if (finishedRecords.isEmpty()) {
                    getViewOrNull().showNoFinishedRecords();
                    return;
                }
            }
            // Reached only when finishedRecords holds at least one record.
            getViewOrNull().showFinishedRecords(finishedRecords);
        });
    }

}
