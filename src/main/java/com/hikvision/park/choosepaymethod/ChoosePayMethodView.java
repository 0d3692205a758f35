package com.hikvision.park.choosepaymethod;

import com.hikvision.park.common.external.payment.PayMethodInfo;

/**
 * Callback through which the presenter delivers parsed pay methods to the screen.
 */
interface ChoosePayMethodView {

    void showPayMethods(PayMethodInfo payMethodInfo);
}
