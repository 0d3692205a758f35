// Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app, not served by a registry), written from
// its caller, the Alipay channel of PaymentHelper. There is no Alipay app or payment server here:
// payV2 pays nothing and answers that the user cancelled (resultStatus 6001).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /** Pays an order string; the answer's resultStatus is 9000 when paid, 6001 when cancelled. */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        return result;
    }
}
