package com.hikvision.park.common.dialog;

import android.content.Context;
import android.os.Bundle;

/**
 * The park of an existing bag, with a button to buy it again. Bundle keys as ParkingDetailDialog,
 * plus rebag_type, the bag type bought before.
 */
public class ParkingOverviewDialog extends ParkingDetailDialog {

    /**
     * Behaves as ParkingDetailDialog; rebag_type only rides along in the bundle to the order
     * screen.
     */
    public ParkingOverviewDialog(Context context, Bundle args) {
        super(context, args);
    }
}
