/*
 * Covers the signed-in user's plate list in three cases. Adding a plate goes through
 * PlateBindingActivity, which hands the plate to PlateAuditActivity, and the list shows the new
 * plate when it restarts. A long press followed by confirming removes a plate. In choose mode, a
 * tap finishes the screen with the tapped plate as its result.
 */
package com.hikvision.park.user.vehicle.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.cloud.api.bean.PlateInfo;
import com.hikvision.park.common.dialog.ConfirmDialog;
import com.hikvision.park.hongya.R;
import com.hikvision.park.StandInSession;
import com.hikvision.park.user.vehicle.audit.PlateAuditActivity;
import com.hikvision.park.user.vehicle.binding.PlateBindingActivity;
import com.hikvision.common.widget.PlateNumEditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The user's plates: bind one, delete one, choose one for a booking.
 */
@RunWith(RobolectricTestRunner.class)
public class PlateListActivityTest extends StandInSession {

    /**
     * Every test here needs a signed-in session before any activity is built.
     */
    @Before
    public void signInFirst() {
        signIn();
    }

    /**
     * Reads the rows from the adapter rather than from views, so off-screen rows count too; each
     * adapter item must be a String plate number.
     */
    private static List<String> shown(Activity activity) {
        ListView list = activity.findViewById(R.id.plate_list_view);
        List<String> plates = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) plates.add((String) list.getAdapter().getItem(i));
        return plates;
    }

    @Test
    public void aBoundPlateShowsInTheList() {
        // The controller is kept so the same list activity can later be stopped and restarted
        // around the binding flow.
        ActivityController<PlateListActivity> controller = Robolectric.buildActivity(PlateListActivity.class).setup();
        idle();
        assertEquals(List.of("浙A12345", "浙A67890"), shown(controller.get()));
        controller.get().findViewById(R.id.add_btn).performClick();
        Intent intent = nextStarted(controller.get(), PlateBindingActivity.class);
        // Pausing and stopping the list mirrors leaving it for the binding screen.
        controller.pause().stop();

        PlateBindingActivity binding = Robolectric.buildActivity(PlateBindingActivity.class, intent).setup().get();
        idle();
        ((PlateNumEditText) binding.findViewById(R.id.plate_num_et)).setText("川L88888");
        // A full plate number is enough to enable the add button.
        assertTrue(binding.findViewById(R.id.add_btn).isEnabled());
        binding.findViewById(R.id.add_btn).performClick();
        idle();
        // Adding a plate does not finish binding here; it starts PlateAuditActivity with the plate
        // under "vehicleInfo" in the "bundle" extra.
        PlateInfo sent = (PlateInfo) nextStarted(binding, PlateAuditActivity.class).getBundleExtra("bundle").getSerializable("vehicleInfo");
        assertEquals("川L88888", sent.getPlateNo());
        assertEquals(1, (int) sent.getPlateColor()); // the page it opens on: blue

        // After restarting, the list must reload, and the new plate appears after the two existing
        // ones.
        controller.restart().resume();
        idle();
        assertEquals(List.of("浙A12345", "浙A67890", "川L88888"), shown(controller.get()));
    }

    @Test
    public void longPressDeletesThePlateAfterConfirming() {
        PlateListActivity activity = Robolectric.buildActivity(PlateListActivity.class).setup().get();
        idle();
        ListView list = activity.findViewById(R.id.plate_list_view);
        // The long-click listener is called directly with a null view for position 0, so the
        // listener must not depend on the row view.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        idle();
        // get(0) assumes the confirm dialog is the only fragment in the activity's manager.
        ConfirmDialog dialog = (ConfirmDialog) activity.getSupportFragmentManager().getFragments().get(0);
        dialog.getView().findViewById(R.id.positive_btn).performClick();
        idle();

        // Only the second plate remains, so the plate at position 0 was removed after confirming.
        assertEquals(List.of("浙A67890"), shown(activity));
    }

    @Test
    public void chooseModeReturnsTheTappedPlate() {
        // choose_mode switches taps from opening details to returning a plate, and
        // is_support_multiple false limits the choice to one plate.
        Bundle bundle = new Bundle();
        bundle.putBoolean("choose_mode", true);
        bundle.putBoolean("is_support_multiple", false);
        Intent intent = new Intent(app, PlateListActivity.class).putExtra("bundle", bundle);
        PlateListActivity activity = Robolectric.buildActivity(PlateListActivity.class, intent).setup().get();
        idle();
        ListView list = activity.findViewById(R.id.plate_list_view);
        // No idle() follows the tap: finishing and setting the result happen during the click
        // itself.
        list.performItemClick(null, 0, 0);

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The chosen plate comes back as a PlateInfo under "plate_info"; position 0 holds 浙A12345.
        PlateInfo chosen = (PlateInfo) shadowOf(activity).getResultIntent().getSerializableExtra("plate_info");
        assertEquals("浙A12345", chosen.getPlateNo());
    }
}
