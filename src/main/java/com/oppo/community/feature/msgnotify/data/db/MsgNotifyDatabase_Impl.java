/*
 * Implements the Room database behind MsgNotifyRepositoryImpl's cache. createOpenHelper hands Room
 * a delegate that creates, drops and validates the three tables and records the identity hash.
 * Room then opens the file through that helper. Each DAO getter builds its DAO once and shares it
 * across threads. All three CREATE statements and the schema check in validate derive from the
 * shared COLUMNS text, so all three must change together.
 */
package com.oppo.community.feature.msgnotify.data.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.oppo.community.feature.msgnotify.data.db.dao.MsgAtMeDao;
import com.oppo.community.feature.msgnotify.data.db.dao.MsgAtMeDao_Impl;
import com.oppo.community.feature.msgnotify.data.db.dao.MsgCommentDao;
import com.oppo.community.feature.msgnotify.data.db.dao.MsgCommentDao_Impl;
import com.oppo.community.feature.msgnotify.data.db.dao.MsgPraiseDao;
import com.oppo.community.feature.msgnotify.data.db.dao.MsgPraiseDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Room database db_msg (version 2) over TableAtMe, TablePraise and TableComment, the community's message notices kept
 * on the device (the build runs no Room code generator; Room.databaseBuilder looks this class up by name). The three
 * tables have the same columns, but TableAtMe has no avatar (MsgAtMineEntity ignores it). The identity hash is the
 * MD5 of the three CREATE statements.
 */
public final class MsgNotifyDatabase_Impl extends MsgNotifyDatabase {

    /**
     * This value is passed to RoomOpenHelper as both the identity hash and the legacy hash, and it
     * is written into room_master_table on create. A change to the schema without a new hash makes
     * later opens disagree with the stored value.
     */
    private static final String HASH = "45db7f4974b19e7ddddff876bd8d3e6b";

    /**
     * This tail starts each CREATE statement after its opening parenthesis and closes it, primary
     * key included. For example, TablePraise becomes "CREATE TABLE IF NOT EXISTS `TablePraise`
     * (`avatar` TEXT NOT NULL, `nickName` ... PRIMARY KEY(`id`))".
     */
    private static final String COLUMNS = "`nickName` TEXT NOT NULL, `id` INTEGER NOT NULL, `status` INTEGER NOT NULL, `type` INTEGER NOT NULL, `title` TEXT NOT NULL, `subTitle` TEXT, `content` TEXT NOT NULL, `sendTime` TEXT NOT NULL, `image` TEXT, `link` TEXT NOT NULL, `typeId` INTEGER NOT NULL, `subtype` INTEGER NOT NULL, `sender` INTEGER NOT NULL, `timeStr` TEXT NOT NULL, `source` INTEGER NOT NULL, `sendUid` INTEGER NOT NULL, `tid` INTEGER NOT NULL, `isVideo` INTEGER NOT NULL, PRIMARY KEY(`id`))";

    /**
     * The DAO fields are volatile so the double-checked getters below publish a fully built DAO to
     * other threads.
     */
    private volatile MsgPraiseDao _msgPraiseDao;

    private volatile MsgCommentDao _msgCommentDao;

