/*
 * Covers the message list. Before each test the default user is signed in and every stored message
 * row is deleted, so each test starts with an empty local store. The push test delivers a
 * notification and expects the unread dot on the main screen. It then opens the row in the
 * personal tab and expects the bill payment screen and a read state of 1 for the stored row. The
 * signed-out test expects a redirect to login with the list finishing. The public test inserts a
 * message, switches to tab 1 and opens its detail.
 */
package com.hikvision.park.user.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.hikvision.park.common.third.greendao.GreenDaoManager;
import com.hikvision.park.common.third.greendao.MessageDao;
import com.hikvision.park.common.third.greendao.entity.MessageEntity;
import com.hikvision.park.common.util.UserInfoHelper;
import com.hikvision.park.hongya.R;
import com.hikvision.park.loginregister.login.LoginActivity;
import com.hikvision.park.main.MainActivity;
import com.hikvision.park.StandInSession;
import com.hikvision.park.user.park.pay.ParkingPayListActivity;

import cn.jpush.android.api.JPushInterface;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Pushed and stored messages show in their tab, open their screen and are saved as read.
 */
@RunWith(RobolectricTestRunner.class)
public class UserMessageListActivityTest extends StandInSession {

    /**
     * Shared by the tests and set in storeMessages before each one.
     */
    private MessageDao dao;

    @Before
    public void storeMessages() {
        signIn();
        dao = GreenDaoManager.getInstance(app).getSession().getMessageDao();
        // With the table emptied, loadAll().get(0) in the push test can only be the pushed
        // message.
        dao.deleteAll();
    }

    private static View firstRow(UserMessageListActivity activity, int listId) {
        return ((RecyclerView) activity.findViewById(listId)).findViewHolderForAdapterPosition(0).itemView;
    }

    @Test
    public void aPushedNotificationShowsItsDotOpensItsScreenAndIsRead() {
        // The extras JSON sets msgType, and with this value tapping the row is expected to open
        // ParkingPayListActivity.
        JPushInterface.pushMessage(app, "Bills to pay", "You have a bill to pay", "{\"msgType\":4003}");
        idle();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(main.findViewById(R.id.message_hint_view).isShown());
        // The id is taken before the list opens so the row can be reloaded from the database after
        // the tap.
        long id = dao.loadAll().get(0).getId();
        UserMessageListActivity activity = Robolectric.buildActivity(UserMessageListActivity.class).setup().get();
        idle();
        View row = firstRow(activity, R.id.personal_message_list_recycler_view);
        assertEquals("Bills to pay", ((TextView) row.findViewById(R.id.message_title_tv)).getText().toString());
        row.performClick();
        idle();

        nextStarted(activity, ParkingPayListActivity.class);
        // The row is loaded again by id through the session, and a readState of 1 shows it was
        // saved as read.
        assertEquals(1, GreenDaoManager.getInstance(app).getSession().getMessageDao().load(id).getReadState());
    }

    @Test
    public void signedOutTheMessagesAskToSignIn() {
        // Logging out after the sign-in in @Before leaves the list with no user.
        UserInfoHelper.getInstance(app).logout();
        UserMessageListActivity activity = Robolectric.buildActivity(UserMessageListActivity.class).setup().get();
        idle();

        nextStarted(activity, LoginActivity.class);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aPublicMessageOpensItsDetail() {
        // The message is inserted before the activity is built, so it is already stored when the
        // public tab loads.
        dao.insert(new MessageEntity(null, 1001L, 1001, "2026-12-12 09:00:00", "New car park", "City Library Underground is open", 0));
        UserMessageListActivity activity = Robolectric.buildActivity(UserMessageListActivity.class).setup().get();
        idle();
        ((TabLayout) activity.findViewById(R.id.tabs)).getTabAt(1).select();
        idle();
        firstRow(activity, R.id.public_message_list_recycler_view).performClick();
        idle();

        Intent intent = nextStarted(activity, MessageDetailActivity.class);
        MessageDetailActivity detail = Robolectric.buildActivity(MessageDetailActivity.class, intent).setup().get();
        assertEquals("City Library Underground is open",
                ((TextView) detail.findViewById(R.id.message_content_tv)).getText().toString());
    }
}
