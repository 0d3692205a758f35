/*
 * Pages through payment records, keeping one growing list that the view receives once and is then
 * told to refresh. loadPage(0) starts or restarts from the top. loadNextPage uses the last loaded
 * record's id as the cursor for the next page.
 */
package com.hikvision.park.user.park.record;

import com.cloud.api.bean.ParkRecordInfo;
import com.hikvision.park.common.base.BasePresenter;

import java.util.ArrayList;
import java.util.List;

public class ParkingPayRecordListPresenter
    extends BasePresenter<ParkingPayRecordListView> {

  private static final Integer PAGE_SIZE = 20;

  private List<ParkRecordInfo> records;
  /**
   * Server flag: 1 means more pages exist, and any other value stops paging.
   */
  private Integer hasNextPage = 0;

  public ParkingPayRecordListPresenter() {
    records = new ArrayList<>();
  }

  public void loadPage(final Integer lastRecordId) {
    request(apiClient.listParkRecords(
        3, lastRecordId, PAGE_SIZE), result -> {
      hasNextPage = result.getHasNextPage();
      List<ParkRecordInfo> nextPage = result.getList();
      // A missing page is treated as empty, so the list logic below runs unchanged.
      if (nextPage == null) {
        nextPage = new ArrayList<>();
      }
      // The first load into an empty list hands the list to the view. A reload with existing
      // records clears them first and refreshes instead.
      if (lastRecordId == 0) {
        if (records.size() == 0) {
          records.addAll(nextPage);
          getViewOrNull().showRecords(records);
          return;
        } else {
          records.clear();
        }
      }
      records.addAll(nextPage);
      getViewOrNull().notifyDataChanged();
    });
  }

  public void loadNextPage() {
    if (hasNextPage == 1) {
      // The cursor is the last loaded record's id, so records must not be empty here.
      loadPage(records.get(records.size()-1).getRecordId());
    } else {
      getViewOrNull().showNoMoreData();
    }
  }

}
