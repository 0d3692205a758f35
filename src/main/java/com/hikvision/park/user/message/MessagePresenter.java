/*
 * Loads the current user's stored messages from the greenDAO database into two paged lists: type
 * 1001 messages go to one list, all other types to the other. The presenter also handles paging,
 * clicks, deletion and the notification-permission tip. loadNormalMessages or loadSystemMessages
 * must run first: each sets listMode, refills its list with the newest page and resets hasMore.
 * loadMore, onItemClick and deleteMessage then act on whichever list listMode selects. Pages hold
 * 20 rows but are queried with a limit of 21, so the extra row tells whether more exist.
 */
package com.hikvision.park.user.message;

import android.content.Intent;
import android.os.Handler;

import androidx.core.app.NotificationManagerCompat;

import com.hikvision.common.generic.ModifierData;
import com.hikvision.common.util.SPUtils;
import com.hikvision.park.common.base.BasePresenter;
import com.hikvision.park.common.constant.ListMode;
import com.hikvision.park.common.third.greendao.GreenDaoManager;
import com.hikvision.park.common.third.greendao.MessageDao;
import com.hikvision.park.common.third.greendao.entity.MessageEntity;
import com.hikvision.park.common.util.MessageIntentFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * Message list controller.
 * Logic with conversation list and interactions.
 *
 */
public class MessagePresenter extends BasePresenter<UserMessageListView> {

    /**
     * Opened on the first getDao call or in attachView; detachView closes it and sets it to null,
     * so the next use opens a fresh one.
     */
    private GreenDaoManager daoHelper;

    /**
     * Conversation entries, newest first, each paired with the flag from
     * MessageIntentFactory.isNavigable; onItemClick ignores entries whose flag is false.
     */
    private List<ModifierData<MessageEntity, Boolean>> checkableMessages = new ArrayList<>();
    /**
     * Type 1001 entries, newest first, held without a navigability flag.
     */
    private List<MessageEntity> systemMessages = new ArrayList<>();

    /**
     * Chooses which list loadMore, onItemClick and deleteMessage work on; only the two initial
     * load methods set it.
     */
    private int listMode = ListMode.NORMAL;
    // whether another page can be loaded
    private boolean hasMore = false;

