/*
 * Opens PlateAuditActivity for a vehicle and fills in the name, phone and ID card fields. It
 * checks that confirm stays disabled until three photos are picked through each slot's gallery
 * button. It then submits and expects the screen to finish. Finally it opens the plate list, taps
 * the first plate, and checks that AuditInfoActivity reports the audit as waiting.
 */
package com.hikvision.park.user.vehicle.audit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cloud.api.bean.VehicleInfo;
import com.hikvision.park.hongya.R;
import com.hikvision.park.user.PhotoPathSelectDialog;
import com.hikvision.park.StandInSession;
import com.hikvision.park.user.vehicle.audit.auditinfo.AuditInfoActivity;
import com.hikvision.park.user.vehicle.list.PlateListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Submitting a vehicle for audit: the form, three photos from the gallery; its audit info then shows it waiting.
 */
@RunWith(RobolectricTestRunner.class)
public class PlateAuditActivityTest extends StandInSession {

    @Test
    public void theFilledFormIsSubmittedForAudit() throws Exception {
        signIn();
        VehicleInfo vehicle = new VehicleInfo();
        vehicle.setPlateNo("浙A12345");
        vehicle.setPlateColor(0);
        vehicle.setPlateId(1);
        Bundle bundle = new Bundle();
        bundle.putSerializable("vehicleInfo", vehicle);
        // The vehicle travels as "vehicleInfo" inside the "bundle" extra, the same keys that
        // PlateBindingActivity uses when it starts this screen in PlateListActivityTest.
        ActivityController<PlateAuditActivity> controller = Robolectric.buildActivity(PlateAuditActivity.class,
                new Intent(app, PlateAuditActivity.class).putExtra("bundle", bundle)).setup();
        PlateAuditActivity activity = controller.get();
        idle();
        ((EditText) activity.findViewById(R.id.name_et)).setText("Lin Feng");
        ((EditText) activity.findViewById(R.id.phone_et)).setText("13800000001");
        ((EditText) activity.findViewById(R.id.id_card_num_et)).setText("510000199005010011");
        // With all three text fields filled but no photos, confirm must still be disabled; this
        // shows the photos are required too.
        assertFalse(activity.findViewById(R.id.confirm_btn).isEnabled());

        // A tiny 8x8 JPEG in the cache directory gives the picked Uri a real, readable image file;
        // the same file is reused for every slot.
        File picture = new File(app.getCacheDir(), "licence.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The photo source dialog is a child of the fragment in ui_container, so that fragment is
        // needed to find it.
        Fragment screen = activity.getSupportFragmentManager().findFragmentById(R.id.ui_container);
        RecyclerView slots = activity.findViewById(R.id.pic_grid_rv);
        // Positions 0, 1 and 2 are the three photo slots; each one goes through the same click,
        // gallery, result sequence.
        for (int i = 0; i < 3; i++) {
            slots.findViewHolderForAdapterPosition(i).itemView.performClick();
            idle();
            // get(0) assumes the source dialog is the only child fragment showing at this point.
            PhotoPathSelectDialog dialog = (PhotoPathSelectDialog) screen.getChildFragmentManager().getFragments().get(0);
            dialog.getView().findViewById(R.id.gallery_btn).performClick();
            idle();
            // The gallery button starts an activity for result; the test answers that same request
            // with RESULT_OK and the file's Uri, as a gallery would.
            ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
            shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
            // Cycling through pause and resume mirrors coming back from the gallery before the
            // next slot is tapped.
            controller.pause().resume();
            idle();
        }
        // Only after the third photo does confirm become enabled.
        assertTrue(activity.findViewById(R.id.confirm_btn).isEnabled());
        activity.findViewById(R.id.confirm_btn).performClick();
        idle();

        assertTrue(activity.isFinishing());

        // the plate list opens the vehicle's audit info: now waiting for a reviewer
        PlateListActivity list = Robolectric.buildActivity(PlateListActivity.class).setup().get();
        idle();
        ((ListView) list.findViewById(R.id.plate_list_view)).performItemClick(null, 0, 0);
        idle();
        // AuditInfoActivity is built from the intent the plate list started, so it gets exactly
        // the extras the list put there.
        AuditInfoActivity info = Robolectric.buildActivity(AuditInfoActivity.class, nextStarted(list, AuditInfoActivity.class)).setup().get();
        idle();
        assertEquals(info.getString(R.string.audit_waiting), ((TextView) info.findViewById(R.id.audit_state_tv)).getText().toString());
    }
}
