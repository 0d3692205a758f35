package com.hikvision.park.user.vehicle.list;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.cloud.api.bean.PlateInfo;

/**
 * One plate of a form (a booking, a parking registration), chosen in PlateListActivity: a tap on
 * the form's plate row opens the list in choose mode, the chosen plate comes back through the
 * activity's onActivityResult, and the row's text shows it, or the hint while there is none.
 */
public class PlateChooser {

    /**
     * Request code for the plate list; onActivityResult ignores results with any other code, so it
     * must be unique among the host activity's requests.
     */
    private static final int REQUEST_CHOOSE_PLATE = 257;

    private final Activity activity;
    private final TextView plateTv;
    private final int hintRes;
    private PlateInfo plateInfo;

    public PlateChooser(Activity activity, int rowId, int plateTvId, int hintRes, PlateInfo plateInfo) {
        this.activity = activity;
        this.plateTv = activity.findViewById(plateTvId);
        this.hintRes = hintRes;
        this.plateInfo = plateInfo;
        activity.findViewById(rowId).setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putBoolean("choose_mode", true);
            // Single choice, so PlateListActivity returns one plate as plate_info on a tap.
            bundle.putBoolean("is_support_multiple", false);
            Intent intent = new Intent(activity, PlateListActivity.class);
            intent.putExtra("bundle", bundle);
            activity.startActivityForResult(intent, REQUEST_CHOOSE_PLATE);
        });
        // Shows the hint when the initial plate is null.
        showPlate();
    }

    public PlateInfo getPlateInfo() {
        return plateInfo;
    }

    /** Takes the plate that PlateListActivity returns. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled choice, or a result without a plate, keeps the current plate.
        if (requestCode == REQUEST_CHOOSE_PLATE && resultCode == Activity.RESULT_OK && data != null
                && data.getSerializableExtra("plate_info") != null) {
            plateInfo = (PlateInfo) data.getSerializableExtra("plate_info");
            showPlate();
        }
    }

    private void showPlate() {
        plateTv.setText(plateInfo == null ? activity.getString(hintRes) : plateInfo.getPlateNo());
    }
}
