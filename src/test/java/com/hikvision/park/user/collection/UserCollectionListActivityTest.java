/*
 * Checks the collections list. open builds the activity and idles before returning it. row returns
 * the first item's view, or null when position 0 has no holder. One test taps the first collection
 * and expects ParkingDetailActivity to start with its park_id. The other, for a user whose
 * collected parking was deleted, expects a toast on tap, a success toast after cancelling, and no
 * parking row when the list is reopened.
 */
package com.hikvision.park.user.collection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hikvision.park.hongya.R;
import com.hikvision.park.detail.ParkingDetailActivity;
import com.hikvision.park.StandInSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Collected parkings: a tap opens the parking; one deleted from the server can be removed.
 */
@RunWith(RobolectricTestRunner.class)
public class UserCollectionListActivityTest extends StandInSession {

    private UserCollectionListActivity open() {
        UserCollectionListActivity activity = Robolectric.buildActivity(UserCollectionListActivity.class).setup().get();
        idle();
        return activity;
    }

    private static View row(UserCollectionListActivity activity) {
        RecyclerView list = activity.findViewById(R.id.collection_list_recycler_view);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(0);
        // Returning null lets the last test treat an empty list as a removed collection instead of
        // failing.
        return holder == null ? null : holder.itemView;
    }

    @Test
    public void aTapOpensTheCollectedParking() {
        signIn();
        UserCollectionListActivity activity = open();
        assertEquals("West Lake Square Parking", ((TextView) row(activity).findViewById(R.id.parking_name_tv)).getText().toString());
        row(activity).performClick();
        // getLongExtra falls back to 0, so a missing park_id fails the comparison with 3001.
        assertEquals(3001L, nextStarted(activity, ParkingDetailActivity.class).getLongExtra("park_id", 0));
    }

    @Test
    public void aDeletedParkingIsRemovedFromTheCollections() {
        // user 1002 collected a parking that has since been removed
        signIn("13800000002", "drive5678");
        UserCollectionListActivity activity = open();
        row(activity).performClick();
        // Tapping the deleted parking shows a toast instead of opening its detail.
        assertEquals(activity.getString(R.string.parking_delete), ShadowToast.getTextOfLatestToast());

        row(activity).findViewById(R.id.cancel_btn).performClick();
        idle();
        assertEquals(activity.getString(R.string.delete_success), ShadowToast.getTextOfLatestToast());
        View reopened = row(open());
        // The reopened list counts as emptied whether it has no first row at all or a first row
        // without a parking name.
        assertNull(reopened == null ? null : reopened.findViewById(R.id.parking_name_tv));
    }
}
