/*
 * Checks two error paths of CloudApiClient against a local StandInServer. A request with a token
 * the server does not know must fail with an ApiException carrying code 10009. A request to a
 * stopped server must fail with a NetworkException. Each test starts a fresh server and points the
 * shared ApiClient at it with no token before fetching the CloudApiClient.
 */
package com.cloud.api;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.cloud.api.exception.ApiException;
import com.cloud.api.exception.NetworkException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import io.reactivex.Single;
import io.reactivex.observers.TestObserver;
import server.StandInServer;

/**
 * The client's own error rules, which no screen test reaches: an unknown token and a server that does
 * not answer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CloudApiClientTest {
    private StandInServer server;
    private CloudApiClient client;
    private ApiClient session;

    @Before
    public void setUp() throws Exception {
        // Port 0, as in StandInSession, gives each test its own free port.
        server = StandInServer.start(0);
        Application app = RuntimeEnvironment.getApplication();
        session = ApiClient.getInstance(app);
        session.setBaseUrl(server.getBaseUrl());
        session.setToken(null);
        client = CloudApiClient.getInstance(app);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Waits for the answer, which arrives on the main looper. */
    private static <T> TestObserver<T> await(Single<T> single) throws InterruptedException {
        // Polls for up to 20 seconds, idling the main looper every 20 ms so that the posted answer
        // is delivered. It returns as soon as a value or an error arrives. On timeout it returns
        // the observer with nothing in it, so the caller's assertion fails.
        TestObserver<T> observer = single.test();
        long end = System.currentTimeMillis() + 20000;
        while (observer.valueCount() == 0 && observer.errorCount() == 0 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return observer;
    }

    private static ApiException apiError(TestObserver<?> observer) {
        observer.assertError(ApiException.class);
        return (ApiException) observer.errors().get(0);
    }

    @Test
    public void unknownTokenGivesTokenError() throws Exception {
        session.setToken("not-a-session");
        assertEquals(10009, apiError(await(client.getVariousInfo())).getErrorCode());
    }

    @Test
    public void silentServerGivesNetworkError() throws Exception {
        // Stopping the server before the request leaves nothing listening at the base address.
        server.stop();
        await(client.getWingManConfig()).assertError(NetworkException.class);
    }
}
