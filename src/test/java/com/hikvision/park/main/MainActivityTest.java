/*
 * Robolectric tests of MainActivity's first-start agreement, its tabs and the browsing-only
 * handover. Every test except the last builds a fresh MainActivity. A test either pre-stores
 * values with SPUtils or answers the agreement dialog, then checks the stored flags, visible
 * fragments and started activities. The last test builds BrowsingOnlyMainActivity and checks that
 * signing in from there starts the expected screens.
 */
package com.hikvision.park.main;

import static com.hikvision.park.StandInSession.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.tabs.TabLayout;
import com.hikvision.common.util.SPUtils;
import com.hikvision.park.hongya.R;
import com.hikvision.park.loginregister.login.LoginActivity;
import com.hikvision.park.main.home.HomeFragment;
import com.hikvision.park.main.map.MapNearbyFragment;
import com.hikvision.park.main.mine.MineFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Idles first so the dialog fragment shown during setup is attached. It then looks the dialog
     * up by the "agreement" tag that MainActivity uses.
     */
    private DialogFragment launchToAgreement(MainActivity activity) {
        idle();
        DialogFragment agreement = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("agreement");
        assertNotNull("a first start shows the agreement", agreement);
        assertTrue(agreement.getDialog().isShowing());
        return agreement;
    }

    @Test
    public void agreeingShowsTheTabsAndStoresTheVersion() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        DialogFragment agreement = launchToAgreement(activity);
        agreement.getDialog().findViewById(R.id.btn_agree).performClick();
        idle();

        assertEquals(MainActivity.PRIVACY_POLICY_VERSION, SPUtils.get(activity, "PRIVACY_POLICY_VERSION", 0));
        TabLayout tabs = activity.findViewById(R.id.main_tab_layout);
        assertEquals(3, tabs.getTabCount());
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("home").isVisible());
        // showMapTab selects the map tab, and the synchronous commit in showTab makes the map
        // fragment visible without idling.
        activity.showMapTab();
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("map").isVisible());
    }

    @Test
    public void theAgreementIsAskedAgainAfterARotation() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        launchToAgreement(controller.get());
        // Recreating the activity runs initView again with no version stored yet, so the agreement
        // must be shown a second time.
        controller.recreate();
        MainActivity activity = controller.get();
        launchToAgreement(activity).getDialog().findViewById(R.id.btn_agree).performClick();
        idle();

        assertEquals(MainActivity.PRIVACY_POLICY_VERSION, SPUtils.get(activity, "PRIVACY_POLICY_VERSION", 0));
        // After agreeing on the recreated activity, no fragment tagged "agreement" remains in its
        // fragment manager.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("agreement"));
    }

    @Test
    public void startsToHomeAndEachTabShows() {
        // Storing the current version before launch is what skips the dialog.
        SPUtils.put(RuntimeEnvironment.getApplication(), "PRIVACY_POLICY_VERSION", MainActivity.PRIVACY_POLICY_VERSION);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        FragmentManager fm = activity.getSupportFragmentManager();
        assertNull("an agreed version is not asked again", fm.findFragmentByTag("agreement"));
        assertTrue(fm.findFragmentByTag("home") instanceof HomeFragment);
        assertTrue(fm.findFragmentByTag("home").isVisible());

        TabLayout tabs = activity.findViewById(R.id.main_tab_layout);
        tabs.getTabAt(MainActivity.TAB_MAP).select();
        assertTrue(fm.findFragmentByTag("map") instanceof MapNearbyFragment);
        assertTrue(fm.findFragmentByTag("map").isVisible());
        assertFalse(fm.findFragmentByTag("home").isVisible());
        // The map fragment's nearby-count view is on screen, so its layout was actually shown and
        // not just added.
        assertTrue(activity.findViewById(R.id.nearby_parking_count_tv).isShown());

        tabs.getTabAt(MainActivity.TAB_MINE).select();
        assertTrue(fm.findFragmentByTag("mine") instanceof MineFragment);
        // With no one signed in, the mine tab shows its login/register entry.
        assertTrue(activity.findViewById(R.id.login_register_tv).isShown());
    }

    @Test
    public void disagreeingOpensBrowsingOnly() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        DialogFragment agreement = launchToAgreement(activity);
        agreement.getDialog().findViewById(R.id.btn_disagree).performClick();
        idle();

        assertEquals(true, SPUtils.get(activity, "BROWSING_ONLY", false));
        // Disagreeing stores no version, so the value still reads as the default 0.
        assertEquals(0, SPUtils.get(activity, "PRIVACY_POLICY_VERSION", 0));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(BrowsingOnlyMainActivity.class.getName(), next.getComponent().getClassName());
        // MainActivity finishes after starting the browsing-only screen.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void signingInFromBrowsingOnlyOpensOneSignInScreen() {
        // The flag is stored as disagreeing would have stored it.
        SPUtils.put(RuntimeEnvironment.getApplication(), "BROWSING_ONLY", true);
        BrowsingOnlyMainActivity browsing = Robolectric.buildActivity(BrowsingOnlyMainActivity.class).setup().get();
        idle();
        ArrayList<View> card = new ArrayList<>();
        // The sign-in card is found by its text rather than by an id.
        browsing.getWindow().getDecorView().findViewsWithText(card, browsing.getString(R.string.home_register_login_tip),
                View.FIND_VIEWS_WITH_TEXT);
        card.get(0).performClick();
        idle();
        DialogFragment agreement = (DialogFragment) browsing.getSupportFragmentManager().findFragmentByTag("agreement");
        agreement.getDialog().findViewById(R.id.btn_agree).performClick();
        idle();

        // getNextStartedActivity pops started intents in order: first LoginActivity, then
        // MainActivity, and nothing after.
        assertEquals(LoginActivity.class.getName(), shadowOf(browsing).getNextStartedActivity().getComponent().getClassName());
        assertEquals(MainActivity.class.getName(), shadowOf(browsing).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(browsing).getNextStartedActivity());
    }
}
