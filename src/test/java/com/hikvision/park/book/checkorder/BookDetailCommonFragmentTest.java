/*
 * Cancels booking BK8001 from its detail screen and confirms through the dialog that the cancel
 * button raises. It then checks the refund and that no ongoing booking is left.
 */
package com.hikvision.park.book.checkorder;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.hikvision.park.hongya.R;
import com.hikvision.park.StandInSession;
import com.hikvision.park.user.book.BookDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BookDetailCommonFragmentTest extends StandInSession {

    @Test
    public void cancellingABookingPaidByBalanceRefundsIt() {
        signIn();
        // as the booking card of Home opens it
        Intent intent = new Intent(app, BookDetailActivity.class).putExtra("order_no", "BK8001");
        BookDetailActivity activity = Robolectric.buildActivity(BookDetailActivity.class, intent).setup().get();
        idle();
        activity.findViewById(R.id.book_cancel_btn).performClick();
        idle();
        // BookDetailCommonFragment is nested inside a fragment of the activity, so each top-level
        // fragment's child manager is searched. If none matches, common stays null and the next
        // loop cannot run.
        Fragment common = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            for (Fragment child : f.getChildFragmentManager().getFragments()) {
                if (child instanceof BookDetailCommonFragment) common = child;
            }
        }
        // The confirmation is a DialogFragment in the common fragment's child manager. Pressing
        // its positive button sends the cancellation.
        for (Fragment f : common.getChildFragmentManager().getFragments()) {
            if (f instanceof DialogFragment) ((DialogFragment) f).getDialog().findViewById(R.id.positive_btn).performClick();
        }
        idle();

        // 5600 fen is 600 above the 5000 fen balance.
        assertEquals(5600, answer(client.getVariousInfo()).getAmount().intValue());
        assertEquals(0, answer(client.listBookOrders(0, 20, 1)).getList().size());
    }
}
