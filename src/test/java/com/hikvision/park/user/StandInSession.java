package com.hikvision.park.user;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.cloud.api.ApiClient;
import com.cloud.api.CloudApiClient;
import com.hikvision.common.util.SPUtils;
import com.hikvision.park.main.MainActivity;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import server.StandInServer;

/**
 * Shared set-up of the user area's tests: a fresh stand-in server, the app pointed at it with no
 * session, and signing in through the server's login.
 */
public abstract class StandInSession {

    protected StandInServer server;
    protected Application app;

    @Before
    public void startServer() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = StandInServer.start(0);
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        ApiClient session = ApiClient.getInstance(app);
        session.setBaseUrl(server.getBaseUrl());
        session.setToken(null);
        session.setUserInfo(null);
        SPUtils.put(app, "PRIVACY_POLICY_VERSION", MainActivity.PRIVACY_POLICY_VERSION);
    }

    @After
    public void stopServer() {
        RxJavaPlugins.reset();
        server.stop();
    }

    /** Signs in by password, as LoginActivity does, and grants the privacy consents of the screens. */
    protected void signIn(String phone, String password) {
        CloudApiClient.getInstance(app).loginByPasswordWithSession(phone, password, 1, null, 1, null, null).subscribe();
        idle();
        long userId = ApiClient.getInstance(app).getUserInfo().getUserId();
        for (int type = 1; type <= 6; type++) {
            SPUtils.put(app, "PRIVACY_COLLECT_PERMISSION_" + type + "_" + userId, true);
        }
    }

    protected void signIn() {
        signIn("13800000001", "park1234");
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next activity the given one started, checked to be of the given class. */
    protected static Intent nextStarted(Activity activity, Class<?> expected) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        org.junit.Assert.assertNotNull("nothing started, expected " + expected.getSimpleName(), next);
        org.junit.Assert.assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }
}
