package com.hikvision.park.user.bag.adminvehicle;

import java.util.List;

/**
 * <p>车管理界面</p>
 */
interface AdminVehicleView {

    /**
     * 显示车辆列表
     *
     * @param plateNos 车牌号
     */
    void showVehicles(List<String> plateNos);

    /**
     * 删除车成功
     */
    void showDeleteSuccess();

    /**
     * 添加车成功
     */
    void showAddSuccess();
}