    private volatile MsgAtMeDao _msgAtMeDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // Version 2 is compared by Room with the stored database version to choose between create,
        // migration and plain validation.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(2) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("CREATE TABLE IF NOT EXISTS `TableAtMe` (" + COLUMNS);
                _db.execSQL("CREATE TABLE IF NOT EXISTS `TablePraise` (`avatar` TEXT NOT NULL, " + COLUMNS);
                _db.execSQL("CREATE TABLE IF NOT EXISTS `TableComment` (`avatar` TEXT NOT NULL, " + COLUMNS);
                // The master table is created last and its row is replaced each time, so a created
                // database always carries HASH for Room to check on later opens.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + HASH + "')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // The three tables are dropped but not room_master_table, and registered callbacks
                // then hear of the destructive migration.
                _db.execSQL("DROP TABLE IF EXISTS `TableAtMe`");
                _db.execSQL("DROP TABLE IF EXISTS `TablePraise`");
                _db.execSQL("DROP TABLE IF EXISTS `TableComment`");
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // mDatabase is set before the invalidation tracker is initialised, so the tracker
                // works on the opened connection.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                // Room's FTS sync triggers are removed before any migration runs.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // Each check runs only if the previous table passed, so the result reports the
                // first mismatching table and skips the rest.
                RoomOpenHelper.ValidationResult _result = validate(_db, "TableAtMe", "MsgAtMineEntity");
                if (_result.isValid) _result = validate(_db, "TablePraise", "MsgPraiseEntity");
                if (_result.isValid) _result = validate(_db, "TableComment", "MsgCommentEntity");
                return _result;
            }
        }, HASH, HASH);
        // The helper takes its file name and context from the builder's config, with the delegate
        // above as callback.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
        return config.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    /** Checks [table] against its entity's columns; TableAtMe alone has no avatar. */
    private static RoomOpenHelper.ValidationResult validate(SupportSQLiteDatabase _db, String table, String entity) {
        // The capacity is sized for the 19 columns of the avatar tables, while TableAtMe ends up
        // with 18 entries.
        final HashMap<String, TableInfo.Column> _columns = new HashMap<String, TableInfo.Column>(19);
        // TableAtMe alone skips avatar, matching its CREATE statement, which has no avatar prefix.
        if (!table.equals("TableAtMe")) {
            _columns.put("avatar", new TableInfo.Column("avatar", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        }
        // These six TEXT columns are NOT NULL in COLUMNS, so notNull is true here.
        for (String _text : new String[] {"nickName", "title", "content", "sendTime", "link", "timeStr"}) {
            _columns.put(_text, new TableInfo.Column(_text, "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        }
        // subTitle and image are the nullable TEXT columns, and they are the only ones the DAOs
        // bind as NULL.
        for (String _text : new String[] {"subTitle", "image"}) {
            _columns.put(_text, new TableInfo.Column(_text, "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        }
        for (String _number : new String[] {"status", "type", "typeId", "subtype", "sender", "source", "sendUid", "tid", "isVideo"}) {
            _columns.put(_number, new TableInfo.Column(_number, "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        }
        // id is the only column with primaryKeyPosition 1, matching PRIMARY KEY(`id`), and all
        // other columns use 0.
        _columns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // No foreign keys or indices are declared, so the expected TableInfo has empty sets and
        // any index added to the file makes it unequal.
        final TableInfo _info = new TableInfo(table, _columns, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existing = TableInfo.read(_db, table);
        // On a mismatch, the message names the table, its entity class, and the expected and found
        // schemas so Room can report them.
        if (!_info.equals(_existing)) {
            return new RoomOpenHelper.ValidationResult(false, table + "(com.oppo.community.feature.msgnotify.data.db.entity."
                    + entity + ").\n Expected:\n" + _info + "\n Found:\n" + _existing);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // Only these three tables are watched, so observers are notified only of writes to them.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "TableAtMe", "TablePraise", "TableComment");
    }

    @Override
    public void clearAllTables() {
        // The call throws on the main thread, and all three tables are emptied in one transaction
        // so they are cleared together.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `TableAtMe`");
            _db.execSQL("DELETE FROM `TablePraise`");
            _db.execSQL("DELETE FROM `TableComment`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // After the transaction ends, a full WAL checkpoint runs, and VACUUM follows only
            // outside a transaction, because SQLite refuses VACUUM inside one.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public MsgPraiseDao msgPraiseDao() {
        // Double-checked locking means the first caller builds the DAO under the database's lock
        // and later callers skip the lock. The same pattern is used in the two getters below.
        if (_msgPraiseDao == null) {
            synchronized (this) {
                if (_msgPraiseDao == null) _msgPraiseDao = new MsgPraiseDao_Impl(this);
            }
        }
        return _msgPraiseDao;
    }

    @Override
    public MsgCommentDao msgCommentDao() {
        if (_msgCommentDao == null) {
            synchronized (this) {
                if (_msgCommentDao == null) _msgCommentDao = new MsgCommentDao_Impl(this);
            }
        }
        return _msgCommentDao;
    }

    @Override
    public MsgAtMeDao msgAtMeDao() {
        if (_msgAtMeDao == null) {
            synchronized (this) {
                if (_msgAtMeDao == null) _msgAtMeDao = new MsgAtMeDao_Impl(this);
            }
        }
        return _msgAtMeDao;
    }
}
