/*
 * Maps MainTabIconEntity objects to the three-column MAIN_TAB_ICON_ENTITY table for greenDAO's
 * AbstractDao: an INTEGER PRIMARY KEY id and two nullable text columns, clickName and defaultName.
 * bindValues fills statement parameters 1 to 3 from the entity, and readEntity fills an entity
 * from a cursor row starting at a given column, both in the order shared with Properties and
 * createTable. An entity inserted without an id takes the SQLite row id through
 * updateKeyAfterInsert.
 */
package com.oppo.store.db.entity.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.oppo.store.db.entity.main.MainTabIconEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO of the table "MAIN_TAB_ICON_ENTITY", one column a field of MainTabIconEntity,
 * in field order, keyed by the row id.
 */
public class MainTabIconEntityDao extends AbstractDao<MainTabIconEntity, Long> {
    public static final String TABLENAME = "MAIN_TAB_ICON_ENTITY";

    /** Properties of entity MainTabIconEntity: column names for queries. */
    public static class Properties {
        /**
         * Ordinal 0 is the key in column _id. Ordinals 1 and 2 equal each column's position in the
         * table and its offset in readEntity.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ClickName = new Property(1, String.class, "clickName", false, "CLICK_NAME");
        public final static Property DefaultName = new Property(2, String.class, "defaultName", false, "DEFAULT_NAME");
    }

    public MainTabIconEntityDao(DaoConfig config) {
        super(config);
    }

    public MainTabIconEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Without AUTOINCREMENT, the INTEGER PRIMARY KEY is SQLite's plain row id, so the id of a
        // deleted highest row can be handed out again.
        db.execSQL("CREATE TABLE " + constraint + "\"MAIN_TAB_ICON_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"CLICK_NAME\" TEXT ," + // 1: clickName
                "\"DEFAULT_NAME\" TEXT);"); // 2: defaultName
    }

    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MAIN_TAB_ICON_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MainTabIconEntity entity) {
        // Clearing first makes a skipped null name bind as NULL instead of whatever the previous
        // entity left in that slot.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String clickName = entity.getClickName();
        // If clickName is null and defaultName is "a", only parameter 3 is bound, so CLICK_NAME is
        // stored as NULL.
        if (clickName != null) {
            stmt.bindString(2, clickName);
        }
        String defaultName = entity.getDefaultName();
        if (defaultName != null) {
            stmt.bindString(3, defaultName);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MainTabIconEntity entity) {
        // Same steps as the DatabaseStatement overload; keep the two in step.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String clickName = entity.getClickName();
        if (clickName != null) {
            stmt.bindString(2, clickName);
        }
        String defaultName = entity.getDefaultName();
        if (defaultName != null) {
            stmt.bindString(3, defaultName);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset marks this entity's first column in the cursor, which holds _id; a NULL there
        // reads as null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public MainTabIconEntity readEntity(Cursor cursor, int offset) {
        MainTabIconEntity entity = new MainTabIconEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, MainTabIconEntity entity, int offset) {
        // With offset 0, _id, CLICK_NAME and DEFAULT_NAME are columns 0, 1 and 2. Each is checked
        // with isNull, so a stored NULL reads back as null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setClickName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDefaultName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    protected final Long updateKeyAfterInsert(MainTabIconEntity entity, long rowId) {
        // Puts the assigned row id on the entity, after which hasKey returns true for it.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(MainTabIconEntity entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(MainTabIconEntity entity) {
        // Requires a non-null entity; a null id means the entity is not stored yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
