/*
 * Enters berth numbers on the pay-by-berth screen and checks both outcomes. An unknown berth shows
 * a toast and starts nothing. A berth with a bill starts ParkRecordDetailActivity with the record,
 * source type and plate in its bundle.
 */
package com.hikvision.park.berthcharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.cloud.api.bean.ChargePlateInfo;
import com.hikvision.park.hongya.R;
import com.hikvision.park.park.ParkRecordDetailActivity;
import com.hikvision.park.StandInSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Paying by berth number: the bill of the car on the berth opens with a plate to charge. Seeded: R5001 parked
 * now on berth A-012.
 */
@RunWith(RobolectricTestRunner.class)
public class BerthChargeActivityTest extends StandInSession {

    @Before
    public void setUp() {
        signIn();
    }

    @Test
    public void aBerthNumberOpensTheBillOfTheCarOnIt() {
        BerthChargeActivity page = Robolectric.buildActivity(BerthChargeActivity.class,
                new Intent(app, BerthChargeActivity.class)).setup().get();
        EditText berth = page.findViewById(R.id.input_berth_number_et);
        berth.setText("b-99");
        assertFalse(page.findViewById(R.id.enter_charge).isEnabled());
        // "b-999" can be submitted but matches no bill, which exercises the failure path.
        berth.setText("b-999");
        page.findViewById(R.id.enter_charge).performClick();
        idle();
        // The toast echoes the berth in upper case.
        assertEquals("No bill on berth B-999", ShadowToast.getTextOfLatestToast());
        // A failed lookup must not navigate anywhere.
        assertNull(shadowOf(page).getNextStartedActivity());

        berth.setText("a-012");
        // Lower-case input is rewritten to upper case in the field itself.
        assertEquals("A-012", berth.getText().toString());
        assertTrue(page.findViewById(R.id.enter_charge).isEnabled());
        page.findViewById(R.id.enter_charge).performClick();
        idle();

        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(ParkRecordDetailActivity.class.getName(), next.getComponent().getClassName());
        // The detail screen gets everything from the "bundle" extra: record id R5001, charge
        // source type 2 and the plate to charge.
        Bundle bundle = next.getBundleExtra("bundle");
        assertEquals("R5001", bundle.getString("unique_id"));
        assertEquals(2, bundle.getInt("charge_source_type"));
        assertEquals("浙A12345", ((ChargePlateInfo) bundle.getSerializable("charge_plate_info")).getPlateNo());
    }
}
