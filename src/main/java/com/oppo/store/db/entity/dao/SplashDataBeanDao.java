/*
 * Maps SplashDataBean objects to the SPLASH_DATA_BEAN table for greenDAO's AbstractDao, with Void
 * as the key type because the table declares no key column. bindValues writes sort, start time,
 * picture URL and end time to parameters 1 to 4, and readEntity reads them from columns offset + 0
 * to offset + 3, in the order shared with Properties and createTable. Every key method returns
 * null or false, so greenDAO has no key to find the stored row of a given entity. sort is a NOT
 * NULL int, and the other three columns may be NULL.
 */
package com.oppo.store.db.entity.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.oppo.store.entity.SplashDataBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO of the table "SPLASH_DATA_BEAN", one column a field of SplashDataBean,
 * in field order. The table has no key column: rows are only inserted, read and deleted in bulk.
 */
public class SplashDataBeanDao extends AbstractDao<SplashDataBean, Void> {
    public static final String TABLENAME = "SPLASH_DATA_BEAN";

    /** Properties of entity SplashDataBean: column names for queries. */
    public static class Properties {
        /**
         * No property is marked as primary key; ordinals 0 to 3 equal each column's position in
         * createTable.
         */
        public final static Property Sort = new Property(0, int.class, "sort", false, "SORT");
        /**
         * The times are boxed Long values in nullable INTEGER columns, so an absent time stays
         * null rather than 0.
         */
        public final static Property StartTime = new Property(1, Long.class, "startTime", false, "START_TIME");
        public final static Property PicUrl = new Property(2, String.class, "picUrl", false, "PIC_URL");
        public final static Property EndTime = new Property(3, Long.class, "endTime", false, "END_TIME");
    }

    public SplashDataBeanDao(DaoConfig config) {
        super(config);
    }

    public SplashDataBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // There is no _id column. SQLite still keeps its hidden rowid for this table, but nothing
        // in this class reads it.
        db.execSQL("CREATE TABLE " + constraint + "\"SPLASH_DATA_BEAN\" (" + //
                "\"SORT\" INTEGER NOT NULL ," + // 0: sort
                "\"START_TIME\" INTEGER ," + // 1: startTime
                "\"PIC_URL\" TEXT ," + // 2: picUrl
                "\"END_TIME\" INTEGER);"); // 3: endTime
    }

    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SPLASH_DATA_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SplashDataBean entity) {
        // Clearing makes a skipped null start time, URL or end time bind as NULL instead of the
        // previous entity's value.
        stmt.clearBindings();
        // sort is a primitive int and is always bound, matching its NOT NULL column.
        stmt.bindLong(1, entity.getSort());
        Long startTime = entity.getStartTime();
        if (startTime != null) {
            stmt.bindLong(2, startTime);
        }
        String picUrl = entity.getPicUrl();
        if (picUrl != null) {
            stmt.bindString(3, picUrl);
        }
        Long endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindLong(4, endTime);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SplashDataBean entity) {
        // Same binding as the DatabaseStatement overload; change both together.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getSort());
        Long startTime = entity.getStartTime();
        if (startTime != null) {
            stmt.bindLong(2, startTime);
        }
        String picUrl = entity.getPicUrl();
        if (picUrl != null) {
            stmt.bindString(3, picUrl);
        }
        Long endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindLong(4, endTime);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // There is no key column to read, so every row reports null.
        return null;
    }

    @Override
    public SplashDataBean readEntity(Cursor cursor, int offset) {
        SplashDataBean entity = new SplashDataBean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SplashDataBean entity, int offset) {
        // With offset 0, sort comes from column 0, startTime from 1, picUrl from 2 and endTime
        // from 3. The Long and String columns go through isNull, so a NULL time is not read as 0.
        entity.setSort(cursor.getInt(offset + 0));
        entity.setStartTime(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setPicUrl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setEndTime(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
    }

    /**
     * The rowId passed in is dropped, so the entity keeps no record of which row holds it.
     */
    @Override
    protected final Void updateKeyAfterInsert(SplashDataBean entity, long rowId) {
        // No key column.
        return null;
    }

    @Override
    public Void getKey(SplashDataBean entity) {
        // Always null, whether or not the entity has been inserted.
        return null;
    }

    @Override
    public boolean hasKey(SplashDataBean entity) {
        // False for every entity, so greenDAO treats each one as having no key.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
