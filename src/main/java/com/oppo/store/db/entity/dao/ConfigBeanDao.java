/*
 * Maps ConfigBean objects to the CONFIG_BEAN table, with configTabName as a text primary key and
 * config as a nullable text column. readKey and readEntity take the column values at cursor offset
 * plus 0 and plus 1, and bindValues writes the same two values at statement indexes 1 and 2. The
 * column order in createTable, the Properties ordinals, the cursor offsets and the bind indexes
 * must change together, or the two strings get swapped.
 */
package com.oppo.store.db.entity.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.oppo.store.db.entity.ConfigBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class ConfigBeanDao extends AbstractDao<ConfigBean, String> {
    public static final String TABLENAME = "CONFIG_BEAN";

    public static void createTable(Database db, boolean ifNotExists) {
        // For example, ifNotExists true yields CREATE TABLE IF NOT EXISTS "CONFIG_BEAN" (...), so
        // running it against an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"CONFIG_BEAN\" (" + //
                "\"CONFIG_TAB_NAME\" TEXT PRIMARY KEY NOT NULL ," + // 0: configTabName
                "\"CONFIG\" TEXT);"); // 1: config
    }

    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists? "IF EXISTS ": "") + "\"CONFIG_BEAN\"";
        db.execSQL(sql);
    }

    public ConfigBeanDao(DaoConfig config) {
        super(config);
    }

    public ConfigBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** @inheritdoc */
    @Override
    public String getKey(ConfigBean entity) {
        if (entity != null) {
            return entity.getConfigTabName();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(ConfigBean entity) {
        // A row counts as keyed only when its tab name is non-null, because the database does not
        // assign this key.
        return entity.getConfigTabName() != null;
    }

    /** Entities of this DAO can be updated. */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(ConfigBean entity, long rowId) {
        // Unsupported or missing PK type
        return entity.getConfigTabName();
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset lets this entity's columns start anywhere in a wider row, and the key is the
        // first of them.
        return cursor.isNull(offset + 0)? null: cursor.getString(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public ConfigBean readEntity(Cursor cursor, int offset) {
        ConfigBean entity = new ConfigBean( //
                cursor.isNull(offset + 0)? null: cursor.getString(offset + 0), // configTabName
                cursor.isNull(offset + 1)? null: cursor.getString(offset + 1) // config
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ConfigBean entity, int offset) {
        // Overwrites both fields of an existing object in place, and sets a field to null when its
        // column is NULL.
        entity.setConfigTabName(cursor.isNull(offset + 0)? null: cursor.getString(offset + 0));
        entity.setConfig(cursor.isNull(offset + 1)? null: cursor.getString(offset + 1));
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, ConfigBean entity) {
        // Clearing first makes any index left unbound read as NULL. A null field then writes NULL
        // rather than a value left over from an earlier entity on a reused statement.
        stmt.clearBindings();

        String configTabName = entity.getConfigTabName();
        if (configTabName != null) {
            stmt.bindString(1, configTabName);
        }

        String config = entity.getConfig();
        if (config != null) {
            stmt.bindString(2, config);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ConfigBean entity) {
        // Same binding as the DatabaseStatement version, but for the platform SQLiteStatement;
        // keep the two identical.
        stmt.clearBindings();

        String configTabName = entity.getConfigTabName();
        if (configTabName != null) {
            stmt.bindString(1, configTabName);
        }

        String config = entity.getConfig();
        if (config != null) {
            stmt.bindString(2, config);
        }
    }

    /** Properties of entity ConfigBean.<br/>
     Can be used for QueryBuilder and for referencing column names.*/
    public static class Properties {
        /**
         * The true flag marks this property as the primary key, and ordinals 0 and 1 match the
         * cursor offsets used above.
         */
        public final static Property ConfigTabName = new Property(0, String.class, "configTabName", true, "CONFIG_TAB_NAME");
        public final static Property Config = new Property(1, String.class, "config", false, "CONFIG");
    }
}
