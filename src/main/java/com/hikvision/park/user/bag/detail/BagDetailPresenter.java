/*
 * Fetches one card order's detail and flattens it for BagDetailView: all parking entries first,
 * then the card records, which is the order the fragment's headers and dividers expect.
 */
package com.hikvision.park.user.bag.detail;

import com.cloud.api.bean.BagRecord;
import com.cloud.api.bean.BaseBean;
import com.hikvision.park.common.base.BasePresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 点击用户月卡或时间卡记录详情 的P层
 */
public class BagDetailPresenter extends BasePresenter<BagDetailView> {

    @Override
    protected void attachView(BagDetailView view) {
        super.attachView(view);
    }

    public void loadDetail(Integer bagType, String bagId) {
        request(apiClient.getBagOrderDetail(bagType,
                bagId), result -> {
            List<BaseBean> beans = new ArrayList<>();
            beans.addAll(result.getParkingInfos());
            // A missing or empty record list is replaced by one blank BagRecord, so the records
            // section still has a row to render.
            if (result.getBagRecords() == null || result.getBagRecords().isEmpty()) {
                beans.add(new BagRecord());
            } else {
                beans.addAll(result.getBagRecords());
            }
            getViewOrNull().showDetails(beans);
        });
    }
}
