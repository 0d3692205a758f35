/*
 * Signs in, pays bill R5002 through CloudApiClient, then opens the pay record list. It checks the
 * park name in the first row and the free label in the third row. It then taps the first row and
 * expects ParkRecordDetailActivity to start with that record's id and a finished flag.
 */
package com.hikvision.park.user.park.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cloud.api.CloudApiClient;
import com.hikvision.park.hongya.R;
import com.hikvision.park.park.ParkRecordDetailActivity;
import com.hikvision.park.StandInSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A paid bill shows in the pay records and opens its finished record; a free stay shows too.
 */
@RunWith(RobolectricTestRunner.class)
public class ParkingPayRecordListActivityTest extends StandInSession {

    @Test
    public void aPaidBillShowsAndOpensItsRecord() {
        signIn();
        // The payment is placed and run before the list activity is built, so the list loads with
        // R5002 already paid; subscribe() with no handlers is what starts the call.
        CloudApiClient.getInstance(app).createBatchBillPayOrder(java.util.Collections.singletonList("R5002"), 3, null, 0).subscribe();
        idle();

        ParkingPayRecordListActivity activity = Robolectric.buildActivity(ParkingPayRecordListActivity.class).setup().get();
        idle();
        RecyclerView list = activity.findViewById(R.id.parking_record_list_rv);
        // findViewHolderForAdapterPosition gives null for a position that is not laid out, so this
        // relies on the first row being bound once setup and idle() have run.
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("West Lake Square Parking", ((TextView) row.findViewById(R.id.park_name_tv)).getText().toString());
        // R5004 paid, then R5005, a free stay under the free minutes
        assertEquals(app.getString(R.string.free), text(row(list, 2), R.id.fee_tv));
        // Tapping row 0, the R5002 row, must start the detail screen that the next lines inspect.
        row.performClick();

        // The detail screen reads its arguments from a Bundle stored under the "bundle" extra, not
        // from top-level extras.
        Bundle bundle = nextStarted(activity, ParkRecordDetailActivity.class).getBundleExtra("bundle");
        assertEquals("R5002", bundle.getString("unique_id"));
        assertTrue(bundle.getBoolean("is_finished"));
    }
}
