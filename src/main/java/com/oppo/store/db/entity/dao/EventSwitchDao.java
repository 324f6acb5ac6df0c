/*
 * Maps EventSwitch objects to rows of the EVENT_SWITCH SQLite table for greenDAO's AbstractDao,
 * which calls these overrides when it inserts, loads and updates. createTable and dropTable manage
 * the schema. bindValues copies an entity into statement parameters 1 to 9, and readEntity copies
 * a cursor row back, both in the column order that Properties and the CREATE statement share. The
 * key is the nullable Long id in _id, and an entity inserted without one gets the SQLite row id
 * through updateKeyAfterInsert. The six int fields are NOT NULL columns, while channel and brand
 * may be NULL.
 */
package com.oppo.store.db.entity.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.oppo.store.db.entity.EventSwitch;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO of the table "EVENT_SWITCH", one column a field of EventSwitch,
 * in field order, keyed by the row id.
 */
public class EventSwitchDao extends AbstractDao<EventSwitch, Long> {
    public static final String TABLENAME = "EVENT_SWITCH";

    /** Properties of entity EventSwitch: column names for queries. */
    public static class Properties {
        /**
         * Each Property gives ordinal, Java type, field name, primary-key flag and column name.
         * The ordinal must equal the column's position in createTable and its offset in
         * readEntity, so a new column has to be appended in all three places in the same order.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Env_type = new Property(1, int.class, "env_type", false, "ENV_TYPE");
        public final static Property Toggle_log = new Property(2, int.class, "toggle_log", false, "TOGGLE_LOG");
        public final static Property Toggle_caught_package = new Property(3, int.class, "toggle_caught_package", false, "TOGGLE_CAUGHT_PACKAGE");
        public final static Property Toggle_crash = new Property(4, int.class, "toggle_crash", false, "TOGGLE_CRASH");
        public final static Property Toggle_web_debug = new Property(5, int.class, "toggle_web_debug", false, "TOGGLE_WEB_DEBUG");
        public final static Property Toggle_statistics_debug = new Property(6, int.class, "toggle_statistics_debug", false, "TOGGLE_STATISTICS_DEBUG");
        public final static Property Channel = new Property(7, String.class, "channel", false, "CHANNEL");
        public final static Property Brand = new Property(8, String.class, "brand", false, "BRAND");
    }

    public EventSwitchDao(DaoConfig config) {
        super(config);
    }

    public EventSwitchDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement begins CREATE TABLE IF NOT EXISTS, so running it on
        // a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id is declared INTEGER PRIMARY KEY, which in SQLite makes it the row id, so an insert
        // that leaves it unbound lets SQLite choose the value.
        db.execSQL("CREATE TABLE " + constraint + "\"EVENT_SWITCH\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"ENV_TYPE\" INTEGER NOT NULL ," + // 1: env_type
                "\"TOGGLE_LOG\" INTEGER NOT NULL ," + // 2: toggle_log
                "\"TOGGLE_CAUGHT_PACKAGE\" INTEGER NOT NULL ," + // 3: toggle_caught_package
                "\"TOGGLE_CRASH\" INTEGER NOT NULL ," + // 4: toggle_crash
                "\"TOGGLE_WEB_DEBUG\" INTEGER NOT NULL ," + // 5: toggle_web_debug
                "\"TOGGLE_STATISTICS_DEBUG\" INTEGER NOT NULL ," + // 6: toggle_statistics_debug
                "\"CHANNEL\" TEXT ," + // 7: channel
                "\"BRAND\" TEXT);"); // 8: brand
    }

    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"EVENT_SWITCH\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, EventSwitch entity) {
        // The statement is reused across entities, and a parameter keeps its last value until
        // cleared. Clearing first means a null id, channel or brand that is skipped below is
        // written as NULL rather than the previous entity's value.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, so SQLite assigns the key on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Parameter indexes are 1-based, so column ordinal n binds at n + 1; for example, env_type
        // (ordinal 1) binds at 2 and brand (ordinal 8) at 9.
        stmt.bindLong(2, entity.getEnv_type());
        stmt.bindLong(3, entity.getToggle_log());
        stmt.bindLong(4, entity.getToggle_caught_package());
        stmt.bindLong(5, entity.getToggle_crash());
        stmt.bindLong(6, entity.getToggle_web_debug());
        stmt.bindLong(7, entity.getToggle_statistics_debug());
        String channel = entity.getChannel();
        if (channel != null) {
            stmt.bindString(8, channel);
        }
        String brand = entity.getBrand();
        if (brand != null) {
            stmt.bindString(9, brand);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, EventSwitch entity) {
        // Same binding as the DatabaseStatement overload above, for an Android SQLiteStatement;
        // the two must be changed together.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getEnv_type());
        stmt.bindLong(3, entity.getToggle_log());
        stmt.bindLong(4, entity.getToggle_caught_package());
        stmt.bindLong(5, entity.getToggle_crash());
        stmt.bindLong(6, entity.getToggle_web_debug());
        stmt.bindLong(7, entity.getToggle_statistics_debug());
        String channel = entity.getChannel();
        if (channel != null) {
            stmt.bindString(8, channel);
        }
        String brand = entity.getBrand();
        if (brand != null) {
            stmt.bindString(9, brand);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's columns begin, so the key is the first
        // of them. A NULL _id returns null rather than the 0 that getLong would give.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public EventSwitch readEntity(Cursor cursor, int offset) {
        EventSwitch entity = new EventSwitch();
        // Delegates to the three-argument form, so both read paths fill the fields the same way.
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, EventSwitch entity, int offset) {
        // With offset 3, id comes from column 3, env_type from 4 and brand from 11. The int
        // columns are read directly because the schema forbids NULL in them, while id, channel and
        // brand are checked with isNull first.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setEnv_type(cursor.getInt(offset + 1));
        entity.setToggle_log(cursor.getInt(offset + 2));
        entity.setToggle_caught_package(cursor.getInt(offset + 3));
        entity.setToggle_crash(cursor.getInt(offset + 4));
        entity.setToggle_web_debug(cursor.getInt(offset + 5));
        entity.setToggle_statistics_debug(cursor.getInt(offset + 6));
        entity.setChannel(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setBrand(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
    }

    @Override
    protected final Long updateKeyAfterInsert(EventSwitch entity, long rowId) {
        // Copies the row id SQLite assigned back onto the entity, so later updates and deletes by
        // key find this row; the returned value is the key greenDAO records.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(EventSwitch entity) {
        // Returns null both for a null entity and for one that has no id yet.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(EventSwitch entity) {
        // The entity must be non-null because it is dereferenced here. False means the entity has
        // no id yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
