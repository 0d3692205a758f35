/*
 * Tests sign-in by SMS code. signInByCode builds LoginActivity, switches to code mode, enters the
 * phone and requests a code. It then types the code the server object issued for that phone and
 * clicks login, so each test asserts on an already-answered request.
 */
package com.hikvision.park.loginregister.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.cloud.api.ApiClient;
import com.hikvision.park.hongya.R;
import com.hikvision.park.StandInSession;
import com.hikvision.park.user.vehicle.binding.PlateBindingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Signing in by SMS code; a phone the server does not know is registered by it.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginBySmsCodeTest extends StandInSession {

    private LoginActivity signInByCode(String phone) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The mode switch comes first, so the code field and get-code button are the ones in use
        // when the phone is typed.
        login.findViewById(R.id.login_mode_switch_tv).performClick();
        ((EditText) login.findViewById(R.id.phone_et)).setText(phone);
        login.findViewById(R.id.get_code_btn).performClick();
        idle();
        ((EditText) login.findViewById(R.id.verification_code_et)).setText(server.getVerificationCode(phone));
        login.findViewById(R.id.login_btn).performClick();
        idle();
        return login;
    }

    @Test
    public void signInByCodeOpensTheSession() {
        // This phone is already known to the server, so the session opens as the existing user
        // with nickname "Lin".
        LoginActivity login = signInByCode("13800000001");

        assertTrue(login.isFinishing());
        assertEquals("Lin", ApiClient.getInstance(app).getUserInfo().getNickName());
    }

    @Test
    public void aNewPhoneIsRegisteredAndAskedForAPlate() {
        // This phone is unknown to the server, so the code sign-in also registers it.
        LoginActivity login = signInByCode("13900000009");

        assertTrue(login.isFinishing());
        assertEquals("13900000009", ApiClient.getInstance(app).getUserInfo().getPhone());
        // A first sign-in also starts PlateBindingActivity, and the "bundle" extra must carry
        // is_first_login as true.
        assertTrue(nextStarted(login, PlateBindingActivity.class).getBundleExtra("bundle").getBoolean("is_first_login"));
    }
}
