package com.hikvision.park.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.DialogFragment;

import com.google.android.material.tabs.TabLayout;
import com.hikvision.common.util.SPUtils;
import com.hikvision.park.hongya.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private DialogFragment launchToAgreement(MainActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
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
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(MainActivity.PRIVACY_POLICY_VERSION, SPUtils.get(activity, "PRIVACY_POLICY_VERSION", 0));
        TabLayout tabs = activity.findViewById(R.id.main_tab_layout);
        assertEquals(3, tabs.getTabCount());
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("home").isVisible());
        activity.showMapTab();
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("map").isVisible());
    }

    @Test
    public void disagreeingOpensBrowsingOnly() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        DialogFragment agreement = launchToAgreement(activity);
        agreement.getDialog().findViewById(R.id.btn_disagree).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(true, SPUtils.get(activity, "BROWSING_ONLY", false));
        assertEquals(0, SPUtils.get(activity, "PRIVACY_POLICY_VERSION", 0));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(BrowsingOnlyMainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
