/*
 * Keeps the unpaid parking bills, each with a selection flag, and updates the selected count and
 * total as the user toggles bills. It then starts payment for the selected set. loadBills fills
 * bills from the server and must finish before selectAll, toggleBill or batchPay, which all
 * iterate that list. batchPay collects the selected arrears ids and total. It then either reuses
 * the payment capacity cached for the same park or calls fetchCapacityThenPay. That method parses
 * the capacity with parseCapacity and hands everything to the view's navigateToPay.
 */
package com.hikvision.park.user.park.pay;

import android.text.TextUtils;

import com.cloud.api.bean.ParkRecordInfo;
import com.cloud.api.bean.PaymentCapacity;
import com.hikvision.common.generic.ModifierData;
import com.hikvision.common.logging.PLog;
import com.hikvision.park.common.base.BasePresenter;
import com.hikvision.park.common.external.payment.PayMethodInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ParkingPayListPresenter extends BasePresenter<ParkingPayView> {

  /**
   * Each entry pairs a record with its selected flag, read by getMod. The view receives this same
   * list in showBills, so changes made here reach it after a notify call.
   */
  private List<ModifierData<ParkRecordInfo, Boolean>> bills;

  /**
   * Reused across calls: cleared at the start of each batchPay, then passed as-is to
   * navigateToPay.
   */
  private ArrayList<String> arrearsIds = new ArrayList<>();

  /**
   * The park the cached capacity belongs to; it is 0 before any fetch.
   */
  private long lastParkId = 0;

  private PayMethodInfo capacity;

  private Collection<? extends ModifierData<ParkRecordInfo, Boolean>> toModifierDataList(
      List<ParkRecordInfo> parkRecords) {
    List<ModifierData<ParkRecordInfo, Boolean>> results =
        new ArrayList<>();
    for (ParkRecordInfo bill : parkRecords) {
      // Every bill starts unselected.
      results.add(new ModifierData<>(bill, false));
    }
    return results;
  }

  private void fetchCapacityThenPay(final int shouldPay, long parkId) {
    // The parsed result is cached in capacity, so a later batchPay for the same park skips this
    // request.
    request(apiClient.getPaymentCapacity(parkId, 5), result -> {
      capacity = parseCapacity(result);
      getViewOrNull().navigateToPay(arrearsIds, shouldPay, 1,"", capacity);
    });
  }

  private PayMethodInfo parseCapacity(PaymentCapacity result) {
    PayMethodInfo info = new PayMethodInfo();
    String cap = result.getCapacity();
    if (!TextUtils.isEmpty(cap)) {
      // Empty pieces are skipped, so "1,,3" gives methods [1, 3]. Because 3 is present, the
      // balance is attached too.
      String[] capStr = cap.split(",");
      List<Integer> capacitiesList = new ArrayList<>();
      for (int i = 0; i < capStr.length; i++) {
        if (!TextUtils.isEmpty(capStr[i])) {
          int methodId = Integer.parseInt(capStr[i]);
          capacitiesList.add(methodId);
          // 支付方式3时附带余额
          if (methodId == 3) {
            info.setBalance(result.getBalance());
          }
        }
      }
      // An empty or missing capacity string leaves the pay methods unset on the returned info.
      info.setPayMethods(capacitiesList);
    }
    return info;
  }

  public void batchPay() {
    arrearsIds.clear();
    int shouldPay = 0;
    long parkId = 0;
    for (ModifierData<ParkRecordInfo, Boolean> data : bills) {
      if (data.getMod()) {
        // Only the first selected bill's park is used for the capacity lookup, even when the
        // selected bills come from different parks.
        if (parkId == 0){
          parkId = data.getData().getParkId();
        }
        arrearsIds.add(data.getData().getArrearsId());
        shouldPay += data.getData().getShouldPayLeft();
      }
    }
    // Stops on an empty selection and also on a selection whose remaining amounts add up to zero
    // or less.
    if (arrearsIds.isEmpty() || shouldPay <= 0) {
      PLog.e("Batch pay bill count is empty!");
      getViewOrNull().showNoBillError();
      return;
    }
    // The cached capacity is reused only when it is non-empty and was fetched for this same park.
    // Otherwise the cache is cleared before refetching.
    if (capacity != null && !capacity.isEmpty() && lastParkId == parkId) {
      getViewOrNull().navigateToPay(arrearsIds, shouldPay, 1, "", capacity);
    } else {
      lastParkId = parkId;
      capacity = null;
      // 获取充值方式
      fetchCapacityThenPay(shouldPay, parkId);
    }
  }

  public void selectAll(boolean isSelect) {
    int selectedCount = 0, amount = 0;
    for (ModifierData<ParkRecordInfo, Boolean> data : bills) {
      // Only bills in park state 2 are changed. Other bills keep their selection but are left out
      // of the count and amount shown.
      if (data.getData().getParkState() == 2) {
        data.setMod(isSelect);
        if (isSelect) {
          selectedCount++;
          amount += data.getData().getShouldPayLeft();
        }
      }
    }
    getViewOrNull().notifyDataSetChanged();
    if (selectedCount == 0) {
      getViewOrNull().showNoneSelected();
    } else {
      getViewOrNull().showSelectedAmount(selectedCount, amount);
    }
  }

  public void toggleBill(int position) {
    ModifierData<ParkRecordInfo, Boolean> data = bills.get(position);
    data.setMod(!data.getMod());
    getViewOrNull().notifyItemChanged(position);
    // Unlike selectAll, the count and amount here include every selected bill, whatever its park
    // state.
    int selectedCount = 0, amount = 0, index = 0;
    int firstPayState2Index = -1;
    for (ModifierData<ParkRecordInfo, Boolean> bill : bills) {
      if (bill.getMod()) {
        selectedCount++;
        amount += bill.getData().getShouldPayLeft();
      }
      if (firstPayState2Index == -1 && bill.getData().getParkState() == 2) {
        firstPayState2Index = index;
      }
      index++;
    }
    if (selectedCount == 0) {
      getViewOrNull().showNoneSelected();
    } else {
      getViewOrNull().showSelectedAmount(selectedCount, amount);
    }
    // Also refreshes the row of the first bill in park state 2, found in the same pass.
    getViewOrNull().notifyItemChanged(firstPayState2Index);
  }

  public void loadBills() {
    // Asks for all records at once by passing Integer.MAX_VALUE where the paged list passes its
    // page size.
    request(apiClient.listParkRecords(4, 0, Integer.MAX_VALUE), result -> {
      List<ParkRecordInfo> parkRecords = result.getList();
      // The first load hands the list to the view. Later loads refill the same list in place,
      // refresh it, and reset the selection display, since every bill is unselected again.
      if (bills == null) {
        bills = new ArrayList<>();
        bills.addAll(toModifierDataList(parkRecords));
        getViewOrNull().showBills(bills);
      } else {
        bills.clear();
        bills.addAll(toModifierDataList(parkRecords));
        getViewOrNull().notifyDataSetChanged();
        getViewOrNull().showNoneSelected();
      }
    });
  }
}
