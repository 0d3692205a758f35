package com.hikvision.park.controllock;

import com.hikvision.park.common.base.BasePresenter;
import com.hikvision.park.common.base.BaseView;

/**
 * Lowers or raises a berth's zigbee lock through the server (controlZigbeeLock).
 */
public class ControlLockPresenter extends BasePresenter<ControlLockPresenter.ControlLockView> {

    public interface ControlLockView extends BaseView {
        void showLockControlled(boolean lower);
    }

    /**
     * cmd: 1 lowers, 0 raises (the codes of LockAction.Unlock and LockAction.Lock).
     */
    public void controlZigbeeLock(Long parkId, String berthNo, boolean lower) {
        // The view hears the requested action from the argument, not from the reply.
        request(apiClient.controlZigbeeLock(parkId, berthNo, lower ? 1 : 0),
                bean -> getViewOrNull().showLockControlled(lower));
    }
}
