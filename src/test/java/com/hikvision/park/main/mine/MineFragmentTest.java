/*
 * Tests the Mine tab of MainActivity: the signed-in user's count rows, and what happens when the
 * token is dropped on the server while the tab is open. row reads the text of one view inside a
 * laid-out child of a RecyclerView. In the second test, main is paused and resumed so Mine reloads
 * after logout. The expected result is that sign-in starts while MainActivity stays open.
 */
package com.hikvision.park.main.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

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
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest extends StandInSession {

    /**
     * position is a child index, not an adapter position, so it is only right while every row is
     * laid out and none is scrolled away.
     */
    private static String row(RecyclerView list, int position, int id) {
        return ((TextView) list.getChildAt(position).findViewById(id)).getText().toString();
    }

    @Test
    public void signedInMineShowsTheUsersCounts() {
        signIn();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabLayout) activity.findViewById(R.id.main_tab_layout)).getTabAt(MainActivity.TAB_MINE).select();
        idle();

        RecyclerView counts = activity.findViewById(R.id.various_count_info_recycler_view);
        // Rows must be laid out before row() can reach them with getChildAt.
        laidOut(counts);
        // two plates, two collected parkings, two coupons still valid
        assertEquals(activity.getString(R.string.vehicle), row(counts, 0, R.id.item_name_tv));
        assertEquals("2", row(counts, 0, R.id.item_num_tv));
        assertEquals(activity.getString(R.string.collection), row(counts, 1, R.id.item_name_tv));
        assertEquals("2", row(counts, 1, R.id.item_num_tv));
        // The third row's name is not asserted, only its count of 2.
        assertEquals("2", row(counts, 2, R.id.item_num_tv));
    }

    @Test
    public void aDroppedTokenSendsMineToSignInAndKeepsTheMainScreen() {
        signIn();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        ((TabLayout) main.get().findViewById(R.id.main_tab_layout)).getTabAt(MainActivity.TAB_MINE).select();
        idle();
        // The logout request is answered straight from the client, outside the UI, so the app
        // still holds a session the server no longer accepts.
        answer(client.logout());
        // Pausing and resuming makes Mine reload with the dropped token.
        main.pause().resume();
        idle();

        // The intent nextStarted returns is not kept, because the call itself is the check that
        // LoginActivity was started.
        nextStarted(main.get(), LoginActivity.class);
        assertFalse(main.get().isFinishing());
    }
}
