package com.hikvision.park.user.bag.detail;

import com.cloud.api.bean.BaseBean;

import java.util.List;

/**
 * 与用户月卡或者时间卡记录详情的V层
 */
interface BagDetailView {

    /**
     * 显示详情界面
     *
     * @param details 停车场信息和卡记录列表
     */
    void showDetails(List<BaseBean> details);
}
