package com.hikvision.park.setting;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.cloud.api.ApiClient;
import com.cloud.api.CloudApiClient;
import com.cloud.api.bean.LoginInfo;
import com.hikvision.park.common.util.UserInfoHelper;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import server.StandInServer;

/**
 * Shared set-up of the invoice, merchant and setting tests: the stand-in server on a free port,
 * the app pointed at it, a sign-in as the login screen does it, and the screens these tests open.
 */
public final class StandInSession {

    public final StandInServer server;

    private StandInSession(StandInServer server) {
        this.server = server;
    }

    /** Starts the server, signed out; io work runs at once. */
    public static StandInSession start() throws Exception {
        StandInServer server = StandInServer.start(0);
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        ApiClient client = ApiClient.getInstance(RuntimeEnvironment.getApplication());
        client.setBaseUrl(server.getBaseUrl());
        client.setToken(null);
        client.setUserInfo(null);
        return new StandInSession(server);
    }

    public void stop() {
        RxJavaPlugins.reset();
        server.stop();
    }

    /** Signs in with a password, stores the token and the user as LoginPresenter does. */
    public LoginInfo signIn(String phone, String password) {
        LoginInfo info = result(CloudApiClient.getInstance(RuntimeEnvironment.getApplication())
                .loginByPassword(phone, password, 1, "", 1, "device", null));
        ApiClient.getInstance(RuntimeEnvironment.getApplication()).setToken(info.getToken());
        UserInfoHelper.getInstance(RuntimeEnvironment.getApplication()).saveUserInfo(info.getUserInfo());
        return info;
    }

    /** Whether the server accepts this phone and password now (the session stays as it is). */
    public boolean signInWorks(String phone, String password) {
        io.reactivex.observers.TestObserver<LoginInfo> observer = CloudApiClient.getInstance(RuntimeEnvironment.getApplication())
                .loginByPassword(phone, password, 1, "", 1, "device", null).test();
        idle();
        return observer.valueCount() == 1;
    }

    /** The answer of a client call (its io part runs at once; the main looper delivers it). */
    public static <T> T result(io.reactivex.Single<T> call) {
        io.reactivex.observers.TestObserver<T> observer = call.test();
        idle();
        observer.assertNoErrors();
        return observer.values().get(0);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the activity the last one asked for, which must be of the given class. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        org.junit.Assert.assertNotNull("no activity started", intent);
        org.junit.Assert.assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }
}
