/*
 * Maps MessageEntity objects to rows of the MESSAGE table and back for greenDAO's AbstractDao.
 * Properties gives each column's index, Java type, field name and column name. When binding, the
 * same index is used as index + 1, because statement parameters start at 1. When reading, it is
 * used as offset + index. DaoMaster calls createTable and dropTable to build and remove the table.
 * The key is the row id, and after an insert it is written back into the entity.
 */
package com.hikvision.park.common.third.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.hikvision.park.common.third.greendao.entity.MessageEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "MESSAGE" (MessageEntity), in the form greenDAO's generator gives.
 */
public class MessageDao extends AbstractDao<MessageEntity, Long> {

    public static final String TABLENAME = "MESSAGE";

    /**
     * Properties of entity MessageEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Index 0 is the primary key, stored in the "_id" column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, Long.class, "userId", false, "USER_ID");
        /**
         * Properties typed as int match the NOT NULL columns; Long and String ones match columns
         * that may be NULL.
         */
        public final static Property MsgType = new Property(2, int.class, "msgType", false, "MSG_TYPE");
        public final static Property MsgTime = new Property(3, String.class, "msgTime", false, "MSG_TIME");
        public final static Property Title = new Property(4, String.class, "title", false, "TITLE");
        public final static Property Content = new Property(5, String.class, "content", false, "CONTENT");
        public final static Property ReadState = new Property(6, int.class, "readState", false, "READ_STATE");
    }

    public MessageDao(DaoConfig config) {
        super(config);
    }

    public MessageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement begins "CREATE TABLE IF NOT EXISTS", which does
        // nothing when the table already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT makes SQLite hand out ids that are never reused, even after rows are
        // deleted.
        db.execSQL("CREATE TABLE " + constraint + "\"MESSAGE\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_ID\" INTEGER," + // 1: userId
                "\"MSG_TYPE\" INTEGER NOT NULL ," + // 2: msgType
                "\"MSG_TIME\" TEXT," + // 3: msgTime
                "\"TITLE\" TEXT," + // 4: title
                "\"CONTENT\" TEXT," + // 5: content
                "\"READ_STATE\" INTEGER NOT NULL );"); // 6: readState
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MESSAGE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MessageEntity entity) {
        // Old bindings are cleared first because the statement is reused; a null field is then
        // left unbound and goes in as NULL.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            // With no id bound, SQLite picks a new row id for the insert.
            stmt.bindLong(1, id);
        }
        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(2, userId);
        }
        // msgType and readState are primitives, so they are always bound, matching their NOT NULL
        // columns.
        stmt.bindLong(3, entity.getMsgType());
        String msgTime = entity.getMsgTime();
        if (msgTime != null) {
            stmt.bindString(4, msgTime);
        }
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(5, title);
        }
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(6, content);
        }
        stmt.bindLong(7, entity.getReadState());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MessageEntity entity) {
        // Same binding for the Android SQLiteStatement type; both overloads must follow the column
        // order of createTable.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(2, userId);
        }
        stmt.bindLong(3, entity.getMsgType());
        String msgTime = entity.getMsgTime();
        if (msgTime != null) {
            stmt.bindString(4, msgTime);
        }
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(5, title);
        }
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(6, content);
        }
        stmt.bindLong(7, entity.getReadState());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, so the _id column sits at
        // offset + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public MessageEntity readEntity(Cursor cursor, int offset) {
        // The nullable columns are checked with isNull, so a NULL id or userId becomes null and
        // not 0.
        return new MessageEntity( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // userId
                cursor.getInt(offset + 2), // msgType
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // msgTime
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // title
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // content
                cursor.getInt(offset + 6) // readState
        );
    }

    @Override
    public void readEntity(Cursor cursor, MessageEntity entity, int offset) {
        // Fills an existing entity in place, from the same columns the constructor form reads.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setMsgType(cursor.getInt(offset + 2));
        entity.setMsgTime(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTitle(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setContent(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setReadState(cursor.getInt(offset + 6));
    }

    @Override
    protected final Long updateKeyAfterInsert(MessageEntity entity, long rowId) {
        // Called after an insert with the row id SQLite assigned; keeping it in the entity lets
        // later updates and deletes find the row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(MessageEntity entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MessageEntity entity) {
        // An entity with no id has not been inserted yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
