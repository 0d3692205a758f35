/*
 * Checks that a saved debug server address is stored but not applied to the running ApiClient.
 * After saving, the preference holds the address with a trailing slash and the current client
 * still reports its built-in base URL. Only a rerun of the application's onCreate makes ApiClient
 * use the saved address. Saving an empty field and rerunning onCreate brings back the built-in
 * URL.
 */
package com.hikvision.park.setting.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.cloud.api.ApiClient;
import com.hikvision.common.util.SPUtils;
import com.hikvision.park.hongya.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The debug server address: saved by the debug setting, applied at the next start.
 */
@RunWith(RobolectricTestRunner.class)
public class DebugSettingActivityTest {

    @Test
    public void savedAddressIsUsedFromTheNextStartAndEmptyRestoresTheDefault() {
        ApiClient client = ApiClient.getInstance(RuntimeEnvironment.getApplication());
        // The built-in URL is captured before anything is saved, so both the unchanged-client
        // check and the final restore check compare against it.
        String builtIn = client.getBaseUrl();
        DebugSettingActivity debug = Robolectric.buildActivity(DebugSettingActivity.class).setup().get();
        ((EditText) debug.findViewById(R.id.debug_msp_url_et)).setText("http://127.0.0.1:8089");
        debug.findViewById(R.id.debug_save_btn).performClick();

        assertTrue(debug.isFinishing());
        assertEquals("http://127.0.0.1:8089/", SPUtils.get(debug, "DEBUG_MSP_URL", ""));
        assertEquals("the running app keeps its server", builtIn, client.getBaseUrl());
        // Calling onCreate again simulates the next start, which is when the saved address takes
        // effect.
        RuntimeEnvironment.getApplication().onCreate();
        assertEquals("http://127.0.0.1:8089/", ApiClient.getInstance(debug).getBaseUrl());

        debug = Robolectric.buildActivity(DebugSettingActivity.class).setup().get();
        // The reopened screen shows the saved value, slash included, before it is cleared.
        assertEquals("http://127.0.0.1:8089/", ((EditText) debug.findViewById(R.id.debug_msp_url_et)).getText().toString());
        ((EditText) debug.findViewById(R.id.debug_msp_url_et)).setText("");
        debug.findViewById(R.id.debug_save_btn).performClick();
        RuntimeEnvironment.getApplication().onCreate();
        assertEquals(builtIn, ApiClient.getInstance(debug).getBaseUrl());
    }
}
