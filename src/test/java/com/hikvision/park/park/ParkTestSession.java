package com.hikvision.park.park;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.cloud.api.ApiClient;
import com.cloud.api.CloudApiClient;
import com.cloud.api.bean.LoginInfo;
import com.hikvision.common.util.SPUtils;
import com.hikvision.park.common.util.UserInfoHelper;
import com.hikvision.park.main.MainActivity;

import io.reactivex.Single;
import io.reactivex.observers.TestObserver;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

import server.StandInServer;

/**
 * Set-up shared by the tests of the parking record, payment, recharge, berth charge, monitored vehicle and lock
 * screens: a fresh stand-in server, requests run at once, and a user signed in as LoginPresenter does it.
 */
public final class ParkTestSession {

    public final StandInServer server;
    public final Application app = RuntimeEnvironment.getApplication();
    public final CloudApiClient client;

    public ParkTestSession() throws Exception {
        server = StandInServer.start(0);
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        ApiClient.getInstance(app).setBaseUrl(server.getBaseUrl());
        ApiClient.getInstance(app).setToken(null);
        SPUtils.put(app, "PRIVACY_POLICY_VERSION", MainActivity.PRIVACY_POLICY_VERSION);
        client = CloudApiClient.getInstance(app);
    }

    public ParkTestSession signIn(String phone, String password) {
        LoginInfo login = answer(client.loginByPassword(phone, password, 1, "", 1, "test", null));
        ApiClient.getInstance(app).setToken(login.getToken());
        UserInfoHelper.getInstance(app).saveUserInfo(login.getUserInfo());
        return this;
    }

    /** What the server answers (requests run on this thread, answers come on the main looper). */
    public <T> T answer(Single<T> request) {
        TestObserver<T> observer = request.test();
        idle();
        observer.assertNoErrors();
        return observer.values().get(0);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until done holds: for what a timer thread posts to it. */
    public static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end; Thread.sleep(5)) {
            idle();
            if (done.getAsBoolean()) return;
        }
        fail("timed out");
    }

    public void stop() {
        RxJavaPlugins.reset();
        server.stop();
    }
}
