/*
 * Books a parking from the bookable-parkings list, which is given coarse location permission, and
 * pays the first package from the balance. The result is checked on the server through the balance
 * and the ongoing bookings.
 */
package com.hikvision.park.book;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cloud.api.bean.BookOrderInfo;
import com.hikvision.park.book.bookberth.BookOrderCreateActivity;
import com.hikvision.park.hongya.R;
import com.hikvision.park.StandInSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BookParkingListActivityTest extends StandInSession {

    @Test
    public void bookingAListedParkingByBalanceCreatesTheBooking() {
        signIn();
        // Granted before the list is built, which loads bookable parkings near the location.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        BookParkingListActivity list = Robolectric.buildActivity(BookParkingListActivity.class).setup().get();
        idle();
        RecyclerView parkings = list.findViewById(R.id.parking_list_recycler_view);
        // getChildAt returns only laid-out child views, so the RecyclerView must be laid out first
        // or it has none.
        laidOut(parkings);
        // 3001: booked before, and bookable near the location
        assertEquals(2, parkings.getAdapter().getItemCount());
        assertEquals("West Lake Square Parking",
                ((TextView) parkings.getChildAt(0).findViewById(R.id.parking_name_tv)).getText().toString());
        parkings.getChildAt(0).performClick();
        BookOrderCreateActivity activity = openNext(list, BookOrderCreateActivity.class);
        // the balance (5000 fen) covers the first package (600 fen)
        choosePayMethod(activity, 2);
        activity.findViewById(R.id.pay_btn).performClick();
        idle();

        assertTrue(activity.isFinishing());
        // 5000 fen minus the 600 fen package leaves 4400.
        assertEquals(4400, answer(client.getVariousInfo()).getAmount().intValue());
        List<BookOrderInfo> ongoing = answer(client.listBookOrders(0, 20, 1)).getList();
        assertEquals(2, ongoing.size());
        // The new booking comes second in the list, after the earlier one.
        BookOrderInfo booking = ongoing.get(1);
        assertEquals("浙A12345", booking.getPlateNo());
        // Start and end are millisecond strings. Their difference, 60 × 60000 = 3,600,000 ms, is
        // one hour.
        assertEquals(60 * 60000L, Long.parseLong(booking.getEndTime()) - Long.parseLong(booking.getStartTime()));
    }
}
