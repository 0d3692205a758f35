/*
 * Tests the wallet screen. setUp signs in and opens a fresh wallet before each test, and balance()
 * reads the server's balance in fen. The recharge test tries both payment routes and shows that
 * neither one adds to the balance. The withdrawal test checks the amount tips and that the submit
 * button waits for a password, then checks that the withdrawn sum leaves the balance.
 */
package com.hikvision.park.recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.hikvision.park.hongya.R;
import com.hikvision.park.StandInSession;
import com.hikvision.park.recharge.withdrawal.WithdrawalActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The wallet: topping up the balance, and withdrawing from it. Seeded: a balance of 50 yuan.
 */
@RunWith(RobolectricTestRunner.class)
public class RechargeActivityTest extends StandInSession {

    private RechargeActivity wallet;

    @Before
    public void setUp() {
        signIn();
        // Built with an explicit intent; idle() then lets the first load fill in the balance
        // before any test reads it.
        wallet = Robolectric.buildActivity(RechargeActivity.class, new Intent(app, RechargeActivity.class)).setup().get();
        idle();
    }

    private int balance() {
        // In fen, so the seeded 50 yuan reads 5000.
        return answer(client.getVariousInfo()).getAmount();
    }

    /** The payment stand-ins leave an order unpaid: Alipay answers cancelled, WeChat is not installed. */
    @Test
    public void rechargeByAlipayOrWechatLeavesTheOrderUnpaid() {
        // 5000 fen shown as yuan with two decimals.
        assertEquals("¥50.00", text(wallet, R.id.balance_tv));
        ((EditText) wallet.findViewById(R.id.recharge_amount_et)).setText("20");
        // Pressed without choosing a method, so the recharge goes through the screen's default
        // route, whose answer is the cancel toast.
        wallet.findViewById(R.id.recharge_btn).performClick();
        idle();
        assertEquals(app.getString(R.string.payment_cancel), ShadowToast.getTextOfLatestToast());

        // Switching to WeChat before the second press sends the same 20 yuan by the other route.
        wallet.findViewById(R.id.recharge_wxpay_rb).performClick();
        wallet.findViewById(R.id.recharge_btn).performClick();
        idle();
        assertEquals(app.getString(R.string.app_not_installed_format, app.getString(R.string.wxchat)),
                ShadowToast.getTextOfLatestToast());
        // the orders of this server: made, and still waiting for their payment
        assertEquals(2, (int) answer(client.getOrderState("P90001", 5)).getOrderState());
        // The server numbers orders in the order they were made, so P90002 is the second, WeChat
        // attempt.
        assertEquals(2, (int) answer(client.getOrderState("P90002", 5)).getOrderState());
        // Neither attempt added to the balance, which is still 5000 fen.
        assertEquals(5000, balance());
    }

    @Test
    public void withdrawalKeepsToItsLimitsAndTakesItFromTheBalance() {
        wallet.findViewById(R.id.withdrawal_btn).performClick();
        // The withdrawal page is reached only through the intent the wallet starts.
        Intent next = shadowOf(wallet).getNextStartedActivity();
        assertEquals(WithdrawalActivity.class.getName(), next.getComponent().getClassName());
        WithdrawalActivity page = Robolectric.buildActivity(WithdrawalActivity.class, next).setup().get();
        idle();
        EditText amount = page.findViewById(R.id.amount_input_et);
        EditText password = page.findViewById(R.id.password_et);

        // Each setText fires the page's text watcher, which updates the tip straight away with no
        // idle needed.
        amount.setText("0.05");
        assertEquals(app.getString(R.string.amount_smaller_than_range), text(page, R.id.withdrawal_amount_tip_tv));
        // 60 yuan is more than the 50-yuan balance and gets the too-big tip.
        amount.setText("60");
        assertEquals(app.getString(R.string.amount_bigger_than_range), text(page, R.id.withdrawal_amount_tip_tv));
        // 20 yuan is within range, but the button still waits for a password.
        amount.setText("20");
        assertFalse(page.findViewById(R.id.submit_btn).isEnabled());  // no password yet
        password.setText("park1234");
        assertTrue(page.findViewById(R.id.submit_btn).isEnabled());

        page.findViewById(R.id.submit_btn).performClick();
        idle();
        // 5000 fen less the 2000 fen withdrawn leaves 3000.
        assertEquals(3000, balance());
        assertEquals(app.getString(R.string.withdrawal_request_success),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tip_title_tv)).getText().toString());
    }
}
