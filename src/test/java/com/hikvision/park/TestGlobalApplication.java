package com.hikvision.park;

import com.cloud.api.ApiClient;
import com.cloud.api.CloudApiClient;
import com.hikvision.park.common.GlobalApplication;
import com.hikvision.park.common.third.greendao.GreenDaoManager;
import com.hikvision.park.common.util.UserInfoHelper;

import java.lang.reflect.Field;

/**
 * The app as each test starts it (robolectric.properties): Robolectric makes a new Application
 * for every test but keeps static fields, so the singletons made for the last test's app, and
 * ButterKnife's click debounce that waits for a looper that was reset, are cleared first.
 */
public class TestGlobalApplication extends GlobalApplication {

    /**
     * Clearing must come before super.onCreate(), so that the app's start-up builds fresh
     * singletons for this test's Application instead of reusing the ones left over from the
     * previous test.
     */
    @Override
    public void onCreate() {
        try {
            for (Class<?> singleton : new Class<?>[]{ApiClient.class, CloudApiClient.class, UserInfoHelper.class,
                    GreenDaoManager.class}) {
                set(singleton, "instance", null);
            }
            set(Class.forName("butterknife.internal.DebouncingOnClickListener"), "enabled", true);
        } catch (ReflectiveOperationException e) {
            // A renamed or missing field fails every test at start-up, rather than letting state
            // leak silently between tests.
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }

    /**
     * Sets a static field, even a private one, which is why the receiver is null.
     */
    private static void set(Class<?> owner, String name, Object value) throws ReflectiveOperationException {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
