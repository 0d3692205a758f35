/*
 * Exercises the month-card list for the default user. One test reads the first card and taps its
 * detail button. It then builds BagDetailActivity from the started intent and checks the address
 * of the first parking row. The other test taps the first card's cancel button and confirms the
 * OrderCancelPreviewDialog. It expects a success toast, a balance raised by the deposit and no
 * cancel button on that card.
 */
package com.hikvision.park.user.bag;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.hikvision.park.common.dialog.OrderCancelPreviewDialog;
import com.hikvision.park.hongya.R;
import com.hikvision.park.StandInSession;
import com.hikvision.park.user.bag.detail.BagDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The month cards list, a card's detail, and cancelling a card that may be cancelled.
 */
@RunWith(RobolectricTestRunner.class)
public class UserBagListActivityTest extends StandInSession {

    @Test
    public void aCardOpensItsDetailWithItsParking() {
        signIn();
        UserBagListActivity activity = Robolectric.buildActivity(UserBagListActivity.class).setup().get();
        idle();
        // The first card is read only after idle(), once the list has been filled.
        View card = row(activity.findViewById(R.id.bag_month_list_recycler_view), 0);
        assertEquals("West Lake Square Parking", ((TextView) card.findViewById(R.id.parking_name_tv)).getText().toString());
        card.findViewById(R.id.detail_btn).performClick();
        Intent intent = nextStarted(activity, BagDetailActivity.class);

        BagDetailActivity detail = Robolectric.buildActivity(BagDetailActivity.class, intent).setup().get();
        idle();
        View parking = row(detail.findViewById(R.id.bag_detail_recycler_view), 0);
        assertEquals("18 Hubin Road", ((TextView) parking.findViewById(R.id.parking_addr_tv)).getText().toString());
    }

    @Test
    public void aCancellableCardIsCancelledAfterThePreview() {
        // the first card of user 1001 may be cancelled; its deposit is 200 yuan
        signIn();
        UserBagListActivity activity = Robolectric.buildActivity(UserBagListActivity.class).setup().get();
        idle();
        row(activity.findViewById(R.id.bag_month_list_recycler_view), 0).findViewById(R.id.cancel_btn).performClick();
        idle();
        Fragment screen = activity.getSupportFragmentManager().findFragmentById(R.id.ui_container);
        // The preview dialog is the first child fragment of the screen fragment in ui_container.
        OrderCancelPreviewDialog dialog = (OrderCancelPreviewDialog) screen.getChildFragmentManager().getFragments().get(0);
        dialog.getView().findViewById(R.id.positive_btn).performClick();
        idle();

        assertEquals(activity.getString(R.string.request_cancel_bag_order_success), ShadowToast.getTextOfLatestToast());
        // Amounts are in fen: the 20000 deposit is 200 yuan, and adding it to the earlier 5000
        // gives the expected 25000.
        assertEquals(Integer.valueOf(5000 + 20000), answer(client.getVariousInfo()).getAmount());
        // The cancelled card stays in the list but no longer offers a cancel button.
        assertEquals(View.GONE, row(activity.findViewById(R.id.bag_month_list_recycler_view), 0).findViewById(R.id.cancel_btn).getVisibility());
    }
}
