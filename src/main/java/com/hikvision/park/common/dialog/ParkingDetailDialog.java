package com.hikvision.park.common.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.hikvision.park.bag.BagOrderCreateActivity;
import com.hikvision.park.hongya.R;

/**
 * A bottom sheet with a park's name and address and a button to buy a parking package (bag)
 * there. Bundle keys: park_id, park_name, park_addr, is_support_multiple; the bundle is handed on
 * to BagOrderCreateActivity as it is.
 */
public class ParkingDetailDialog extends BottomSheetDialog {

    private final Bundle args;

    public ParkingDetailDialog(Context context, Bundle args) {
        super(context);
        this.args = args;
        // args must not be null; missing names or addresses show empty text.
        setContentView(R.layout.dialog_parking_detail);
        ((TextView) findViewById(R.id.park_name_tv)).setText(args.getString("park_name"));
        ((TextView) findViewById(R.id.park_addr_tv)).setText(args.getString("park_addr"));
        findViewById(R.id.cancel_btn).setOnClickListener(v -> dismiss());
        findViewById(R.id.bag_btn).setOnClickListener(v -> {
            // Closed before the order screen starts, so it is not left behind on return.
            dismiss();
            Intent intent = new Intent(getContext(), BagOrderCreateActivity.class);
            // The whole bundle goes on under "bundle", so the order screen reads the same keys.
            intent.putExtra("bundle", this.args);
            getContext().startActivity(intent);
        });
    }

    public void showDialog() {
        show();
    }
}
