package com.hikvision.park.common.third.greendao;

import android.content.Context;

/**
 * Opens the local message database and hands out its DAO session. Each getInstance opens the
 * database again when the last instance was closed.
 */
public class GreenDaoManager {

    private static final String DB_NAME = "park_message.db";

    private static GreenDaoManager instance;

    /**
     * With DevOpenHelper a schema version change drops the MESSAGE table and its rows.
     */
    private final DaoMaster.DevOpenHelper openHelper;

    private final DaoSession session;

    private boolean open;

    private GreenDaoManager(Context context) {
        openHelper = new DaoMaster.DevOpenHelper(context.getApplicationContext(), DB_NAME);
        session = new DaoMaster(openHelper.getWritableDb()).newSession();
        open = true;
    }

    public static synchronized GreenDaoManager getInstance(Context context) {
        // A closed instance is replaced by a new one; a session taken from the old instance stays
        // closed.
        if (instance == null || !instance.open) {
            instance = new GreenDaoManager(context);
        }
        return instance;
    }

    public DaoSession getSession() {
        return session;
    }

    public boolean isOpen() {
        return open;
    }

    /**
     * After this, isOpen is false and the next getInstance opens the database again.
     */
    public synchronized void close() {
        session.clear();
        openHelper.close();
        open = false;
    }
}
