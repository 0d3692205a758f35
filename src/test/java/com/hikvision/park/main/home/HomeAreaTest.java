package com.hikvision.park.main.home;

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

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import server.StandInServer;

/**
 * Set-up shared by the tests of the home area's screens: the stand-in server, the app pointed at
 * it with the agreement accepted, signed out; signIn() signs in user 1001 (or another) as LoginPresenter does.
 */
public abstract class HomeAreaTest {

    protected StandInServer server;
    protected Application app;
    protected CloudApiClient client;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start(0);
        app = RuntimeEnvironment.getApplication();
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        ApiClient.getInstance(app).setBaseUrl(server.getBaseUrl());
        ApiClient.getInstance(app).setToken(null);
        UserInfoHelper.getInstance(app).logout();
        SPUtils.put(app, "PRIVACY_POLICY_VERSION", MainActivity.PRIVACY_POLICY_VERSION);
        client = CloudApiClient.getInstance(app);
    }

    @After
    public void stopServer() {
        RxJavaPlugins.reset();
        server.stop();
    }

    protected void signIn() {
        signIn("13800000001", "park1234");
    }

    protected void signIn(String phone, String password) {
        LoginInfo info = await(client.loginByPassword(phone, password, 1, null, 1, "test", null));
        ApiClient.getInstance(app).setToken(info.getToken());
        UserInfoHelper.getInstance(app).saveUserInfo(info.getUserInfo());
    }

    /** The answer of a call through the app's client (it arrives on the main looper). */
    protected <T> T await(Single<T> call) {
        TestObserver<T> observer = call.test();
        idle();
        observer.assertNoErrors();
        return observer.values().get(0);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
