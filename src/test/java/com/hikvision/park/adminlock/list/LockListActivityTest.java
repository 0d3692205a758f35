/*
 * Drives the shared-locks screens for the signed-in user. Each test starts from the list built in
 * setUp, follows a row into the next screen by building that activity from the Intent the list
 * started, and checks what the screen shows against the server's answer for lock 6472D8A10001.
 */
package com.hikvision.park.adminlock.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.hikvision.park.adminlock.share.sharecode.ShareCodeActivity;
import com.hikvision.park.adminlock.share.shareinfo.ShareInfoActivity;
import com.hikvision.park.hongya.R;
import com.hikvision.park.StandInSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The locks the user shares: the list, a lock's share code, and its sharers. Seeded: lock 6472D8A10001 on berth B-003,
 * shared with Chen Yu.
 */
@RunWith(RobolectricTestRunner.class)
public class LockListActivityTest extends StandInSession {

    private LockListActivity list;

    @Before
    public void setUp() {
        signIn();
        // The list is built from an explicit Intent and idled, so the loaded rows are in the
        // RecyclerView before a test reads row 0.
        list = Robolectric.buildActivity(LockListActivity.class, new Intent(app, LockListActivity.class)).setup().get();
        idle();
    }

    @Test
    public void aLocksShareCodeOpensFromTheList() {
        View lock = row(list.findViewById(R.id.lock_list_rv), 0);
        assertEquals("6472D8A10001", text(lock, R.id.lock_code_tv));
        lock.findViewById(R.id.share_code_btn).performClick();
        // The click only records a start request. The test builds ShareCodeActivity itself from
        // that same Intent, so the page gets the lock's extras.
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(ShareCodeActivity.class.getName(), next.getComponent().getClassName());

        ShareCodeActivity page = Robolectric.buildActivity(ShareCodeActivity.class, next).setup().get();
        idle();
        String code = text(page.getWindow().getDecorView(), R.id.share_code_tv);
        assertTrue(code, code.matches("\\d{6}"));
        // The shown code must equal what the server returns for this lock, not just look like six
        // digits.
        assertEquals(code, answer(client.getHikLockShareCode("6472D8A10001", 0)).getShareCode());

        shadowOf(page).clickMenuItem(R.id.reset);
        idle();
        // Reset asks for confirmation first, so the latest dialog's positive button is pressed
        // before the new code is read.
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_btn).performClick();
        idle();
        String reset = text(page.getWindow().getDecorView(), R.id.share_code_tv);
        assertEquals(reset, answer(client.getHikLockShareCode("6472D8A10001", 0)).getShareCode());
        // The new code must differ from the old one and still be six digits.
        assertTrue(reset, !reset.equals(code) && reset.matches("\\d{6}"));
    }

    @Test
    public void aSharerIsRemovedFromTheLocksShareInfo() {
        row(list.findViewById(R.id.lock_list_rv), 0).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(ShareInfoActivity.class.getName(), next.getComponent().getClassName());

        ShareInfoActivity page = Robolectric.buildActivity(ShareInfoActivity.class, next).setup().get();
        idle();
        RecyclerView sharers = page.findViewById(R.id.beneficiary_list_recycler_view);
        assertEquals("Chen Yu", text(row(sharers, 0), R.id.beneficiary_name_tv));
        // A long press on the sharer's row raises a confirmation, and its positive button carries
        // out the removal.
        row(sharers, 0).performLongClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_btn).performClick();
        idle();
        assertEquals(1, answer(client.getHikLockBeneficiaryShare("6472D8A10001")).getList().size());
    }
}
