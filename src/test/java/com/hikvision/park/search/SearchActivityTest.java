/*
 * Tests the place search screen. A typed place name brings up suggestions, and clicking one opens
 * the parking result list for that place. The city picker sets the city to search in. Each test
 * opens the screen with a located city and a business type, as the bookable parking list does.
 */
package com.hikvision.park.search;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hikvision.park.hongya.R;
import com.hikvision.park.StandInSession;
import com.hikvision.park.search.result.SearchParkingResultActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest extends StandInSession {

    /** As the list of bookable parkings opens it. */
    private SearchActivity open() {
        // The screen is handed the located city and a business type value of 2 through the intent.
        Intent intent = new Intent(app, SearchActivity.class).putExtra("locate_city", "眉山市").putExtra("business_type", 2);
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        idle();
        return search;
    }

    @Test
    public void searchingAPlaceListsTheBookableParkingsNearIt() {
        signIn();
        SearchActivity search = open();
        ((EditText) search.findViewById(R.id.search_et)).setText("洪雅中学");
        // Suggestions come back asynchronously after the text changes, so they are only read after
        // idling.
        idle();
        // Rows are read through getChildAt, which is empty until the list is laid out.
        RecyclerView suggestions = laidOut(search.findViewById(R.id.suggestion_recycler_view));
        assertEquals("洪雅中学", ((TextView) suggestions.getChildAt(0).findViewById(R.id.dest_name)).getText().toString());
        suggestions.getChildAt(0).performClick();
        idle();

        // Clicking a suggestion starts the result screen, whose intent is used to build it.
        Intent next = shadowOf(search).getNextStartedActivity();
        assertEquals(SearchParkingResultActivity.class.getName(), next.getComponent().getClassName());
        SearchParkingResultActivity result = Robolectric.buildActivity(SearchParkingResultActivity.class, next).setup().get();
        idle();
        RecyclerView parkings = laidOut(result.findViewById(R.id.parking_list_recycler_view));
        assertEquals("West Lake Square Parking",
                ((TextView) parkings.getChildAt(0).findViewById(R.id.parking_name_tv)).getText().toString());
        // Only the one parking near the chosen place is listed.
        assertEquals(1, parkings.getAdapter().getItemCount());
    }

    @Test
    public void aCityChosenFromTheListIsSearchedIn() {
        // Runs without signing in, so picking a city needs no account.
        SearchActivity search = open();
        TextView city = search.findViewById(R.id.city_set_tv);
        city.performClick();
        RecyclerView cities = laidOut(search.findViewById(R.id.city_recycler_view));
        // sorted by the first letter of their pinyin: 成都市 (C) first
        cities.getChildAt(0).performClick();
        // The picked city is written back to the city label once the list click is handled.
        idle();
        assertEquals("成都市", city.getText().toString());
    }
}
