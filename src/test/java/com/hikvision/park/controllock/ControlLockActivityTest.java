/*
 * Lowers and raises locks from ControlLockActivity and checks the toast after each tap. The
 * Bluetooth test hands the lock service's binder to the app's bindService, then opens the page
 * from the second user's lock list. The zigbee test builds the page directly from a HikLock in the
 * "bundle" extra, as it is built for a parked car.
 */
package com.hikvision.park.controllock;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.cloud.api.bean.HikLock;
import com.hikvision.park.hongya.R;
import com.hikvision.park.StandInSession;
import com.pshare.locksdk.csr.BtSmartService;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Lowering and raising a parking lock: a Bluetooth lock through LockController and the simulated lock of the
 * BtSmartService stand-in, and a berth's zigbee lock through the server.
 */
@RunWith(RobolectricTestRunner.class)
public class ControlLockActivityTest extends StandInSession {

    /**
     * Clicks, then advances the main looper three simulated seconds, so delayed work started by
     * the command runs before the toast is read.
     */
    private void tap(ControlLockActivity page, int button) {
        page.findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    @Test
    public void aBluetoothLockFromTheListIsLoweredAndRaised() {
        // the lock "device": the stand-in service that BleLink binds to
        BtSmartService lockService = Robolectric.setupService(BtSmartService.class);
        // Binding BtSmartService from the app now returns this service's own binder.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, BtSmartService.class), lockService.onBind(null));
        signIn("13800000002", "drive5678");
        LockControlListActivity list = Robolectric.buildActivity(LockControlListActivity.class,
                new Intent(app, LockControlListActivity.class)).setup().get();
        idle();
        RecyclerView rows = list.findViewById(R.id.lock_list_rv);
        // findViewHolderForAdapterPosition returns null until the rows are laid out.
        laidOut(rows);
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        ControlLockActivity page = Robolectric.buildActivity(ControlLockActivity.class, next).setup().get();

        tap(page, R.id.lower_lock_btn);
        assertEquals(app.getString(R.string.lower_lock_success), ShadowToast.getTextOfLatestToast());
        tap(page, R.id.raise_lock_btn);
        assertEquals(app.getString(R.string.park_raise_lock_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theZigbeeLockOfTheBerthTheCarIsParkedOnIsLowered() {
        signIn();
        // as the home page opens it for the car parked now (R5001 on A-012)
        HikLock lock = new HikLock();
        // Lock type 2 is the zigbee lock, driven through the server for park 3001 and berth A-012.
        lock.setLockType(2);
        lock.setParkId(3001L);
        lock.setBerthNo("A-012");
        Bundle bundle = new Bundle();
        bundle.putSerializable("hik_lock", lock);
        ControlLockActivity page = Robolectric.buildActivity(ControlLockActivity.class,
                new Intent(app, ControlLockActivity.class).putExtra("bundle", bundle)).setup().get();

        tap(page, R.id.lower_lock_btn);
        assertEquals(app.getString(R.string.lower_lock_success), ShadowToast.getTextOfLatestToast());
        // The second page is built after the berth changes to A-013, where no car of the user is
        // parked, so lowering is refused.
        lock.setBerthNo("A-013");
        page = Robolectric.buildActivity(ControlLockActivity.class,
                new Intent(app, ControlLockActivity.class).putExtra("bundle", bundle)).setup().get();
        tap(page, R.id.lower_lock_btn);
        assertEquals("No car of yours is parked on berth A-013", ShadowToast.getTextOfLatestToast());
    }
}
