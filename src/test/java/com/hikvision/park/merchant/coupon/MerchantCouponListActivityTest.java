/*
 * Tests the merchant's coupon screens: giving coupons from a batch to a driver, listing ended
 * batches apart, and buying more with the balance. validCoupons counts the signed-in user's
 * coupons through the client directly. The first test switches between the driver and the merchant
 * with signIn, so each count and each screen belongs to whoever signed in last. The second test
 * follows purchase into the order check and then verifies the balance through the client.
 */
package com.hikvision.park.merchant.coupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.hikvision.park.common.compat.adapter.CommonAdapter;
import com.hikvision.park.hongya.R;
import com.hikvision.park.merchant.coupon.give.MerchantCouponGiveActivity;
import com.hikvision.park.merchant.coupon.purchase.MerchantCouponPurchaseActivity;
import com.hikvision.park.merchant.coupon.purchase.checkorder.MerchantCouponOrderCheckActivity;
import com.hikvision.park.merchant.coupon.unusable.UnusableCouponListActivity;
import com.hikvision.park.StandInSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The merchant's coupons: giving them to a driver and buying more.
 */
@RunWith(RobolectricTestRunner.class)
public class MerchantCouponListActivityTest extends StandInSession {

    /** The coupons a list shows (its adapter is wrapped for the footer). */
    private static int rows(RecyclerView list) {
        // The list's adapter is a CommonAdapter wrapping the data adapter, so the count is taken
        // from the inner data, which leaves out the footer.
        return ((CommonAdapter<?>) list.getAdapter()).getAdapter().getData().size();
    }

    private int validCoupons() {
        // The count comes from one listCoupons(null, 20, 1) answer for the user signed in at the
        // time of the call.
        return answer(client.listCoupons(null, 20, 1)).getList().size();
    }

    @Test
    public void couponIsGivenToADriverAndEndedBatchesListApart() {
        signIn();
        // The driver's count is taken first so the gift can be checked as a difference of exactly
        // 2.
        int before = validCoupons();
        signIn("13800000002", "drive5678");
        MerchantCouponListActivity coupons = Robolectric.buildActivity(MerchantCouponListActivity.class).setup().get();
        idle();
        RecyclerView givable = coupons.findViewById(R.id.givable_coupon_list_recycler_view);
        assertEquals("batches 401 and 402", 2, rows(givable));
        assertEquals("Left: 30", ((TextView) row(givable, 0).findViewById(R.id.remaining_qty_tv)).getText().toString());
        // Batch 402 cannot be given, so tapping it shows a toast asking the merchant to buy
        // coupons and opens nothing.
        row(givable, 1).performClick();
        assertEquals(coupons.getString(R.string.purchase_coupon_please), ShadowToast.getTextOfLatestToast());

        row(givable, 0).performClick();
        MerchantCouponGiveActivity give = openNext(coupons, MerchantCouponGiveActivity.class);
        // give_issue_info_format is filled with 30 and 20 before the gift. After giving 2, both
        // fall by 2, to 28 and 18.
        assertEquals(give.getString(R.string.give_issue_info_format, 30, 20), text(give, R.id.give_issue_info_tv));
        ((EditText) give.findViewById(R.id.give_target_et)).setText("13800000001");
        ((EditText) give.findViewById(R.id.give_number_et)).setText("2");
        give.findViewById(R.id.give_btn).performClick();
        idle();
        assertTrue(give.isFinishing());
        // The first give screen has finished, so a new one is built from its intent to read the
        // counts again.
        give = Robolectric.buildActivity(MerchantCouponGiveActivity.class, give.getIntent()).setup().get();
        idle();
        assertEquals(give.getString(R.string.give_issue_info_format, 28, 18), text(give, R.id.give_issue_info_tv));
        // Signing back in as the driver lets validCoupons count the driver's coupons, which must
        // have grown by the 2 given.
        signIn();
        assertEquals(before + 2, validCoupons());

        signIn("13800000002", "drive5678");
        UnusableCouponListActivity unusable = Robolectric.buildActivity(UnusableCouponListActivity.class).setup().get();
        idle();
        // Batch 403 appears only on the unusable list, and it is the only row there.
        assertEquals("batch 403 has ended", 1, rows(unusable.findViewById(R.id.unusable_list_recycler_view)));
    }

    @Test
    public void boughtByBalanceIsPaidAndTheOrderCheckShowsIt() {
        signIn();
        MerchantCouponListActivity coupons = Robolectric.buildActivity(MerchantCouponListActivity.class).setup().get();
        idle();
        TabLayout tabs = coupons.findViewById(R.id.tabs);
        // Tab 1 holds the purchasable batches, and the first is bought.
        tabs.getTabAt(1).select();
        idle();
        row(coupons.findViewById(R.id.purchasable_coupon_list_recycler_view), 0).performClick();
        MerchantCouponPurchaseActivity purchase = openNext(coupons, MerchantCouponPurchaseActivity.class);
        assertEquals("Can buy: 500", text(purchase, R.id.purchasable_qty_tv));
        ((EditText) purchase.findViewById(R.id.purchase_count_et)).setText("2");
        // idle() after typing the count lets the screen react to the new value before paying.
        idle();
        choosePayMethod(purchase, 2);
        purchase.findViewById(R.id.purchase_btn).performClick();
        idle();
        MerchantCouponOrderCheckActivity check = openNext(purchase, MerchantCouponOrderCheckActivity.class);
        assertEquals(check.getString(R.string.purchase_success), text(check, R.id.state_tv));
        assertEquals(View.VISIBLE, check.findViewById(R.id.double_btn_layout).getVisibility());
        // The balance falls by 2 × 500, from 5000 to 4000.
        assertEquals(5000 - 2 * 500, answer(client.getVariousInfo()).getAmount().intValue());
    }
}
