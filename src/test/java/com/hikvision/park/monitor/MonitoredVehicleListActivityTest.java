/*
 * Tests the monitored-vehicle list: it shows the seeded plates, filters by search text, and
 * cancels one monitor after confirmation. The user is signed in before each test, so the activity
 * loads that user's list on its first idle. After the cancel is confirmed, the test checks the
 * list on screen and also asks the server through the client. Both must show only 浙C88888 left.
 */
package com.hikvision.park.monitor;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.cloud.api.bean.MonitoredVehicleInfo;
import com.hikvision.park.hongya.R;
import com.hikvision.park.StandInSession;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The monitored vehicles: listed, and one cancelled. Seeded for the user: 浙B66666 (parked) and 浙C88888.
 */
@RunWith(RobolectricTestRunner.class)
public class MonitoredVehicleListActivityTest extends StandInSession {

    /**
     * Runs before each test, so the list is always loaded for the signed-in user.
     */
    @Before
    public void setUp() {
        signIn();
    }

    @Test
    public void theListShowsTheVehiclesAndOneIsCancelled() {
        // The activity is built with an explicit intent to itself and no extras.
        MonitoredVehicleListActivity page = Robolectric.buildActivity(MonitoredVehicleListActivity.class,
                new Intent(app, MonitoredVehicleListActivity.class)).setup().get();
        idle();
        RecyclerView list = page.findViewById(R.id.monitored_vehicle_list_rv);
        assertEquals("浙B66666", text(row(list, 0), R.id.plate_num_tv));
        // The parked vehicle's row is titled with monitored_vehicle_in_parking.
        assertEquals(app.getString(R.string.monitored_vehicle_in_parking), text(row(list, 0), R.id.title_tv));
        assertEquals("浙C88888", text(row(list, 1), R.id.plate_num_tv));

        // Clicking the search field enters search mode before any text is typed.
        page.findViewById(R.id.search_et).performClick();
        idle();
        ((EditText) page.findViewById(R.id.search_et)).setText("C88");
        idle();
        // The text "C88" leaves only 浙C88888 in the list.
        assertEquals("浙C88888", text(row(list, 0), R.id.plate_num_tv));
        // Cancelling the search brings back the full list, with 浙B66666 first again.
        page.findViewById(R.id.cancel_tv).performClick();
        idle();
        assertEquals("浙B66666", text(row(list, 0), R.id.plate_num_tv));

        row(list, 0).findViewById(R.id.cancel_monitored_tv).performClick();
        idle();
        // Cancelling a monitor only takes effect after the confirm dialog's positive button is
        // clicked.
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_btn).performClick();
        idle();
        assertEquals(app.getString(R.string.cancel_monitored_success), ShadowToast.getTextOfLatestToast());
        // The cancelled vehicle leaves the list, so 浙C88888 moves up to row 0.
        assertEquals("浙C88888", text(row(list, 0), R.id.plate_num_tv));
        // The server's own list must agree with the screen and hold one vehicle.
        List<MonitoredVehicleInfo> left = answer(client.listMonitoredVehicles(0, null, 20, 0, "")).getList();
        assertEquals(1, left.size());
        assertEquals("浙C88888", left.get(0).getPlateNo());
    }
}
