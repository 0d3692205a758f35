/*
 * Tests the third-party account binding screen. The first row starts bound through a direct call
 * to the server. Clicking the row and confirming unbinds it, and clicking again to bind ends in
 * the toast saying WeChat is not installed. row() lays the list out each time it is read, so the
 * row always shows the latest state.
 */
package com.hikvision.park.setting.account.binding;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.hikvision.park.hongya.R;
import com.hikvision.park.StandInSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The third-party accounts bound to the signed-in account: unbinding a bound WeChat account, and
 * binding it again needs WeChat on the phone.
 */
@RunWith(RobolectricTestRunner.class)
public class AuthAccountBindActivityTest extends StandInSession {

    @Before
    public void setUp() {
        signIn();
    }

    private static View row(RecyclerView list) {
        // Measures and lays the list out at a fixed 480 by 800 so the adapter binds its rows;
        // without it findViewHolderForAdapterPosition finds nothing.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.findViewHolderForAdapterPosition(0).itemView;
    }

    @Test
    public void boundWeChatIsUnboundAndBindingAgainNeedsWeChat() {
        // what the screen sends once WeChat has authorized the account
        answer(client.changeAuthBindState("wx-union-1", 1, 1));
        AuthAccountBindActivity bind = Robolectric.buildActivity(AuthAccountBindActivity.class).setup().get();
        idle();
        RecyclerView list = bind.findViewById(R.id.auth_account_list_recycler_view);
        // The row is fetched afresh after each change, because the adapter may rebind or replace
        // the holder.
        TextView state = row(list).findViewById(R.id.auth_account_bind_state_tv);
        assertEquals(bind.getString(R.string.has_binded), state.getText().toString());

        // Clicking a bound row asks to unbind, through a confirm dialog that is the first child
        // fragment of the fragment in ui_container.
        row(list).performClick();
        idle();
        Fragment accounts = bind.getSupportFragmentManager().findFragmentById(R.id.ui_container);
        DialogFragment confirm = (DialogFragment) accounts.getChildFragmentManager().getFragments().get(0);
        confirm.getDialog().findViewById(R.id.positive_btn).performClick();
        idle();
        state = row(list).findViewById(R.id.auth_account_bind_state_tv);
        assertEquals(bind.getString(R.string.not_bind_yet), state.getText().toString());

        // Clicking the now unbound row tries to bind, which needs WeChat on the phone and here
        // ends in the not-installed toast.
        row(list).performClick();
        idle();
        assertEquals(bind.getString(R.string.app_not_installed_format, bind.getString(R.string.wxchat)),
                ShadowToast.getTextOfLatestToast());
    }
}
