/*
 * Drives password sign-in the way a user reaches it, starting from MainActivity. openFromMineTab
 * selects the Mine tab, clicks the user info area, checks that the started intent targets
 * LoginActivity, and builds that activity from the same intent. signIn fills a fixed phone and the
 * given password, then clicks login. A correct password finishes the login screen with a token
 * set. A wrong one leaves the screen open with the server's message shown as a toast.
 */
package com.hikvision.park.loginregister.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.cloud.api.ApiClient;
import com.google.android.material.tabs.TabLayout;
import com.hikvision.park.StandInSession;
import com.hikvision.park.hongya.R;
import com.hikvision.park.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Signing in from the Mine tab against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest extends StandInSession {

    private LoginActivity openFromMineTab(ActivityController<MainActivity> main) {
        TabLayout tabs = main.get().findViewById(R.id.main_tab_layout);
        tabs.getTabAt(MainActivity.TAB_MINE).select();
        main.get().findViewById(R.id.user_info_layout).performClick();
        // The intent is reused below to build LoginActivity, so it carries whatever extras
        // MainActivity put on it.
        Intent next = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // Main is paused and stopped as it would be under the login screen. The first test's later
        // restart().resume() needs main to be in the stopped state.
        main.pause().stop();
        return Robolectric.buildActivity(LoginActivity.class, next).setup().get();
    }

    private void signIn(LoginActivity login, String password) {
        ((EditText) login.findViewById(R.id.phone_et)).setText("13800000001");
        ((EditText) login.findViewById(R.id.password_et)).setText(password);
        login.findViewById(R.id.login_btn).performClick();
        idle();
    }

    @Test
    public void signInWithPasswordShowsTheUserOnMine() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        LoginActivity login = openFromMineTab(main);
        signIn(login, "park1234");

        // A finishing login screen is the sign of success, and the token must be set and
        // non-empty.
        assertTrue(login.isFinishing());
        assertFalse(ApiClient.getInstance(login).getToken().isEmpty());
        // The nickname is read only after main has come back through restart and resume, when a
        // screen returning from sign-in can show the signed-in user.
        main.restart().resume();
        idle();
        assertEquals("Lin", ((TextView) main.get().findViewById(R.id.nick_name_tv)).getText().toString());
    }

    @Test
    public void wrongPasswordStaysWithTheServersMessage() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        LoginActivity login = openFromMineTab(main);
        signIn(login, "wrong");

        // On refusal the token stays null, not empty, so it is compared with null; calling
        // isEmpty() on it would throw.
        assertFalse(login.isFinishing());
        assertEquals(null, ApiClient.getInstance(login).getToken());
        assertEquals("Wrong phone number or password", ShadowToast.getTextOfLatestToast());
    }
}
