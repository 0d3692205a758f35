/*
 * The contract the pay list presenter drives. The view shows bills and selection totals, refreshes
 * rows by position, reports an empty selection, and opens payment with the chosen arrears ids,
 * total and capacity.
 */
package com.hikvision.park.user.park.pay;

import com.cloud.api.bean.ParkRecordInfo;
import com.hikvision.common.generic.ModifierData;
import com.hikvision.park.common.external.payment.PayMethodInfo;

import java.util.List;

interface ParkingPayView {

  void showBills(List<ModifierData<ParkRecordInfo, Boolean>> bills);

  void showSelectedAmount(int count, int amount);

  void showNoneSelected();

  void notifyDataSetChanged();

  void notifyItemChanged(int position);

  void showNoBillError();

  /**
   * The presenter always passes busiType 1 and an empty couponCode.
   */
  void navigateToPay(List<String> arrearsIds, int amount, int busiType, String couponCode,
      PayMethodInfo capacity);

}
