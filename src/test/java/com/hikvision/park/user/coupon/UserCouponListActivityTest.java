/*
 * Checks the coupon list. The first test finds the first unused coupon in the givable list. It
 * then selects the tab at index 2 and expects the expired list shown, the unused list hidden and
 * the expired coupon first. The second test has another user scan a coupon batch through
 * getQrCodeResult before opening the list. It expects that coupon first and the load-more footer
 * to read no more.
 */
package com.hikvision.park.user.coupon;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.hikvision.park.hongya.R;
import com.hikvision.park.StandInSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The coupon tabs: the valid coupons under "unused", the expired ones under "expired".
 */
@RunWith(RobolectricTestRunner.class)
public class UserCouponListActivityTest extends StandInSession {

    /**
     * Reads coupon_value_tv from adapter position 0; a list with no holder at that position throws
     * here.
     */
    private static String firstCouponName(RecyclerView list) {
        return ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.coupon_value_tv)).getText().toString();
    }

    @Test
    public void eachTabShowsItsCoupons() {
        signIn();
        UserCouponListActivity activity = Robolectric.buildActivity(UserCouponListActivity.class).setup().get();
        idle();
        RecyclerView unused = activity.findViewById(R.id.givable_coupon_list_recycler_view);
        assertEquals(View.VISIBLE, unused.getVisibility());
        assertEquals("5 yuan off", firstCouponName(unused));

        ((TabLayout) activity.findViewById(R.id.tabs)).getTabAt(2).select();
        idle();
        RecyclerView expired = activity.findViewById(R.id.expired_list_recycler_view);
        assertEquals(View.VISIBLE, expired.getVisibility());
        assertEquals(View.GONE, unused.getVisibility());
        assertEquals("3 yuan off", firstCouponName(expired));
    }

    @Test
    public void aScannedCouponsListEndsInNoMore() {
        signIn("13800000003", "start9012");
        // The scan happens before the activity is built, so the first load already includes the
        // granted coupon.
        answer(client.getQrCodeResult("merchantId=1002&batchId=401"));
        UserCouponListActivity activity = Robolectric.buildActivity(UserCouponListActivity.class).setup().get();
        idle();
        assertEquals("2 hours free", firstCouponName(activity.findViewById(R.id.givable_coupon_list_recycler_view)));
        // The footer reads no more because nothing is left to load after this list.
        assertEquals(activity.getString(R.string.no_more), text(activity, R.id.load_more_tv));
    }
}
