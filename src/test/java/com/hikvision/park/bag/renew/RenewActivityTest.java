/*
 * Renews a monthly card from the user's card list, picking the 7-day package and paying by
 * balance, then checks the balance and the card's new validity on the server.
 */
package com.hikvision.park.bag.renew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.hikvision.park.StandInSession;
import com.hikvision.park.hongya.R;
import com.hikvision.park.user.bag.UserBagListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RenewActivityTest extends StandInSession {

    @Test
    public void renewingACardWithThe7DayPackageByBalanceExtendsIt() {
        // Lin's second card, B7001, holds until 2026-12-31; the balance (5000 fen) covers the 7-day package (3500 fen)
        signIn();
        UserBagListActivity list = Robolectric.buildActivity(UserBagListActivity.class).setup().get();
        idle();
        row(list.findViewById(R.id.bag_month_list_recycler_view), 1).findViewById(R.id.renew_btn).performClick();
        RenewActivity activity = openNext(list, RenewActivity.class);
        activity.findViewById(R.id.package_layout).performClick();
        idle();
        // Row 1 of the package dialog is the 7-day package; tapping it fills in the renewal
        // period.
        row(ShadowDialog.getLatestDialog().findViewById(R.id.package_rv), 1).performClick();
        idle();
        // The period starts the day after the card ends on 2026-12-31 and counts seven days
        // inclusive, 01-01 to 01-07.
        assertEquals("2027-01-01 to 2027-01-07", text(activity, R.id.renew_period_tv));
        choosePayMethod(activity, 2);
        activity.findViewById(R.id.pay_btn).performClick();
        idle();

        assertTrue(activity.isFinishing());
        // The 5000 fen balance minus the 3500 fen package leaves 1500.
        assertEquals(1500, answer(client.getVariousInfo()).getAmount().intValue());
        // The card keeps its start date, and its end moves to 2027-01-07.
        assertEquals("2026-12-01 ~ 2027-01-07", answer(client.listBagOrders(1)).getList().get(1).getValidDate());
    }
}
