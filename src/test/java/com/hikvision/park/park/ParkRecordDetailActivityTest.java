/*
 * Drives the parking bill detail screen under Robolectric. Each test opens a bill with the bundle
 * the screen reads and acts on its views. It then builds the next activity from the intent the
 * screen started, and hands that activity's result back with receiveResult where the bill screen
 * waits for one. After the UI acts, server state is read back by calling the client directly. The
 * detail controller is kept in one field shared by openBill and tearDown, so each bill screen
 * opened through openBill is destroyed by the end of the test.
 */
package com.hikvision.park.park;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cloud.api.bean.ParkRecordInfo;
import com.hikvision.park.StandInSession;
import com.hikvision.park.hongya.R;
import com.hikvision.park.park.arrears.ArrearsActivity;
import com.hikvision.park.park.checkorder.BillOrderCheckActivity;
import com.hikvision.park.park.choosecoupon.CouponChooseListActivity;
import com.hikvision.park.park.complain.BillComplainActivity;
import com.hikvision.park.park.complain.ComplainDetailActivity;
import com.hikvision.park.park.payrecord.PayRecordActivity;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * A parking bill from its detail screen: the fee with a coupon, paying it by balance, the plate's
 * arrears and a complaint. Seeded: R5002, 2.5 h finished at 5 yuan an hour (15 yuan), coupon C1001 (5 yuan), a
 * balance of 50 yuan; R5001, the same plate parked now.
 */
@RunWith(RobolectricTestRunner.class)
public class ParkRecordDetailActivityTest extends StandInSession {

    /**
     * Set by openBill and read by tearDown; stays null in a test that never opens a bill, which is
     * why tearDown checks it.
     */
    private ActivityController<ParkRecordDetailActivity> detail;

    @Before
    public void setUp() {
        signIn();
    }

    @After
    public void tearDown() {
        // Runs the bill screen through the rest of its lifecycle so it is not left resumed for the
        // next test.
        if (detail != null) detail.pause().stop().destroy();
    }

    /** Opens a bill as the unpaid bill list does and waits for the presenter's first load. */
    private ParkRecordDetailActivity openBill(String uniqueId, long recordId) throws InterruptedException {
        // The extras go inside a nested bundle under "bundle", not straight on the intent; the
        // scanner test reads the same nested bundle back out of the intent it sees started.
        Bundle bundle = new Bundle();
        bundle.putString("unique_id", uniqueId);
        bundle.putLong("park_id", 3001);
        bundle.putLong("record_id", recordId);
        detail = Robolectric.buildActivity(ParkRecordDetailActivity.class,
                new Intent(app, ParkRecordDetailActivity.class).putExtra("bundle", bundle)).setup();
        // The detail fields are filled only after the load answers, and a non-empty park name is
        // taken as the sign that it has; asserting before this would read empty views.
        waitUntil(() -> text(detail.get(), R.id.park_name_tv).length() > 0);
        return detail.get();
    }

    /**
     * Turns fen into the screen's fee text with two decimals, e.g. 1000 fen gives 10.0 and "10.00"
     * inside common_fee_format.
     */
    private String fee(int fen) {
        return app.getString(R.string.common_fee_format, String.format("%.2f", fen / 100.0));
    }

    private ParkRecordInfo serverBill() {
        // Asks the server for bill R5002 directly, so payment is checked against the server and
        // not against what the screen shows.
        return answer(client.getParkRecordDetail("R5002", 5002L, 3001L, 2, "", "", -1));
    }

    private int balance() {
        // The balance comes back in fen, so the seeded 50 yuan reads as 5000.
        return answer(client.getVariousInfo()).getAmount();
    }

    private void pay(ParkRecordDetailActivity activity) {
        activity.findViewById(R.id.pay_btn).performClick();
        // The payment request answers asynchronously; idling lets it complete before the caller
        // checks the outcome.
        idle();
    }

