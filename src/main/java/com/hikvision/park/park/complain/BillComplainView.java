/*
 * Callbacks shared by the complaint form and the detail screen; each screen implements the one it
 * uses.
 */
package com.hikvision.park.park.complain;

import com.cloud.api.bean.BillComplainInfo;
import com.hikvision.park.common.base.BaseView;

interface BillComplainView extends BaseView {

    void showComplainSubmitted();

    void showComplainDetail(BillComplainInfo info);
}
