/*
 * Callbacks the payment record presenter uses: the initial list, a refresh after changes, and an
 * end-of-data notice.
 */
package com.hikvision.park.user.park.record;

import com.cloud.api.bean.ParkRecordInfo;

import java.util.List;

interface ParkingPayRecordListView {

  void showRecords(List<ParkRecordInfo> records);

  void notifyDataChanged();

  void showNoMoreData();

}
