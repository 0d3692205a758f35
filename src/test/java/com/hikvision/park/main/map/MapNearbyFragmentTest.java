/*
 * Tests the Map tab of MainActivity: the parking list near the current location, and the
 * collection list, which needs a signed-in user. Each test selects TAB_MAP and idles so the tab's
 * requests are answered before its lists are read. List rows are laid out before child views are
 * read. For a signed-out user, the collection link starts LoginActivity instead of showing a list.
 */
package com.hikvision.park.main.map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.hikvision.park.hongya.R;
import com.hikvision.park.loginregister.login.LoginActivity;
import com.hikvision.park.main.MainActivity;
import com.hikvision.park.StandInSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MapNearbyFragmentTest extends StandInSession {

    @Test
    public void mapTabListsTheParkingsNearTheLocation() {
        // Without location permission the tab would have no location to search near, so permission
        // is granted before the activity is built.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabLayout) activity.findViewById(R.id.main_tab_layout)).getTabAt(MainActivity.TAB_MAP).select();
        idle();

        // 3001 to 3004 lie within 5 km of the stand-in location
        RecyclerView list = activity.findViewById(R.id.nearby_parking_list_rv);
        assertEquals(4, list.getAdapter().getItemCount());
        // getChildAt only returns rows that have been laid out, so laidOut comes before row 0 is
        // read.
        laidOut(list);
        assertEquals("West Lake Square Parking",
                ((TextView) list.getChildAt(0).findViewById(R.id.parking_name_tv)).getText().toString());
        // The count label is formatted with the same 4 the adapter reports, so the list and the
        // label must agree.
        assertEquals(activity.getString(R.string.home_nearby_parking_count_format, 4),
                ((TextView) activity.findViewById(R.id.nearby_parking_count_tv)).getText().toString());
    }

    @Test
    public void myCollectionsListForTheSignedInElseSignInOpens() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabLayout) activity.findViewById(R.id.main_tab_layout)).getTabAt(MainActivity.TAB_MAP).select();
        idle();
        // Signed out, clicking the collection link starts sign-in and shows no list.
        activity.findViewById(R.id.my_collection_tv).performClick();
        idle();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Signing in does not rebuild the activity, so the second click on the same screen must
        // pick up the new session by itself.
        signIn();
        activity.findViewById(R.id.my_collection_tv).performClick();
        idle();
        RecyclerView collections = activity.findViewById(R.id.collection_list_rv);
        laidOut(collections);
        // The signed-in user has two collected parkings, and West Lake Square comes first.
        assertEquals(2, collections.getAdapter().getItemCount());
        assertEquals("West Lake Square Parking",
                ((TextView) collections.getChildAt(0).findViewById(R.id.parking_name_tv)).getText().toString());
    }
}
