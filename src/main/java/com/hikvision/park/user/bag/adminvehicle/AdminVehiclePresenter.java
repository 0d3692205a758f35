/*
 * Holds the plate list and card id for AdminVehicleFragment and talks to the API through request.
 * Loading fills plateNos and hands it to the view, while adding or deleting plates reports success
 * and then reloads. bagId is only set by loadBagVehicles, so that call must come before addPlates
 * or deletePlate.
 */
package com.hikvision.park.user.bag.adminvehicle;

import com.cloud.api.bean.PlateInfo;
import com.hikvision.park.common.base.BasePresenter;

import java.util.ArrayList;
import java.util.List;

public class AdminVehiclePresenter extends BasePresenter<AdminVehicleView> {

    /**
     * 车牌号列表，与车列表的顺序对应
     */
    private List<String> plateNos;

    /**
     * 卡编号
     */
    private String bagId;

    public AdminVehiclePresenter() {
        plateNos = new ArrayList<>();
    }

    public void addPlates(List<PlateInfo> infos) {
        List<String> plateNoList = new ArrayList<>();
        List<String> plateColorList = new ArrayList<>();
        for (PlateInfo info : infos) {
            plateNoList.add(info.getPlateNo());
            // Plate numbers and colours go into two parallel lists with the same index per plate;
            // the colour is sent in its string form.
            plateColorList.add(String.valueOf(info.getPlateColor()));
        }
        request(apiClient.addBagPlates(plateNoList, plateColorList,bagId),
                baseBean -> {
                    getViewOrNull().showAddSuccess();
                    loadBagVehicles(bagId);
                });
    }

    public void deletePlate(int index) {
        // Out-of-range positions are ignored and send no request.
        if (index < 0 || index >= plateNos.size()) {
            return;
        }
        List<String> plateNoList = new ArrayList<>();
        plateNoList.add(plateNos.get(index));
        request(apiClient.deleteBagPlates(plateNoList, bagId), baseBean -> {
            getViewOrNull().showDeleteSuccess();
            loadBagVehicles(bagId);
        });
    }

    public void loadBagVehicles(String id) {
        bagId = id;
        request(apiClient.listBagOrderPlates(id), result -> {
            // Cleared and refilled in place rather than replaced, because the fragment's adapter
            // keeps a reference to this same list.
            plateNos.clear();
            for (PlateInfo info : result.getList()) {
                plateNos.add(info.getPlateNo());
            }
            getViewOrNull().showVehicles(plateNos);
        });
    }
}
