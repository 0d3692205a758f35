/*
 * Drives account deletion end to end. openCheckResults goes from the settings screen to the
 * deletion screen, checks the masked phone and the two-item check list, presses next and returns
 * the activity once the check results can be read. One test signs in the default user and expects
 * two results, a disabled confirm button and a sign-in that still works. The other signs in a
 * second user, confirms through the dialog, and expects a signed-out state, a cleared-top start of
 * the main screen, the deletion screen finishing and a sign-in that no longer succeeds.
 */
package com.hikvision.park.setting.account.delete;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.hikvision.park.common.util.UserInfoHelper;
import com.hikvision.park.hongya.R;
import com.hikvision.park.main.MainActivity;
import com.hikvision.park.setting.SettingActivity;
import com.hikvision.park.StandInSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Deleting the account from the settings: the checks, then the deletion once they all pass.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountDeleteActivityTest extends StandInSession {

    /** From the settings to the check results. */
    private AccountDeleteActivity openCheckResults(String phone) {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        idle();
        setting.findViewById(R.id.delete_account_tv).performClick();
        AccountDeleteActivity delete = openNext(setting, AccountDeleteActivity.class);
        // The phone is masked by keeping its first three and last four characters, so 13800000001
        // becomes 138****0001. substring(7) leaves exactly four characters only for an
        // eleven-digit number.
        assertEquals(setting.getString(R.string.account_delete_with_phone, phone.substring(0, 3) + "****" + phone.substring(7)),
                ((TextView) delete.findViewById(R.id.pre_delete_account_tv)).getText().toString());
        assertEquals(2, ((RecyclerView) delete.findViewById(R.id.account_delete_check_list_rv)).getAdapter().getItemCount());
        // Next is pressed only after the check list is verified, and the idle() that follows comes
        // before any caller reads check_result_rv.
        delete.findViewById(R.id.next_btn).performClick();
        idle();
        return delete;
    }

    @Test
    public void refusedWithABalanceLeft() {
        signIn();
        AccountDeleteActivity delete = openCheckResults("13800000001");

        assertEquals(2, ((RecyclerView) delete.findViewById(R.id.check_result_rv)).getAdapter().getItemCount());
        assertFalse(delete.findViewById(R.id.confirm_account_delete_btn).isEnabled());
        // A refused deletion must leave the account intact, so the same credentials still sign in.
        assertTrue(signInWorks("13800000001", "park1234"));
    }

    @Test
    public void deletedWhenEveryCheckPasses() {
        signIn("13800000003", "start9012");
        AccountDeleteActivity delete = openCheckResults("13800000003");
        assertTrue(delete.findViewById(R.id.confirm_account_delete_btn).isEnabled());
        delete.findViewById(R.id.confirm_account_delete_btn).performClick();
        idle();
        Fragment result = delete.getSupportFragmentManager().findFragmentById(R.id.ui_container);
        // The confirmation dialog is taken as the first child fragment of the screen fragment in
        // ui_container, so it has to be the first one added there.
        DialogFragment confirm = (DialogFragment) result.getChildFragmentManager().getFragments().get(0);
        // the first button confirms the deletion
        confirm.getDialog().findViewById(R.id.negative_btn).performClick();
        idle();

        // Deletion signs the user out on the device as well.
        assertFalse(UserInfoHelper.getInstance(delete).isLoggedIn());
        // the main screen comes back with nothing above it
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, nextStarted(delete, MainActivity.class).getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
        assertTrue(delete.isFinishing());
        // The account is also gone on the server: its old password no longer signs in.
        assertFalse(signInWorks("13800000003", "start9012"));
    }
}
