/*
 * Exercises the home screen of MainActivity for signed-in, signed-out and browsing-only users.
 * openHome builds MainActivity and idles so home's requests are answered before any view is read.
 * tapParkingEntry looks up the "parking now" grid entry by its image resource, not by its
 * position. The tests check what home shows and which activity or toast each tap leads to. They
 * also check that a location-permission answer delivered after recreate() does not finish the
 * activity.
 */
package com.hikvision.park.main.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.hikvision.common.util.AmountUtils;
import com.hikvision.common.util.SPUtils;
import com.hikvision.park.StandInSession;
import com.hikvision.park.detail.ParkingDetailActivity;
import com.hikvision.park.hongya.R;
import com.hikvision.park.loginregister.login.LoginActivity;
import com.hikvision.park.main.BrowsingOnlyMainActivity;
import com.hikvision.park.main.MainActivity;
import com.hikvision.park.park.ParkRecordDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest extends StandInSession {

    private MainActivity openHome() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    /** Taps the business grid's "parking now" / "register" item. */
    private void tapParkingEntry(Activity activity) {
        // Each grid item is a Map, and the entry is matched by its "image" value equal to the
        // btn_home_register_parking drawable id.
        GridView grid = activity.findViewById(R.id.main_business_grid_view);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (((Map<?, ?>) grid.getAdapter().getItem(i)).get("image").equals(R.drawable.btn_home_register_parking)) {
                // Every item that matches is clicked, since the loop does not stop at the first.
                // The position is also passed as the row id.
                grid.performItemClick(null, i, i);
            }
        }
        // The click may start a request, for example one checking the parked car, so idle() runs
        // before the caller inspects the next activity or toast.
        idle();
    }

    @Test
    public void signedInHomeShowsTheParkedCarAndTheBooking() {
        // Signing in before home is built lets the first load fetch the user's parked car and
        // booking.
        signIn();
        MainActivity activity = openHome();

        View bill = activity.findViewById(R.id.parking_bill_single_item_layout);
        assertTrue(bill.isShown());
        assertEquals("West Lake Square Parking", ((TextView) bill.findViewById(R.id.park_name_tv)).getText().toString());
        assertEquals("浙A12345", ((TextView) bill.findViewById(R.id.plate_num_tv)).getText().toString());
        View booking = activity.findViewById(R.id.auto_switch_text);
        assertTrue(booking.isShown());
    }

    @Test
    public void homeShowsTheNearestParkingWhichOpensItsDetail() {
        // Location permission is granted before the activity exists, so home can look up the
        // nearest parking on first load.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        MainActivity activity = openHome();
        View nearest = activity.findViewById(R.id.nearest_parking_info_layout);
        assertTrue(nearest.isShown());
        assertEquals("West Lake Square Parking", ((TextView) nearest.findViewById(R.id.parking_name_tv)).getText().toString());
        nearest.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ParkingDetailActivity.class.getName(), next.getComponent().getClassName());
        // The detail is opened by park id. 3001 is the parking named above, and 0 is only the
        // default when the extra is absent.
        assertEquals(3001L, next.getLongExtra("park_id", 0));
    }

    @Test
    public void signedOutHomeOffersSignIn() {
        MainActivity activity = openHome();
        // Signed out, the parked-car bill view is not in the layout at all, so findViewById
        // returns null.
        assertTrue(activity.findViewById(R.id.parking_bill_single_item_layout) == null);
        ArrayList<View> cards = new ArrayList<>();
        // The sign-in card is found by its text rather than by id, and the first view with that
        // text is the one clicked.
        activity.getWindow().getDecorView().findViewsWithText(cards, activity.getString(R.string.home_register_login_tip),
                View.FIND_VIEWS_WITH_TEXT);
        assertTrue(cards.get(0).isShown());
        cards.get(0).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void parkingNowOpensTheParkedCarElseAsksForThePresetAmount() {
        signIn();
        MainActivity activity = openHome();
        tapParkingEntry(activity);
        // User one has a car parked, so the entry opens its record, identified by unique_id
        // "R5001".
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ParkRecordDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("R5001", next.getBundleExtra("bundle").getString("unique_id"));

        // user 1003 has no car parked and no balance for the preset amount (1000 fen)
        signIn("13800000003", "start9012");
        // Home is rebuilt after switching users so it loads the new user's data.
        activity = openHome();
        tapParkingEntry(activity);
        // The expected toast is built from preset_amount with 1000 converted by
        // AmountUtils.fen2yuan, as the app formats it.
        assertEquals(activity.getString(R.string.preset_amount, AmountUtils.fen2yuan(1000)), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void browsingOnlyVehicleRegisterAsksForTheAgreementFirst() {
        // The BROWSING_ONLY preference is set before BrowsingOnlyMainActivity is built, so the
        // activity starts in that mode.
        SPUtils.put(app, "BROWSING_ONLY", true);
        BrowsingOnlyMainActivity browsing = Robolectric.buildActivity(BrowsingOnlyMainActivity.class).setup().get();
        idle();
        tapParkingEntry(browsing);
        assertNull("no sign-in screen before the agreement", shadowOf(browsing).getNextStartedActivity());
        // The agreement dialog is found by the fragment tag "agreement" and must be showing in
        // place of any started activity.
        DialogFragment agreement = (DialogFragment) browsing.getSupportFragmentManager().findFragmentByTag("agreement");
        assertTrue(agreement.getDialog().isShowing());
    }

    @Test
    public void theLocationAnswerAfterARotationKeepsHomeUp() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        // Clicking tv_open in the nearby-parks container requests location permission, and that
        // request is captured before recreation.
        main.get().findViewById(R.id.fl_nearby_parks_container).findViewById(R.id.tv_open).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(main.get()).getLastRequestedPermission();
        // recreate() replaces the activity, so the permission answer below goes to the new
        // instance with the old request code and permissions.
        main.recreate();
        idle();
        main.get().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        idle();
        // The late answer must not finish the recreated activity.
        assertFalse(main.get().isFinishing());
    }
}
