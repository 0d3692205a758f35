package com.hikvision.park.qrcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.hikvision.park.StandInSession;
import com.hikvision.park.park.ParkRecordDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.bingoogolapple.qrcode.core.QRCodeView;

@RunWith(RobolectricTestRunner.class)
public class ScanQRCodeActivityTest extends StandInSession {

    @Test
    public void scanningABerthCodeOpensTheUnpaidBillThere() {
        signIn();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // the code on berth A-007 of parking 3001, where record R5002 is left unpaid
        app.getSharedPreferences(QRCodeView.SETTINGS, Context.MODE_PRIVATE).edit()
                .putString(QRCodeView.KEY_QR_CODE, "parkId=3001&berthNo=A-007").commit();
        Intent intent = new Intent(app, ScanQRCodeActivity.class).putExtra("scan_business_type", 2);
        ScanQRCodeActivity activity = Robolectric.buildActivity(ScanQRCodeActivity.class, intent).setup().get();
        idle();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ParkRecordDetailActivity.class.getName(), next.getComponent().getClassName());
        Bundle bill = next.getBundleExtra("bundle");
        assertEquals("R5002", bill.getString("unique_id"));
        assertEquals(5002L, bill.getLong("record_id"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void scanningAMerchantsCouponCodeGivesTheScannerACoupon() {
        signIn();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        int before = answer(client.listCoupons(null, 20, 1)).getList().size();
        // merchant 1002 holds 30 coupons of batch 401
        app.getSharedPreferences(QRCodeView.SETTINGS, Context.MODE_PRIVATE).edit()
                .putString(QRCodeView.KEY_QR_CODE, "merchantId=1002&batchId=401").commit();
        // as Mine's "scan for coupon" starts it: no extras
        ScanQRCodeActivity activity = Robolectric.buildActivity(ScanQRCodeActivity.class).setup().get();
        idle();

        assertEquals("You received a coupon: 2 hours free", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        assertEquals(before + 1, answer(client.listCoupons(null, 20, 1)).getList().size());
    }
}
