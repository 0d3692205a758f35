/*
 * Checks that registering a car by berth number closes the form and leaves a new parked record on
 * the server with that berth, the signed-in account's plate and park state 1.
 */
package com.hikvision.park.parkingregist.input;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.cloud.api.bean.ParkRecordInfo;
import com.hikvision.park.hongya.R;
import com.hikvision.park.StandInSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ParkingRegistActivityTest extends StandInSession {

    @Test
    public void registeringByBerthNumberStartsARecordThere() {
        signIn();
        // Built with no extras, so the form opens with its defaults.
        ParkingRegistActivity activity = Robolectric.buildActivity(ParkingRegistActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.regist_berth_no_et)).setText("R-01");
        activity.findViewById(R.id.regist_submit_btn).performClick();
        idle();

        assertTrue(activity.isFinishing());
        List<ParkRecordInfo> parked = answer(client.listParkRecords(4, 0, 20)).getList();
        // Takes the last record, which is where the newly registered stay is expected to be in the
        // list the server returns.
        ParkRecordInfo record = parked.get(parked.size() - 1);
        // The berth number alone is typed, yet the record lands in parking 3003, so the park is
        // taken from the berth on the server side.
        assertEquals(3003L, record.getParkId().longValue());
        assertEquals("R-01", record.getBerthNo());
        assertEquals("浙A12345", record.getPlateNo());
        assertEquals(Integer.valueOf(1), record.getParkState());
    }
}
