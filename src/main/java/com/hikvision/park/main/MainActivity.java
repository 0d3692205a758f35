/*
 * Launches the app's main screen and gates it on a stored agreement. initView first reads a stored
 * browsing-only flag and, when it is set, hands over to BrowsingOnlyMainActivity without building
 * the tabs. Otherwise it builds three tabs whose selections all pass through showTab. showTab
 * keeps one fragment per tag in the container, visible or hidden. The agreement dialog's answer
 * either stores the policy version or stores the browsing-only flag and hands over.
 */
package com.hikvision.park.main;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.tabs.TabLayout;
import com.hikvision.common.util.SPUtils;
import com.hikvision.park.common.SdkInitializer;
import com.hikvision.park.common.base.BaseActivity;
import com.hikvision.park.common.dialog.AgreementDialog;
import com.hikvision.park.hongya.R;
import com.hikvision.park.main.home.HomeFragment;
import com.hikvision.park.main.map.MapNearbyFragment;
import com.hikvision.park.main.mine.MineFragment;

/**
 * The launcher: the tabs home, map and mine. On a first start the agreement is shown: agreeing
 * saves the policy version and starts the SDKs, disagreeing opens the browsing-only home.
 */
public class MainActivity extends BaseActivity {

    /**
     * The version of the service terms and privacy policy that agreeing accepts.
     */
    public static final int PRIVACY_POLICY_VERSION = 1;

    /**
     * Tab positions, matching the order the tabs are added in initView; they also index TAGS and
     * pick the fragment in createTab.
     */
    public static final int TAB_HOME = 0;
    public static final int TAB_MAP = 1;
    public static final int TAB_MINE = 2;

    /**
     * Fragment tags indexed by tab position; reordering them would attach an existing fragment to
     * the wrong tab.
     */
    private static final String[] TAGS = {"home", "map", "mine"};

    private TabLayout tabLayout;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Checked before setContentView, so browsing-only starts never inflate the layout and
        // tabLayout stays null.
        if ((boolean) SPUtils.get(this, "BROWSING_ONLY", false)) {
            openBrowsingOnly();
            return;
        }
        setContentView(R.layout.activity_main);
        tabLayout = findViewById(R.id.main_tab_layout);
        tabLayout.addTab(tabLayout.newTab().setText(R.string.tab_home));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.tab_map));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.tab_mine));
        // Only a newly selected tab changes the content; reselecting the current tab does nothing.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showTab(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // TabLayout selects the first tab as it is added, before this listener exists, so home has
        // to be shown explicitly here.
        showTab(TAB_HOME);
        // A missing value reads as 0, meaning never agreed: 0 < 1 shows the dialog, while a stored
        // 1 skips it; raising the constant asks everyone again.
        int version = (int) SPUtils.get(this, "PRIVACY_POLICY_VERSION", 0);
        if (version < PRIVACY_POLICY_VERSION) {
            new AgreementDialog(false, agree -> {
                if (agree) {
                    SPUtils.put(this, "PRIVACY_POLICY_VERSION", PRIVACY_POLICY_VERSION);
                    SdkInitializer.initSdks(getApplicationContext());
                } else {
                    // The version is not stored here, so the next launch takes the early branch at
                    // the top of initView instead of asking again.
                    SPUtils.put(this, "BROWSING_ONLY", true);
                    openBrowsingOnly();
                }
            }).show(getSupportFragmentManager(), "agreement");
        }
    }

    private void openBrowsingOnly() {
        startActivity(new Intent(this, BrowsingOnlyMainActivity.class));
        // Finishing removes this screen, so back from browsing-only does not return to it.
        finish();
    }

    public void showMapTab() {
        TabLayout.Tab tab = tabLayout.getTabAt(TAB_MAP);
        if (tab != null) {
            tab.select();
        }
    }

    /**
     * Builds one transaction that adds the chosen tab's fragment on its first visit or shows it,
     * and hides every other existing one. For example, choosing the map tab first hides home, adds
     * the map fragment and skips mine, which has not been created yet. Hidden fragments keep their
     * views and state.
     */
    private void showTab(int position) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        for (int i = 0; i < TAGS.length; i++) {
            Fragment fragment = fm.findFragmentByTag(TAGS[i]);
            if (i == position) {
                if (fragment == null) {
                    transaction.add(R.id.main_container, createTab(i), TAGS[i]);
                } else {
                    transaction.show(fragment);
                }
            } else if (fragment != null) {
                transaction.hide(fragment);
            }
        }
        // Commits synchronously, so the chosen fragment is already visible when this returns.
        // Allowing state loss lets a switch after the state was saved go through rather than
        // throw.
        transaction.commitNowAllowingStateLoss();
    }

    /**
     * The default branch covers TAB_HOME and any other position.
     */
    private Fragment createTab(int position) {
        switch (position) {
            case TAB_MAP:
                return new MapNearbyFragment();
            case TAB_MINE:
                return new MineFragment();
            default:
                return new HomeFragment();
        }
    }
}
