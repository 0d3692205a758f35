/*
 * Opens the parking detail screen by park id, as the Home card does. It checks the screen's text,
 * the collect menu item, and the book and package buttons. Park 3003 is offline and hides both
 * buttons.
 */
package com.hikvision.park.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.cloud.api.bean.Collection;
import com.hikvision.park.bag.BagOrderCreateActivity;
import com.hikvision.park.book.bookberth.BookOrderCreateActivity;
import com.hikvision.park.hongya.R;
import com.hikvision.park.StandInSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ParkingDetailActivityTest extends StandInSession {

    /** As the nearest-parking card of Home opens it. */
    private ParkingDetailActivity open(long parkId) {
        Intent intent = new Intent(app, ParkingDetailActivity.class).putExtra("park_id", parkId);
        ParkingDetailActivity activity = Robolectric.buildActivity(ParkingDetailActivity.class, intent).setup().get();
        // Idled so the parking's details have loaded before a test reads them.
        idle();
        return activity;
    }

    @Test
    public void detailShowsTheParkingAndCollectingItStoresIt() {
        // The third user signs in, so the collections read later belong to that user.
        signIn("13800000003", "start9012");
        ParkingDetailActivity activity = open(3002L);
        assertEquals("City Library Underground", ((TextView) activity.findViewById(R.id.parking_name_tv)).getText().toString());
        assertEquals("38 Jiefang Road", ((TextView) activity.findViewById(R.id.parking_address_tv)).getText().toString());

        shadowOf(activity).clickMenuItem(R.id.collection);
        idle();
        List<Long> collected = new ArrayList<>();
        for (Collection c : answer(client.listCollections(0, 20)).getList()) collected.add(c.getParkId());
        // After collecting, the user's collections hold exactly park 3002.
        assertEquals(List.of(3002L), collected);
    }

    @Test
    public void bookAndBagOpenTheirScreensExceptForAnOfflineParking() {
        signIn();
        // Park 3001 is online and offers both bookings and packages.
        ParkingDetailActivity activity = open(3001L);
        activity.findViewById(R.id.book_btn).performClick();
        Intent book = shadowOf(activity).getNextStartedActivity();
        assertEquals(BookOrderCreateActivity.class.getName(), book.getComponent().getClassName());
        // The book screen gets the park id in the "bundle" extra.
        assertEquals(3001L, book.getBundleExtra("bundle").getLong("park_id"));
        activity.findViewById(R.id.bag_btn).performClick();
        // The bag button opens a dialog, and the dialog's own bag_btn starts the package order
        // screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.bag_btn).performClick();
        Intent bag = shadowOf(activity).getNextStartedActivity();
        assertEquals(BagOrderCreateActivity.class.getName(), bag.getComponent().getClassName());
        assertEquals(3001L, bag.getBundleExtra("bundle").getLong("park_id"));

        // 3003 is offline: neither bookings nor packages are offered
        assertFalse(open(3003L).findViewById(R.id.bag_book_btn_layout).isShown());
    }
}
