/*
 * Shows only the home fragment until the user agrees to the terms. On agreement, promptLogin saves
 * the privacy policy version, turns browsing-only mode off, initialises the SDKs, starts a stack
 * of the main screen, the requested page if there is one, and sign-in on top, and then finishes.
 * Declining changes nothing.
 */
package com.hikvision.park.main;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.hikvision.common.util.SPUtils;
import com.hikvision.park.common.SdkInitializer;
import com.hikvision.park.common.base.BaseActivity;
import com.hikvision.park.common.dialog.AgreementDialog;
import com.hikvision.park.hongya.R;
import com.hikvision.park.loginregister.login.LoginActivity;
import com.hikvision.park.main.home.HomeFragment;

/**
 * Home alone, for a user who has not agreed to the terms. Whatever needs an account asks for
 * the agreement first (promptLogin): agreeing leaves browsing-only mode and leads to sign-in,
 * then to the page that was asked for.
 */
public class BrowsingOnlyMainActivity extends BaseActivity {

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_browsing_only_main);
        // Runs only on a fresh start, because after recreation the fragment manager restores the
        // home fragment and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.main_container, new HomeFragment(), "home")
                    .commitNowAllowingStateLoss();
        }
    }

    public void promptLogin(@Nullable Class<?> target, @Nullable Bundle bundle) {
        new AgreementDialog(false, agree -> {
            if (!agree) {
                return;
            }
            SPUtils.put(this, "PRIVACY_POLICY_VERSION", MainActivity.PRIVACY_POLICY_VERSION);
            SPUtils.put(this, "BROWSING_ONLY", false);
            SdkInitializer.initSdks(getApplicationContext());
            Intent main = new Intent(this, MainActivity.class);
            Intent login = new Intent(this, LoginActivity.class);
            // startActivities puts the last intent on top, so sign-in opens first and closing it
            // reveals the requested page, or main when no other page was asked for.
            if (target == null || target == LoginActivity.class) {
                startActivities(new Intent[]{main, login});
            } else {
                Intent page = new Intent(this, target);
                if (bundle != null) {
                    page.putExtras(bundle);
                }
                startActivities(new Intent[]{main, page, login});
            }
            finish();
        }).show(getSupportFragmentManager(), "agreement");
    }
}
