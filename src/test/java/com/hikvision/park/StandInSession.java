package com.hikvision.park;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cloud.api.ApiClient;
import com.cloud.api.CloudApiClient;
import com.cloud.api.bean.LoginInfo;
import com.hikvision.common.util.SPUtils;
import com.hikvision.park.hongya.R;
import com.hikvision.park.common.util.UserInfoHelper;
import com.hikvision.park.main.MainActivity;

import io.reactivex.Single;
import io.reactivex.observers.TestObserver;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.StandInServer;

/**
 * Shared set-up of the screen tests: a fresh stand-in server on a free port, the app pointed at it
 * with no session and the privacy policy agreed, requests run at once (io work on the calling thread,
 * answers on the main looper); signIn() signs in as LoginPresenter does.
 */
public abstract class StandInSession {

    protected StandInServer server;
    protected Application app;
    protected CloudApiClient client;

    @Before
    public void startServer() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Port 0 takes any free port, so the base URL is read back from the server.
        server = StandInServer.start(0);
        // Work subscribed on io runs on the calling thread. A request has reached the server
        // before test() returns, and only the main-looper part waits for idle().
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        ApiClient session = ApiClient.getInstance(app);
        session.setBaseUrl(server.getBaseUrl());
        // Cleared so that each test starts with no session, whatever an earlier test stored.
        session.setToken(null);
        session.setUserInfo(null);
        // With the current version stored, the policy counts as agreed and is not asked for.
        SPUtils.put(app, "PRIVACY_POLICY_VERSION", MainActivity.PRIVACY_POLICY_VERSION);
        client = CloudApiClient.getInstance(app);
    }

    @After
    public void stopServer() {
        // Undoes the io hook before the next test sets its own.
        RxJavaPlugins.reset();
        server.stop();
    }

    /**
     * Signs in with a password, stores the token and the user as LoginPresenter does, and grants the
     * privacy consents the screens ask for.
     */
    protected void signIn(String phone, String password) {
        // answer() fails the test if the login errors, so info is set below.
        LoginInfo info = answer(client.loginByPassword(phone, password, 1, null, 1, "test", null));
        ApiClient.getInstance(app).setToken(info.getToken());
        UserInfoHelper.getInstance(app).saveUserInfo(info.getUserInfo());
        long userId = info.getUserInfo().getUserId();
        // Consent keys hold the user id, so a different user signed in later is asked again. Types
        // 1 to 6 are all granted.
        for (int type = 1; type <= 6; type++) {
            SPUtils.put(app, "PRIVACY_COLLECT_PERMISSION_" + type + "_" + userId, true);
        }
    }

    /** Signs in user 1001. */
    protected void signIn() {
        signIn("13800000001", "park1234");
    }

    /** Whether the server accepts this phone and password now (the session stays as it is). */
    protected boolean signInWorks(String phone, String password) {
        TestObserver<LoginInfo> observer = client.loginByPassword(phone, password, 1, null, 1, "test", null).test();
        idle();
        // A refused login ends in an error and no value. The count is 1 only when the server
        // accepted.
        return observer.valueCount() == 1;
    }

    /** What the server answers to a request of the app's client. */
    protected static <T> T answer(Single<T> request) {
        TestObserver<T> observer = request.test();
        idle();
        // get(0) throws if the request has not answered by the time the main looper is idle.
        observer.assertNoErrors();
        return observer.values().get(0);
    }

    public static void idle() {
        // Runs only what is due now; delayed tasks stay queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next activity the given one started, checked to be of the given class. */
    protected static Intent nextStarted(Activity activity, Class<?> expected) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull("nothing started, expected " + expected.getSimpleName(), next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Opens the next activity the given one started, which must be of the given class. */
    protected static <T extends Activity> T openNext(Activity from, Class<T> type) {
        T activity = Robolectric.buildActivity(type, nextStarted(from, type)).setup().get();
        idle();
        return activity;
    }

    /**
     * Picks a pay method in the dialog of the pay method choice's "more" button: 0 Alipay, 1 WeChat,
     * 2 balance, as the stand-in server's payment capacity lists them.
     */
    protected static void choosePayMethod(Activity activity, int position) {
        activity.findViewById(R.id.choose_more_pay_method_btn).performClick();
        idle();
        RecyclerView methods = ShadowDialog.getLatestDialog().findViewById(R.id.rv_pay_method_list);
        laidOut(methods);
        methods.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    /** Lays the list out as on a screen, so that its rows exist. */
    protected static <T extends View> T laidOut(T list) {
        // measure(0, 0) is unspecified both ways. The fixed 1000 by 2000 layout decides which rows
        // exist, and a row beyond that height has no holder.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list;
    }

    /** A row of the list, laid out. */
    protected static View row(RecyclerView list, int position) {
        return laidOut(list).findViewHolderForAdapterPosition(position).itemView;
    }

    protected static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Idles the main looper until done holds: for what a timer thread posts to it. */
    protected static void waitUntil(BooleanSupplier done) throws InterruptedException {
        // Wall-clock time, because the timer thread posts in real time: the loop checks every 5 ms
        // and fails after 5 s.
        for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end; Thread.sleep(5)) {
            idle();
            if (done.getAsBoolean()) return;
        }
        fail("timed out");
    }
}