    /**
     * Fetches the next conversation page by cursor: this user's rows whose type is not 1001 and
     * whose time is strictly earlier than the last entry held. With an empty list there is no
     * cursor, so nothing happens.
     */
    private void loadOlderMessages() {
        if (checkableMessages.isEmpty()) {
            return;
        }
        ModifierData<MessageEntity, Boolean> last = checkableMessages.get(checkableMessages.size() - 1);
        MessageEntity lastMessage = last.getData();
        // Limit 21 for a page of 20: if 21 rows come back, hasMore becomes true and the 21st row
        // is dropped; if 7 come back, hasMore becomes false and all 7 are kept.
        List<MessageEntity> messages = getDao().queryBuilder()
                .where(MessageDao.Properties.UserId.eq(userSession.getUserId()),
                        MessageDao.Properties.MsgType.notEq(1001),
                        MessageDao.Properties.MsgTime.lt(lastMessage.getMsgTime()))
                .orderDesc(MessageDao.Properties.MsgTime)
                .limit(21)
                .list();

        // The query has already run; without a view its rows are discarded, and the held list and
        // hasMore stay unchanged.
        if (getViewOrNull() == null) {
            return;
        }

        // An empty page ends paging and tells the view there is nothing more.
        if (messages == null || messages.isEmpty()) {
            hasMore = false;
            getViewOrNull().showNotificationNoMore();
            return;
        }
        hasMore = messages.size() > 20;
        if (hasMore) {
            messages.remove(20);
        }
        checkableMessages.addAll(toCheckableList(messages));

        // Refresh is posted rather than run inline; the view is rechecked for null inside the
        // runnable.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                if (getViewOrNull() == null) {
                    return;
                }
                getViewOrNull().refreshNotifications();
            }
        });
    }

    /**
     * Same cursor paging as loadOlderMessages, applied to type 1001 rows and the system list.
     */
    private void loadOlderSystemMessages() {
        if (systemMessages.isEmpty()) {
            return;
        }
        MessageEntity lastMessage = systemMessages.get(systemMessages.size() - 1);
        List<MessageEntity> messages = getDao().queryBuilder()
                .where(MessageDao.Properties.UserId.eq(userSession.getUserId()),
                        MessageDao.Properties.MsgType.eq(1001),
                        MessageDao.Properties.MsgTime.lt(lastMessage.getMsgTime()))
                .orderDesc(MessageDao.Properties.MsgTime)
                .limit(21)
                .list();

        if (getViewOrNull() == null) {
            return;
        }

        if (messages == null || messages.isEmpty()) {
            hasMore = false;
            getViewOrNull().showPublicNoMore();
            return;
        }
        hasMore = messages.size() > 20;
        if (hasMore) {
            messages.remove(20);
        }
        systemMessages.addAll(messages);

        // new Handler() binds to the calling thread's Looper, so this must be called from a thread
        // that has one, such as the main thread.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                if (getViewOrNull() == null) {
                    return;
                }
                getViewOrNull().refreshPublicMessages();
            }
        });
    }

    /**
     * Writes to the database only when the read state is 0, so clicking an already read message
     * causes no update.
     */
    private void markAsRead(MessageEntity message) {
        if (message.getReadState() == 0) {
            // if not read, mark as read.
            message.setReadState(1);
            getDao().update(message);
        }
    }

    /**
     * Wraps each entity with its navigability flag, keeping the query order.
     */
    private List<ModifierData<MessageEntity, Boolean>> toCheckableList(List<MessageEntity> messages) {
        List<ModifierData<MessageEntity, Boolean>> msgList = new ArrayList<>();
        for (MessageEntity message : messages) {
            msgList.add(new ModifierData<>(message, MessageIntentFactory.isNavigable(message)));
        }
        return msgList;
    }

    /**
     * Reopens the manager when detachView has released it, so queries still work after a detach.
     */
    private MessageDao getDao() {
        if (daoHelper == null) {
            daoHelper = GreenDaoManager.getInstance(getContext());
        }
        return daoHelper.getSession().getMessageDao();
    }

    /**
     * Switches to the system list and replaces its contents with the newest page of type 1001
     * messages; a null result counts as no further pages.
     */
    public void loadSystemMessages() {
        listMode = ListMode.SYSTEM;
        systemMessages.clear();
        List<MessageEntity> messages = getDao().queryBuilder()
                .where(MessageDao.Properties.UserId.eq(userSession.getUserId()),
                        MessageDao.Properties.MsgType.eq(1001))
                .orderDesc(MessageDao.Properties.MsgTime)
                .limit(21)
                .list();
        if (messages != null) {
            hasMore = messages.size() > 20;
            if (hasMore) {
                messages.remove(20);
            }
            systemMessages.addAll(messages);
        } else {
            hasMore = false;
        }

        // The list is filled even without a view, so a later loadMore still has a cursor.
        if (getViewOrNull() == null) {
            return;
        }
        // Passes the presenter's own list, to which later pages are appended before
        // refreshPublicMessages is posted.
        getViewOrNull().showPublicMessages(systemMessages);
        if (!hasMore) {
            getViewOrNull().showPublicNoMore();
        }

    }

    /**
     * Routes to the paging method of the list named by listMode; when hasMore is already false it
     * only repeats the no-more signal.
     */
    public void loadMore() {
        if (listMode == ListMode.NORMAL) {
            // conversation list
            if (hasMore) {
                loadOlderMessages();
            } else {
                getViewOrNull().showNotificationNoMore();
            }
        } else {
            // public messages.
            if (hasMore) {
                loadOlderSystemMessages();
            } else {
                getViewOrNull().showPublicNoMore();
            }
        }
    }

    /**
     * position indexes the list chosen by listMode. Conversation entries flagged as not navigable
     * are ignored, while system entries are always opened.
     */
    public void onItemClick(int position) {
        MessageEntity message;
        if (listMode == ListMode.SYSTEM) {
            message = systemMessages.get(position);
        } else {
            if (!checkableMessages.get(position).getMod()) {
                // 不可跳转
                return;
            } else {
                message = checkableMessages.get(position).getData();
            }
        }
        // The read state is saved before any navigation starts.
        markAsRead(message);
        // Types 11002, 11003 and 11004 open pages of a mini program through the view; every other
        // type opens an Intent built by MessageIntentFactory.
        switch (message.getMsgType()) {
            case 11002:
                getViewOrNull().launchMiniProgram("gh_xxxxxxxxxxxx", "pages/offlinePark/offlinePark");
                break;
            case 11003:
                getViewOrNull().launchMiniProgram("gh_xxxxxxxxxxxx", "pages/magnetism/index");
                break;
            case 11004:
                getViewOrNull().launchMiniProgram("gh_xxxxxxxxxxxx", "pages/operate/index");
                break;
            default:
                Intent intent = MessageIntentFactory.createMessageIntent(getContext(), message, false);
                getViewOrNull().startIntent(intent);
                break;
        }
    }

    @Override
    protected void detachView() {
        super.detachView();
        daoHelper.close();
        daoHelper = null;
    }

    @Override
    protected void attachView(UserMessageListView view) {
        super.attachView(view);
        // Reuses the held manager only while it is still open.
        if (daoHelper == null || !daoHelper.isOpen()) {
            daoHelper = GreenDaoManager.getInstance(getContext());
        }
    }

    /**
     * Shows the tip only when notifications are disabled for the app and the stored close flag is
     * false (its default); in every other case the tip is hidden.
     */
    public void checkNotificationTip() {
        if (!NotificationManagerCompat.from(getContext()).areNotificationsEnabled()) {
            boolean hasClosedTip = (boolean) SPUtils.get(getContext(),
                    "NOTIFICATION_ENABLE_TIP_CLOSE_FLAG", false);
            if (!hasClosedTip) {
                getViewOrNull().setNotificationTipVisible(true);
                return;
            }
        }
        getViewOrNull().setNotificationTipVisible(false);
    }

    /**
     * Removes the entry at position from the list chosen by listMode and refreshes the view, then
     * deletes the entity from the database.
     */
    public void deleteMessage(int position) {
        MessageEntity message;
        if (listMode == ListMode.SYSTEM) {
            message = systemMessages.get(position);
            systemMessages.remove(position);
            getViewOrNull().refreshPublicMessages();
        } else {
            message = checkableMessages.get(position).getData();
            checkableMessages.remove(position);
            getViewOrNull().refreshNotifications();
        }
        getDao().delete(message);
    }

    /**
     * Switches to the conversation list and replaces it with the newest page of messages whose
     * type is not 1001, wrapped with navigability flags; uses the same 21-row probe as the other
     * loads.
     */
    public void loadNormalMessages() {
        listMode = ListMode.NORMAL;
        checkableMessages.clear();
        List<MessageEntity> messages = getDao().queryBuilder()
                .where(MessageDao.Properties.UserId.eq(userSession.getUserId()),
                        MessageDao.Properties.MsgType.notEq(1001))
                .orderDesc(MessageDao.Properties.MsgTime)
                .limit(21)
                .list();
        if (messages != null) {
            hasMore = messages.size() > 20;
            if (hasMore) {
                messages.remove(20);
            }
            checkableMessages.addAll(toCheckableList(messages));
        } else {
            hasMore = false;
        }
        if (getViewOrNull() == null) {
            return;
        }
        getViewOrNull().showNotificationMessages(checkableMessages);
        if (!hasMore) {
            getViewOrNull().showNotificationNoMore();
        }
    }

}
