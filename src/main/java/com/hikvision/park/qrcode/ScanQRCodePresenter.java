package com.hikvision.park.qrcode;

import com.hikvision.park.common.base.BasePresenter;

/**
 * Sends a scanned code to the server: the code of a parking bill (scan to pay) gives the bill,
 * any other code is handed to the server as it is and its message is shown. A refused code shows its
 * message and the scanner looks again.
 */
public class ScanQRCodePresenter extends BasePresenter<ScanQRCodeActivity> {

    public void handleCode(String code, int businessType) {
        if (businessType == 2) {
            // Only businessType 2 reads the code as a parking bill.
            requestWithErrorHandler(apiClient.getParkRecord(code), record -> getViewOrNull().showParkRecord(
                    record.getUniqueId(), record.getParkId(), (long) record.getRecordId()), e -> {
                        // Shows the error first, then scans again so the user can retry.
                        handleError(e);
                        getViewOrNull().restartScan();
                    });
        } else {
            doRequest(apiClient.getQrCodeResult(code), true, true, true,
                    result -> getViewOrNull().finish(), e -> {
                        handleError(e);
                        getViewOrNull().restartScan();
                    });
        }
    }
}
