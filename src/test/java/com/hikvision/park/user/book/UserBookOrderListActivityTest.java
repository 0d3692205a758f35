/*
 * Walks one booking of the default user from the list to its detail and back. Tapping the first
 * row shows the detail in the same activity, where the state reads as booked. The navigation
 * button starts an intent aimed at the parking's coordinates, and cancelling is confirmed through
 * a ConfirmDialog nested two fragment levels down. The state then reads refunded, and pressing
 * back shows the list again with the first booking marked as refunded.
 */
package com.hikvision.park.user.book;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.hikvision.park.common.dialog.ConfirmDialog;
import com.hikvision.park.hongya.R;
import com.hikvision.park.StandInSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The bookings list, a booking's detail, cancelling it there, and back to the list.
 */
@RunWith(RobolectricTestRunner.class)
public class UserBookOrderListActivityTest extends StandInSession {

    @Test
    public void aBookingOpensItsDetailAndIsCancelledThere() {
        signIn();
        UserBookOrderListActivity activity = Robolectric.buildActivity(UserBookOrderListActivity.class).setup().get();
        idle();
        RecyclerView list = activity.findViewById(R.id.usable_list_recycler_view);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("West Lake Square Parking", ((TextView) row.findViewById(R.id.park_addr_tv)).getText().toString());
        row.performClick();
        idle();

        TextView state = activity.findViewById(R.id.book_state_tv);
        assertEquals(activity.getString(R.string.book_state_success), state.getText().toString());
        // navigation leads to the parking (latitude 29.9080, longitude 103.3760)
        activity.findViewById(R.id.navi_img_btn).performClick();
        idle();
        // The coordinates carry six decimals, so 29.9080 and 103.3760 appear as
        // 29.908000,103.376000 in the destination parameter.
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().contains("destination=latlng:29.908000,103.376000"));
        activity.findViewById(R.id.book_cancel_btn).performClick();
        idle();
        // The dialog sits under the detail's fragment in book_detail_common_fl, which is itself a
        // child of the screen fragment in ui_container.
        Fragment common = activity.getSupportFragmentManager().findFragmentById(R.id.ui_container)
                .getChildFragmentManager().findFragmentById(R.id.book_detail_common_fl);
        ConfirmDialog dialog = (ConfirmDialog) common.getChildFragmentManager().getFragments().get(0);
        dialog.getView().findViewById(R.id.positive_btn).performClick();
        idle();

        // The same state view is read again, now showing the refunded text.
        assertEquals(activity.getString(R.string.cancel_refunded), state.getText().toString());
        // back from the detail shows the bookings again
        activity.onBackPressed();
        idle();
        // The list view is looked up again after going back instead of reusing the earlier
        // reference.
        list = activity.findViewById(R.id.usable_list_recycler_view);
        assertEquals(activity.getString(R.string.refund_success), ((TextView) list.findViewHolderForAdapterPosition(0)
                .itemView.findViewById(R.id.order_state_tv)).getText().toString());
    }
}
