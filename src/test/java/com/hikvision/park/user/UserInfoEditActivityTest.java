/*
 * Covers two profile edits. The nickname test starts the name editor from the profile and feeds
 * its result back into the paused profile through receiveResult. It then checks the displayed
 * nickname and the copy returned after a fresh sign-in. The password test signs a new number in by
 * SMS code and follows the password row into RetrievePasswordActivity, going through the code,
 * next and new-password steps. It restarts the profile to see the row change from the set-password
 * hint to change-password, then signs in with the new password.
 */
package com.hikvision.park.user;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.cloud.api.ApiClient;
import com.cloud.api.CloudApiClient;
import com.hikvision.park.StandInSession;
import com.hikvision.park.hongya.R;
import com.hikvision.park.loginregister.retrieve.RetrievePasswordActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The profile screen: changing the nickname; a user who signed up by SMS code sets a password.
 */
@RunWith(RobolectricTestRunner.class)
public class UserInfoEditActivityTest extends StandInSession {

    @Test
    public void aNewNicknameReachesTheServer() {
        signIn();
        ActivityController<UserInfoEditActivity> controller = Robolectric.buildActivity(UserInfoEditActivity.class).setup();
        UserInfoEditActivity edit = controller.get();
        assertEquals("Lin", ((TextView) edit.findViewById(R.id.nick_name_tv)).getText().toString());
        edit.findViewById(R.id.nick_name_layout).performClick();
        Intent intent = nextStarted(edit, UserNameEditActivity.class);

        UserNameEditActivity name = Robolectric.buildActivity(UserNameEditActivity.class, intent).setup().get();
        ((EditText) name.findViewById(R.id.nick_name_et)).setText("Lynn");
        name.findViewById(R.id.done_tv_btn).performClick();
        // The profile is paused before receiveResult and resumed after it, which is the order
        // Android uses when a started activity hands back its result.
        controller.pause();
        shadowOf(edit).receiveResult(intent, shadowOf(name).getResultCode(), shadowOf(name).getResultIntent());
        controller.resume();
        idle();

        assertEquals(Activity.RESULT_OK, shadowOf(name).getResultCode());
        assertEquals("Lynn", ((TextView) edit.findViewById(R.id.nick_name_tv)).getText().toString());
        // A second sign-in comes before getUserInfo is read, so the nickname checked is the one
        // the server now returns, not the one the screen showed.
        signIn();
        assertEquals("Lynn", ApiClient.getInstance(app).getUserInfo().getNickName());
    }

    @Test
    public void aUserWithoutPasswordSetsOne() {
        String phone = "13900000007";
        CloudApiClient api = CloudApiClient.getInstance(app);
        // A code is requested first so that the server holds one for this number;
        // server.getVerificationCode reads it back for the login call.
        api.getVerificationCode(phone).subscribe();
        idle();
        // The token and user info are stored in the subscriber, and that is what makes the profile
        // screen open as this SMS-registered user.
        api.loginByVerificationCode(phone, server.getVerificationCode(phone), null, 1, null, null).subscribe(info -> {
            ApiClient.getInstance(app).setToken(info.getToken());
            ApiClient.getInstance(app).setUserInfo(info.getUserInfo());
        });
        idle();
        ActivityController<UserInfoEditActivity> controller = Robolectric.buildActivity(UserInfoEditActivity.class).setup();
        UserInfoEditActivity edit = controller.get();
        // The row view is kept so the same view can be checked again after the restart.
        TextView passwordRow = edit.findViewById(R.id.password_tv);
        assertEquals(edit.getString(R.string.set_password_hint), passwordRow.getText().toString());
        edit.findViewById(R.id.password_layout).performClick();
        Intent intent = nextStarted(edit, RetrievePasswordActivity.class);
        // The profile is stopped while the password flow runs and later restarted, so the restart
        // is what brings the row up to date.
        controller.pause().stop();

        RetrievePasswordActivity retrieve = Robolectric.buildActivity(RetrievePasswordActivity.class, intent).setup().get();
        // The phone field arrives prefilled with the signed-in number.
        assertEquals(phone, ((EditText) retrieve.findViewById(R.id.phone_et)).getText().toString());
        retrieve.findViewById(R.id.get_code_btn).performClick();
        idle();
        ((EditText) retrieve.findViewById(R.id.verification_code_et)).setText(server.getVerificationCode(phone));
        retrieve.findViewById(R.id.next_btn).performClick();
        idle();
        ((EditText) retrieve.findViewById(R.id.new_password_et)).setText("mypass77");
        retrieve.findViewById(R.id.submit_btn).performClick();
        idle();
        controller.restart().resume();

        assertEquals(edit.getString(R.string.change_password), passwordRow.getText().toString());
        // Signing in with the new password proves that the server saved it.
        signIn(phone, "mypass77");
        assertEquals(phone, ApiClient.getInstance(app).getUserInfo().getPhone());
    }
}
