package com.hikvision.park.loginregister.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.cloud.api.ApiClient;
import com.google.android.material.tabs.TabLayout;
import com.hikvision.common.util.SPUtils;
import com.hikvision.park.hongya.R;
import com.hikvision.park.main.MainActivity;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

/**
 * Signing in from the Mine tab against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start(0);
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        ApiClient session = ApiClient.getInstance(RuntimeEnvironment.getApplication());
        session.setBaseUrl(server.getBaseUrl());
        session.setToken(null);
        SPUtils.put(RuntimeEnvironment.getApplication(), "PRIVACY_POLICY_VERSION", MainActivity.PRIVACY_POLICY_VERSION);
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        server.stop();
    }

    private LoginActivity openFromMineTab(ActivityController<MainActivity> main) {
        TabLayout tabs = main.get().findViewById(R.id.main_tab_layout);
        tabs.getTabAt(MainActivity.TAB_MINE).select();
        main.get().findViewById(R.id.user_info_layout).performClick();
        Intent next = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        main.pause().stop();
        return Robolectric.buildActivity(LoginActivity.class, next).setup().get();
    }

    private void signIn(LoginActivity login, String password) {
        ((EditText) login.findViewById(R.id.phone_et)).setText("13800000001");
        ((EditText) login.findViewById(R.id.password_et)).setText(password);
        login.findViewById(R.id.login_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void signInWithPasswordShowsTheUserOnMine() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        LoginActivity login = openFromMineTab(main);
        signIn(login, "park1234");

        assertTrue(login.isFinishing());
        assertFalse(ApiClient.getInstance(login).getToken().isEmpty());
        main.restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Lin", ((TextView) main.get().findViewById(R.id.nick_name_tv)).getText().toString());
    }

    @Test
    public void wrongPasswordStaysWithTheServersMessage() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        LoginActivity login = openFromMineTab(main);
        signIn(login, "wrong");

        assertFalse(login.isFinishing());
        assertEquals(null, ApiClient.getInstance(login).getToken());
        assertEquals("Wrong phone number or password", ShadowToast.getTextOfLatestToast());
    }
}
