/*
 * Maps GlobalNotificationDataEntity objects to rows of the GLOBAL_NOTIFICATION_DATA_ENTITY table
 * for greenDAO's AbstractDao. bindValues writes id, notification type, local received time and
 * content into statement parameters 1 to 4. readEntity reads them back from a cursor starting at a
 * given column, in the same order as Properties and createTable. Every column, including the Long
 * time, is nullable, so each value is bound only when present and read back through an isNull
 * check. A new entity gets its id from SQLite after insert.
 */
package com.oppo.store.db.entity.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.oppo.store.db.entity.globalnotification.GlobalNotificationDataEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO of the table "GLOBAL_NOTIFICATION_DATA_ENTITY", one column a field of GlobalNotificationDataEntity,
 * in field order, keyed by the row id.
 */
public class GlobalNotificationDataEntityDao extends AbstractDao<GlobalNotificationDataEntity, Long> {
    public static final String TABLENAME = "GLOBAL_NOTIFICATION_DATA_ENTITY";

    /** Properties of entity GlobalNotificationDataEntity: column names for queries. */
    public static class Properties {
        /**
         * Ordinals 0 to 3 match the column order in createTable and the offsets read in
         * readEntity.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property NotificationType = new Property(1, String.class, "notificationType", false, "NOTIFICATION_TYPE");
        /**
         * LocalReceivedTime is a boxed Long stored in a nullable INTEGER column, so a missing time
         * stays null instead of becoming 0.
         */
        public final static Property LocalReceivedTime = new Property(2, Long.class, "localReceivedTime", false, "LOCAL_RECEIVED_TIME");
        public final static Property NotificationContent = new Property(3, String.class, "notificationContent", false, "NOTIFICATION_CONTENT");
    }

    public GlobalNotificationDataEntityDao(DaoConfig config) {
        super(config);
    }

    public GlobalNotificationDataEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT makes SQLite hand out ids larger than any used before in this table, so a
        // deleted row's id is not reused by a later insert.
        db.execSQL("CREATE TABLE " + constraint + "\"GLOBAL_NOTIFICATION_DATA_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"NOTIFICATION_TYPE\" TEXT ," + // 1: notificationType
                "\"LOCAL_RECEIVED_TIME\" INTEGER ," + // 2: localReceivedTime
                "\"NOTIFICATION_CONTENT\" TEXT);"); // 3: notificationContent
    }

    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GLOBAL_NOTIFICATION_DATA_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GlobalNotificationDataEntity entity) {
        // Clearing is needed because null fields are skipped below; without it, a reused statement
        // would keep the previous entity's value in that slot instead of NULL.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String notificationType = entity.getNotificationType();
        if (notificationType != null) {
            stmt.bindString(2, notificationType);
        }
        // If an entity has type "x", time null and content "y", only parameters 2 and 4 are bound,
        // and LOCAL_RECEIVED_TIME is stored as NULL.
        Long localReceivedTime = entity.getLocalReceivedTime();
        if (localReceivedTime != null) {
            stmt.bindLong(3, localReceivedTime);
        }
        String notificationContent = entity.getNotificationContent();
        if (notificationContent != null) {
            stmt.bindString(4, notificationContent);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, GlobalNotificationDataEntity entity) {
        // Mirrors the DatabaseStatement overload; any change to the binding must be made in both.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String notificationType = entity.getNotificationType();
        if (notificationType != null) {
            stmt.bindString(2, notificationType);
        }
        Long localReceivedTime = entity.getLocalReceivedTime();
        if (localReceivedTime != null) {
            stmt.bindLong(3, localReceivedTime);
        }
        String notificationContent = entity.getNotificationContent();
        if (notificationContent != null) {
            stmt.bindString(4, notificationContent);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key from the first of this entity's columns at offset; a NULL _id yields null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public GlobalNotificationDataEntity readEntity(Cursor cursor, int offset) {
        GlobalNotificationDataEntity entity = new GlobalNotificationDataEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, GlobalNotificationDataEntity entity, int offset) {
        // Each column is read at offset + ordinal and goes through isNull first, so SQL NULL comes
        // back as Java null. For the Long time, this avoids the 0 that getLong returns for NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setNotificationType(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLocalReceivedTime(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setNotificationContent(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    protected final Long updateKeyAfterInsert(GlobalNotificationDataEntity entity, long rowId) {
        // Writes the assigned row id onto the entity, so later key-based calls find the stored
        // row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(GlobalNotificationDataEntity entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(GlobalNotificationDataEntity entity) {
        // False for an entity not yet inserted. A null entity throws here, while getKey accepts
        // null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
