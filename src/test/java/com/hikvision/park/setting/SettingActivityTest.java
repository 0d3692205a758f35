/*
 * Tests the settings screen. Signing out is followed through to the Mine tab and then to the
 * server refusing the old token. The update check is pointed at the test server and must show the
 * newer release in a dialog. The about page shows the version, opens the software notice, and
 * returns to settings on back. The permission rows are checked against permissions granted by the
 * test. Confirm and update dialogs are found as child fragments of the fragment in ui_container.
 */
package com.hikvision.park.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cloud.api.ApiClient;
import com.cloud.api.exception.ApiException;

import com.google.android.material.tabs.TabLayout;
import com.hikvision.common.util.SPUtils;
import com.hikvision.park.StandInSession;
import com.hikvision.park.common.util.UserInfoHelper;
import com.hikvision.park.common.activity.CommonWebViewActivity;
import com.hikvision.park.common.util.NoticeUtils;
import com.hikvision.park.hongya.R;
import com.hikvision.park.main.MainActivity;
import com.hikvision.park.setting.privacy.PermissionManageActivity;

import io.reactivex.observers.TestObserver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * The settings: signing out, the update check, the about page, the permission states.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest extends StandInSession {

    @Test
    public void signOutEndsTheTokenAndMineShowsNoCounts() {
        signIn();
        // Kept so that after signing out the test can try the old token against the server.
        String token = ApiClient.getInstance(app).getToken();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        ((TabLayout) main.get().findViewById(R.id.main_tab_layout)).getTabAt(MainActivity.TAB_MINE).select();
        idle();
        // The main screen is only paused and stopped, not destroyed, so it can be brought back
        // below and must refresh on its own.
        main.pause().stop();
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        idle();
        assertTrue(setting.findViewById(R.id.logout_btn).isEnabled());
        setting.findViewById(R.id.logout_btn).performClick();
        idle();
        Fragment settings = setting.getSupportFragmentManager().findFragmentById(R.id.ui_container);
        // The confirm dialog is the first child fragment of the settings fragment; without
        // clicking its positive button nothing is signed out.
        DialogFragment confirm = (DialogFragment) settings.getChildFragmentManager().getFragments().get(0);
        confirm.getDialog().findViewById(R.id.positive_btn).performClick();
        idle();

        assertFalse(UserInfoHelper.getInstance(setting).isLoggedIn());
        assertTrue(setting.isFinishing());
        assertEquals(setting.getString(R.string.has_logged_out), ShadowToast.getTextOfLatestToast());
        // Restarting and resuming the kept main screen makes it refresh as it would when the user
        // returns to it.
        main.restart().resume();
        idle();
        assertTrue(main.get().findViewById(R.id.login_register_tv).isShown());
        RecyclerView counts = main.get().findViewById(R.id.various_count_info_recycler_view);
        laidOut(counts);
        // The first count row shows 0 once no account is signed in.
        assertEquals("0", ((TextView) counts.getChildAt(0).findViewById(R.id.item_num_tv)).getText().toString());
        // the server no longer takes the signed-out token
        ApiClient.getInstance(app).setToken(token);
        TestObserver<?> afterSignOut = client.getVariousInfo().test();
        idle();
        afterSignOut.assertError(ApiException.class);
    }

    @Test
    public void checkingForAnUpdateShowsTheNewerRelease() {
        // Saving the server's base URL under this key is what makes the update check ask the test
        // server.
        SPUtils.put(app, "DEBUG_MSP_URL", server.getBaseUrl());
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.version_update_btn).performClick();
        idle();
        Fragment settings = setting.getSupportFragmentManager().findFragmentById(R.id.ui_container);
        // The update dialog is, like the confirm dialog, the first child fragment of the settings
        // fragment.
        DialogFragment update = (DialogFragment) settings.getChildFragmentManager().getFragments().get(0);
        assertEquals(setting.getString(R.string.found_new_version_format, "1.0.6"),
                ((TextView) update.getDialog().findViewById(R.id.title_tv)).getText().toString());
    }

    @Test
    public void aboutShowsTheVersionAndOpensTheSoftwareNotice() {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.about_btn).performClick();
        idle();
        assertEquals(setting.getString(R.string.about_version_format, "1.0.5"),
                ((TextView) setting.findViewById(R.id.about_version_tv)).getText().toString());
        setting.findViewById(R.id.about_software_license_tv).performClick();
        Intent notice = shadowOf(setting).getNextStartedActivity();
        assertEquals(CommonWebViewActivity.class.getName(), notice.getComponent().getClassName());
        // The notice page gets its URL from the same helper with the same arguments, so the test
        // does not hard-code the URL.
        assertEquals(NoticeUtils.getNoticeUrl(100, 0L), notice.getStringExtra("web_url"));
        // Back from the about page is expected to return to the settings list and not close the
        // activity, which the shown logout button confirms.
        setting.onBackPressed();
        idle();
        assertTrue("back returns to the settings", setting.findViewById(R.id.logout_btn).isShown());
    }

    @Test
    public void permissionRowsShowWhatTheSystemGranted() {
        // Only coarse location is granted, so the location row must read as already open and the
        // storage row as still to open.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.ACCESS_COARSE_LOCATION");
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.tv_permission_manage).performClick();
        // The permission page is built from the intent the settings screen just started.
        PermissionManageActivity permissions = openNext(setting, PermissionManageActivity.class);
        assertEquals(setting.getString(R.string.permission_manage_row_format, setting.getString(R.string.permission_manage_location),
                setting.getString(R.string.open_already)), ((TextView) permissions.findViewById(R.id.permission_location_tv)).getText().toString());
        assertEquals(setting.getString(R.string.permission_manage_row_format, setting.getString(R.string.permission_manage_storage),
                setting.getString(R.string.go_to_open)), ((TextView) permissions.findViewById(R.id.permission_storage_tv)).getText().toString());
    }
}
