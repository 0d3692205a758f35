/*
 * Follows a card's vehicle list from the month-card screen. The test binds an extra plate and
 * opens AdminBagVehicleActivity from the first card's plate area, where one vehicle is shown. It
 * adds a plate by starting PlateListActivity for a result, checking its second row and handing the
 * result to the paused vehicle screen, which then shows two. Tapping the first vehicle and
 * confirming the ConfirmDialog removes it, and the count drops back to one.
 */
package com.hikvision.park.user.bag.adminvehicle;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cloud.api.CloudApiClient;
import com.hikvision.park.common.dialog.ConfirmDialog;
import com.hikvision.park.hongya.R;
import com.hikvision.park.StandInSession;
import com.hikvision.park.user.bag.UserBagListActivity;
import com.hikvision.park.user.vehicle.list.PlateListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * A card's vehicles: one chosen from the user's plates is added, a tapped one is removed.
 */
@RunWith(RobolectricTestRunner.class)
public class AdminBagVehicleActivityTest extends StandInSession {

    /**
     * Reads plates only from the child views currently laid out, not from the whole adapter, and
     * skips children without a plate_no_tv. In Java's default mode \\W matches any character
     * outside [A-Za-z0-9_], so the Chinese prefix is dropped too and 川L88888 is kept as L88888.
     */
    private static List<String> shown(AdminBagVehicleActivity activity) {
        RecyclerView list = activity.findViewById(R.id.bag_vehicle_list_recycler_view);
        List<String> plates = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView plate = list.getChildAt(i).findViewById(R.id.plate_no_tv);
            if (plate != null) plates.add(plate.getText().toString().replaceAll("\\W", ""));
        }
        return plates;
    }

    @Test
    public void aChosenPlateIsAddedAndATappedOneRemoved() {
        signIn();
        // The extra plate is bound before any screen is built, so the plate list loaded later
        // includes it.
        CloudApiClient.getInstance(app).bindPlate("川L88888", 1).subscribe();
        UserBagListActivity bags = Robolectric.buildActivity(UserBagListActivity.class).setup().get();
        idle();
        ((RecyclerView) bags.findViewById(R.id.bag_month_list_recycler_view)).findViewHolderForAdapterPosition(0)
                .itemView.findViewById(R.id.plate_info_layout).performClick();
        Intent intent = nextStarted(bags, AdminBagVehicleActivity.class);
        ActivityController<AdminBagVehicleActivity> controller = Robolectric.buildActivity(AdminBagVehicleActivity.class, intent).setup();
        AdminBagVehicleActivity activity = controller.get();
        idle();
        assertEquals(1, shown(activity).size());

        activity.findViewById(R.id.add_vehicle_layout).performClick();
        // The add row starts the plate list for a result, so the intent comes from
        // getNextStartedActivityForResult.
        Intent choose = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(PlateListActivity.class.getName(), choose.getComponent().getClassName());
        PlateListActivity plates = Robolectric.buildActivity(PlateListActivity.class, choose).setup().get();
        idle();
        ((ListView) plates.findViewById(R.id.plate_list_view)).setItemChecked(1, true);
        plates.findViewById(R.id.confirm_btn).performClick();
        // As in a real return, the screen is paused, receives the result and resumes before its
        // list is counted.
        controller.pause();
        shadowOf(activity).receiveResult(choose, shadowOf(plates).getResultCode(), shadowOf(plates).getResultIntent());
        controller.resume();
        idle();
        assertEquals(2, shown(activity).size());

        ((RecyclerView) activity.findViewById(R.id.bag_vehicle_list_recycler_view)).getChildAt(0).performClick();
        idle();
        // Here the screen fragment is taken as the first in the activity's fragment manager, not
        // by container id, and the ConfirmDialog is its first child.
        Fragment screen = activity.getSupportFragmentManager().getFragments().get(0);
        ((ConfirmDialog) screen.getChildFragmentManager().getFragments().get(0)).getView().findViewById(R.id.positive_btn).performClick();
        idle();
        assertEquals(1, shown(activity).size());
    }
}
