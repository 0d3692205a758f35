/*
 * Taps the first plate on the deduction screen to switch auto-deduction on, then taps again to
 * switch it off. After each tap a newly built activity is checked, so the state must come from
 * what that activity loads rather than from the old list.
 */
package com.hikvision.park.user.vehicle.deduction.open;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.hikvision.park.hongya.R;
import com.hikvision.park.StandInSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Switching a plate's balance auto-deduction on and off.
 */
@RunWith(RobolectricTestRunner.class)
public class DeductionOpenActivityTest extends StandInSession {

    /**
     * Each call builds a separate activity, letting a later call show what is loaded after an
     * earlier change.
     */
    private ListView open() {
        DeductionOpenActivity activity = Robolectric.buildActivity(DeductionOpenActivity.class).setup().get();
        idle();
        return activity.findViewById(R.id.plate_list_view);
    }

    @Test
    public void tappingAPlateSwitchesItsDeductionOnTheServer() {
        signIn();
        ListView list = open();
        assertFalse(list.isItemChecked(0));
        list.performItemClick(null, 0, 0);
        idle();
        assertTrue(open().isItemChecked(0));

        // The second tap goes to the original list, while the check below reads a newly built one.
        list.performItemClick(null, 0, 0);
        idle();
        assertFalse(open().isItemChecked(0));
    }
}
