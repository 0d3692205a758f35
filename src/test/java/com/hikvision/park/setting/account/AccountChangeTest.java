/*
 * Tests changing the signed-in account's password and phone number. Each test first sends a wrong
 * value and checks that the screen stays open. It then sends the right one and checks that the
 * screen closes and that signing in works with the new details and not the old ones. setUp signs
 * in before each test, and the type helper fills a text field by view id.
 */
package com.hikvision.park.setting.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.hikvision.park.common.util.UserInfoHelper;
import com.hikvision.park.hongya.R;
import com.hikvision.park.StandInSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Changing the password and the phone number of the signed-in account.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountChangeTest extends StandInSession {

    @Before
    public void setUp() {
        signIn();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void changedPasswordSignsInAndAWrongOriginalIsRefused() {
        PasswordChangeActivity change = Robolectric.buildActivity(PasswordChangeActivity.class).setup().get();
        // Starts with a wrong original password while the new ones match, so only the original can
        // be refused.
        type(change, R.id.original_password_et, "wrong");
        type(change, R.id.new_password_et, "newpass1");
        type(change, R.id.confirm_password_et, "newpass1");
        change.findViewById(R.id.password_change_confirm_btn).performClick();
        idle();
        assertFalse(change.isFinishing());
        assertEquals("The original password is wrong", ShadowToast.getTextOfLatestToast());

        // Only the original is typed again; both new-password fields keep what was typed above.
        type(change, R.id.original_password_et, "park1234");
        change.findViewById(R.id.password_change_confirm_btn).performClick();
        idle();
        assertTrue(change.isFinishing());
        // Signing in is tried both ways, so the server must have dropped the old password and
        // taken the new one.
        assertFalse(signInWorks("13800000001", "park1234"));
        assertTrue(signInWorks("13800000001", "newpass1"));
    }

    @Test
    public void phoneChangesWithTheCodeSentToTheNewNumber() {
        PhoneNumChangeActivity change = Robolectric.buildActivity(PhoneNumChangeActivity.class).setup().get();
        type(change, R.id.new_phone_et, "13900000009");
        change.findViewById(R.id.get_verification_code_btn).performClick();
        idle();
        // The code is read from the test server's record for the new number, which the button
        // above just asked it to send.
        String code = server.getVerificationCode("13900000009");
        // Prefixing the real code gives a wrong one that is still non-empty, so the server, not
        // the form, must refuse it.
        type(change, R.id.verification_code_et, "x" + code);
        change.findViewById(R.id.phone_change_confirm_btn).performClick();
        idle();
        assertFalse("a wrong code changes nothing", change.isFinishing());

        type(change, R.id.verification_code_et, code);
        change.findViewById(R.id.phone_change_confirm_btn).performClick();
        idle();
        assertTrue(change.isFinishing());
        // The locally kept phone number is updated as well as the server's.
        assertEquals("13900000009", UserInfoHelper.getInstance(change).getPhone());
        assertTrue(signInWorks("13900000009", "park1234"));
        // After the change the old number no longer signs in with the same password.
        assertFalse(signInWorks("13800000001", "park1234"));
    }
}