    private void clickRow(RecyclerView list, int position) {
        // The list must be measured and laid out first, or findViewHolderForAdapterPosition finds
        // no holder and the click throws.
        laidOut(list);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    @Test
    public void unpaidBillShowsItsFeeLessTheBestCouponAndChoosingNoCouponRaisesIt() throws Exception {
        ParkRecordDetailActivity activity = openBill("R5002", 5002);
        // 2.5 h at 5 yuan an hour gives 15 yuan before the coupon.
        assertEquals("¥15.00", text(activity, R.id.total_fee_tv));
        assertEquals("5 yuan off", text(activity, R.id.coupon_name_tv));
        // 15 yuan less the 5-yuan coupon leaves 10 yuan, that is fee(1000).
        assertEquals(fee(1000), text(activity, R.id.fee_tv));
        assertEquals(app.getString(R.string.bill_info_desc_s, "400-800-1234"), text(activity, R.id.tv_customer_info));

        activity.findViewById(R.id.coupon_name_tv).performClick();
        // Takes the intent the coupon row just started, which is reused below both to build the
        // chooser and to route its result back.
        Intent choose = shadowOf(activity).getNextStartedActivity();
        assertEquals(CouponChooseListActivity.class.getName(), choose.getComponent().getClassName());
        CouponChooseListActivity chooser = Robolectric.buildActivity(CouponChooseListActivity.class, choose).setup().get();
        idle();
        // The assertion at the end of the test shows that confirming row 0 leaves the bill with no
        // coupon.
        clickRow(chooser.findViewById(R.id.coupon_choose_list_recycler_view), 0);
        chooser.findViewById(R.id.confirm).performClick();
        assertTrue(chooser.isFinishing());
        // Robolectric does not connect two separately built activities, so the chooser's result
        // code and data are handed to the bill screen by hand, under the intent that started it.
        shadowOf(activity).receiveResult(choose, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        // The fee is recomputed after the result arrives, so the test waits until it reads 1500
        // fen, the full 15 yuan with no coupon taken off.
        waitUntil(() -> fee(1500).equals(text(activity, R.id.fee_tv)));
        assertEquals(app.getString(R.string.coupon_not_use), text(activity, R.id.coupon_name_tv));
    }

    @Test
    public void payingByBalanceMarksTheBillPaidAndLowersTheBalance() throws Exception {
        ParkRecordDetailActivity activity = openBill("R5002", 5002);
        choosePayMethod(activity, 2);

        pay(activity);
        // Advancing the main looper by 300 ms lets any step posted with a delay after payment run,
        // so the check page is started before it is looked for.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Intent check = shadowOf(activity).getNextStartedActivity();
        assertEquals(BillOrderCheckActivity.class.getName(), check.getComponent().getClassName());
        // Nothing is left to pay once the 10 yuan due after the coupon is taken from the balance.
        assertEquals(0, (int) serverBill().getShouldPayLeft());
        // 5000 fen of balance less the 1000 fen paid leaves 4000.
        assertEquals(5000 - 1000, balance());

        BillOrderCheckActivity checkPage = Robolectric.buildActivity(BillOrderCheckActivity.class, check).setup().get();
        idle();
        assertEquals(app.getString(R.string.pay_success), text(checkPage, R.id.state_tv));
        checkPage.findViewById(R.id.finish_btn).performClick();
        idle();
        assertTrue(checkPage.isFinishing());
        // The check page is finished with no result data; the assertion below shows that receiving
        // its result also closes the bill screen.
        shadowOf(activity).receiveResult(check, shadowOf(checkPage).getResultCode(), null);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aPaidBillShowsWhatWasPaidAndNoPayButton() throws Exception {
        // Paying the bill on the server before the screen opens makes the screen load it already
        // paid.
        answer(client.createBillPayOrder("R5002", 3001L, 3, "", 0, "浙A12345", 0, 0));
        ParkRecordDetailActivity activity = openBill("R5002", 5002);
        assertEquals(View.GONE, activity.findViewById(R.id.pay_layout).getVisibility());
        assertEquals("¥15.00", text(activity, R.id.actual_paid_total_tv));

        activity.findViewById(R.id.actual_paid_total_tv).performClick();
        Intent records = shadowOf(activity).getNextStartedActivity();
        assertEquals(PayRecordActivity.class.getName(), records.getComponent().getClassName());
        PayRecordActivity page = Robolectric.buildActivity(PayRecordActivity.class, records).setup().get();
        assertEquals("¥15.00", text(page, R.id.pay_money_tv));
        assertEquals(app.getString(R.string.pay_method_balance), text(page, R.id.pay_type_tv));
    }

    @Test
    public void theParkedCarsBillShowsThePlatesArrearsAndOpensTheirList() throws Exception {
        ParkRecordDetailActivity activity = openBill("R5001", 5001);
        // R5001 is the same plate's current stay, so the 15 yuan still owed on R5002 shows here as
        // arrears.
        assertEquals("¥15.00", text(activity, R.id.total_arrears_tv));

        activity.findViewById(R.id.total_arrears_tv).performClick();
        Intent arrears = shadowOf(activity).getNextStartedActivity();
        assertEquals(ArrearsActivity.class.getName(), arrears.getComponent().getClassName());
        ArrearsActivity list = Robolectric.buildActivity(ArrearsActivity.class, arrears).setup().get();
        idle();
        RecyclerView rows = list.findViewById(R.id.arrears_rl);
        laidOut(rows);
        // Only the one unpaid bill is listed.
        assertEquals(1, rows.getAdapter().getItemCount());
        View row = rows.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("¥15.00", ((TextView) row.findViewById(R.id.arrears_fee_tv)).getText().toString());
        assertEquals("2026-12-12 09:00:00", ((TextView) row.findViewById(R.id.start_time_tv)).getText().toString());
    }

    @Test
    public void theLockOfTheParkedCarsBerthIsLoweredFromItsBill() throws Exception {
        ParkRecordDetailActivity activity = openBill("R5001", 5001);
        activity.findViewById(R.id.btn_lower_lock).performClick();
        idle();
        assertEquals(app.getString(R.string.lower_lock_success), ShadowToast.getTextOfLatestToast());
        // The lowering is checked on the server record afterwards, not only through the toast.
        assertEquals(0, answer(client.getParkRecordDetail("R5001", 5001L, 3001L, 2, "", "", -1)).getUnlockable());
    }

    @Test
    public void aComplaintIsSentFromTheMenuAndShownAfterwards() throws Exception {
        ParkRecordDetailActivity activity = openBill("R5002", 5002);
        shadowOf(activity).clickMenuItem(R.id.bill_complain);
        Intent complain = shadowOf(activity).getNextStartedActivity();
        assertEquals(BillComplainActivity.class.getName(), complain.getComponent().getClassName());
        BillComplainActivity form = Robolectric.buildActivity(BillComplainActivity.class, complain).setup().get();
        ((EditText) form.findViewById(R.id.complain_content_et)).setText("I left at 10:00");
        form.findViewById(R.id.submit_complain_btn).performClick();
        idle();
        assertTrue(form.isFinishing());

        // The first screen is destroyed by hand because openBill overwrites the field, and
        // tearDown would otherwise only reach the second one. Reopening the bill makes it load
        // again, so the menu now leads to the complaint already sent.
        detail.pause().stop().destroy();
        activity = openBill("R5002", 5002);
        shadowOf(activity).clickMenuItem(R.id.bill_complain);
        Intent shown = shadowOf(activity).getNextStartedActivity();
        assertEquals(ComplainDetailActivity.class.getName(), shown.getComponent().getClassName());
        ComplainDetailActivity page = Robolectric.buildActivity(ComplainDetailActivity.class, shown).setup().get();
        idle();
        assertEquals("I left at 10:00", text(page, R.id.complain_content_tv));
    }

    @Test
    public void aRotatedBillIsShownOnce() throws Exception {
        openBill("R5002", 5002);
        // Recreating the activity as on rotation restores its fragments. The count below would be
        // 2 if the screen also added a fresh fragment to ui_container.
        detail.recreate();
        idle();
        int shown = 0;
        for (Fragment f : detail.get().getSupportFragmentManager().getFragments()) {
            if (f.getId() == R.id.ui_container) shown++;
        }
        assertEquals(1, shown);
        assertEquals("¥15.00", text(detail.get(), R.id.total_fee_tv));
    }
}
