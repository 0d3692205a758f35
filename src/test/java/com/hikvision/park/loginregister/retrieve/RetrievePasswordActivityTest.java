/*
 * Walks password retrieval from the forgot-password link through to signing in with the result.
 * The retrieve screen is built from the intent LoginActivity starts. The user enters the phone,
 * requests and types the issued code, and goes to the password step. One submit is refused because
 * the field is empty, and a second submit with "newpass99" is accepted. The original
 * LoginActivity, still alive, then signs in with the new password.
 */
package com.hikvision.park.loginregister.retrieve;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.cloud.api.ApiClient;
import com.hikvision.park.hongya.R;
import com.hikvision.park.loginregister.login.LoginActivity;
import com.hikvision.park.StandInSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Retrieving a password from the sign-in screen: code, then a new password (after a refused one), then signing in with it.
 */
@RunWith(RobolectricTestRunner.class)
public class RetrievePasswordActivityTest extends StandInSession {

    @Test
    public void newPasswordSignsIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.forget_password_tv).performClick();
        // nextStarted supplies the intent the forgot-password click started, and the retrieve
        // screen is built from it.
        Intent intent = nextStarted(login, RetrievePasswordActivity.class);
        RetrievePasswordActivity retrieve = Robolectric.buildActivity(RetrievePasswordActivity.class, intent).setup().get();

        ((EditText) retrieve.findViewById(R.id.phone_et)).setText("13800000001");
        retrieve.findViewById(R.id.get_code_btn).performClick();
        idle();
        ((EditText) retrieve.findViewById(R.id.verification_code_et)).setText(server.getVerificationCode("13800000001"));
        // Next must reveal the password step, which shows the code was accepted.
        retrieve.findViewById(R.id.next_btn).performClick();
        idle();
        assertEquals(View.VISIBLE, retrieve.findViewById(R.id.password_step_layout).getVisibility());
        // a refused new password (none) leaves the checked code good for the next try
        retrieve.findViewById(R.id.submit_btn).performClick();
        idle();
        ((EditText) retrieve.findViewById(R.id.new_password_et)).setText("newpass99");
        // The second submit reuses the code already checked, which only works if the empty submit
        // did not use it up.
        retrieve.findViewById(R.id.submit_btn).performClick();
        idle();
        // A finished retrieve screen means the new password was stored.
        assertTrue(retrieve.isFinishing());

        ((EditText) login.findViewById(R.id.phone_et)).setText("13800000001");
        ((EditText) login.findViewById(R.id.password_et)).setText("newpass99");
        // The same LoginActivity instance signs in here. A finishing screen and a non-null token
        // show the new password was accepted.
        login.findViewById(R.id.login_btn).performClick();
        idle();
        assertTrue(login.isFinishing());
        assertNotNull(ApiClient.getInstance(app).getToken());
    }
}
