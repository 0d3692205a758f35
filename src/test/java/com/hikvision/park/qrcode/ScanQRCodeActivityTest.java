/*
 * Tests the scanner screen. Before the activity starts, a test writes the code the scanner is to
 * read into shared preferences, then asserts on the intent, toast or coupon count that follows.
 * Scanning to pay from a berth opens that berth's unpaid bill; a refused berth keeps the scanner
 * open to read again. A merchant code, read with no extras, adds a coupon to the account.
 */
package com.hikvision.park.qrcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.hikvision.park.StandInSession;
import com.hikvision.park.park.ParkRecordDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import cn.bingoogolapple.qrcode.core.QRCodeView;

@RunWith(RobolectricTestRunner.class)
public class ScanQRCodeActivityTest extends StandInSession {

    /** The code that the scanner's camera sees next. */
    private void holdToCamera(String code) {
        // commit() writes synchronously, so the code is in place before the activity reads it;
        // apply() might not have written it by then.
        app.getSharedPreferences(QRCodeView.SETTINGS, Context.MODE_PRIVATE).edit()
                .putString(QRCodeView.KEY_QR_CODE, code).commit();
    }

    /** Signed in as Lin, scan to pay with the code held to the camera. */
    private ScanQRCodeActivity scanToPay(String code) {
        // A signed-in session is needed for the server to find the account's bill at the berth.
        signIn();
        // Granted first, so the scanner starts reading instead of stopping at a permission
        // request.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        holdToCamera(code);
        // The extra value 2 is what this test uses for scanning to pay; the coupon test below
        // sends no extra at all.
        Intent intent = new Intent(app, ScanQRCodeActivity.class).putExtra("scan_business_type", 2);
        ScanQRCodeActivity activity = Robolectric.buildActivity(ScanQRCodeActivity.class, intent).setup().get();
        // Lets the scan and the server's answer go through before the caller looks at the result.
        idle();
        return activity;
    }

    @Test
    public void scanningABerthCodeOpensTheUnpaidBillThere() {
        // the code on berth A-007 of parking 3001, where record R5002 is left unpaid
        ScanQRCodeActivity activity = scanToPay("parkId=3001&berthNo=A-007");

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ParkRecordDetailActivity.class.getName(), next.getComponent().getClassName());
        Bundle bill = next.getBundleExtra("bundle");
        assertEquals("R5002", bill.getString("unique_id"));
        assertEquals(5002L, bill.getLong("record_id"));
        // The scanner closes itself once it hands over to the bill.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aBerthCodeTheServerRefusesIsToldAndTheScannerLooksAgain() {
        // berth A-001 of parking 3001 holds no bill of Lin's
        ScanQRCodeActivity activity = scanToPay("parkId=3001&berthNo=A-001");

        assertEquals("No bill of yours at this berth", ShadowToast.getTextOfLatestToast());
        // The scanner stays open after a refusal so it can read again.
        assertFalse(activity.isFinishing());
        holdToCamera("parkId=3001&berthNo=A-007");
        // Advancing the clock by a second lets the scanner read again, and it now gets the code of
        // berth A-007.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ParkRecordDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("R5002", next.getBundleExtra("bundle").getString("unique_id"));
    }

    @Test
    public void scanningAMerchantsCouponCodeGivesTheScannerACoupon() {
        signIn();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // Counted before scanning, so the check below asserts exactly one coupon gained.
        int before = answer(client.listCoupons(null, 20, 1)).getList().size();
        // merchant 1002 holds 30 coupons of batch 401
        holdToCamera("merchantId=1002&batchId=401");
        // as Mine's "scan for coupon" starts it: no extras
        ScanQRCodeActivity activity = Robolectric.buildActivity(ScanQRCodeActivity.class).setup().get();
        idle();

        assertEquals("You received a coupon: 2 hours free", ShadowToast.getTextOfLatestToast());
        // Unlike a refused berth, a coupon scan closes the scanner once the coupon is granted.
        assertTrue(activity.isFinishing());
        assertEquals(before + 1, answer(client.listCoupons(null, 20, 1)).getList().size());
    }
}
