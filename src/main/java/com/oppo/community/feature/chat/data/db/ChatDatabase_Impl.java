/*
 * Supplies the Room runtime with the schema of a single table and with the hooks it calls while
 * opening the database. createOpenHelper wraps a delegate for schema version 1 in a
 * RoomOpenHelper. On each open, that helper either creates the tables, or migrates and then checks
 * the result, or only opens. onOpen then hands the live connection to the invalidation tracker
 * that createInvalidationTracker builds. clearAllTables and getMsgDao both work through the same
 * open helper, and the DAO is created lazily and then shared by every caller.
 */
package com.oppo.community.feature.chat.data.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Room database over TableChatMsg (LocalMsgEntity), the chat messages kept on the device. Room.databaseBuilder looks
 * this class up by name (ChatDatabase + "_Impl"). The identity hash is the MD5 of the table's CREATE statement.
 */
public final class ChatDatabase_Impl extends ChatDatabase {
  /**
   * Written once under the lock in getMsgDao. It is volatile so that a thread taking the unlocked
   * fast path sees a fully assigned reference.
   */
  private volatile MsgDao _msgDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // The 1 is the schema version. The two trailing strings are the identity hash and the legacy
    // hash, here the same value. Room compares them with the row in room_master_table on open to
    // detect a schema that changed without a version bump.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `TableChatMsg` (`msgId` INTEGER NOT NULL, `sessionId` INTEGER NOT NULL, `createdTime` INTEGER NOT NULL, `fromUid` INTEGER NOT NULL, `msg` TEXT NOT NULL, `threadMsg` TEXT NOT NULL, `toUid` INTEGER NOT NULL, `type` INTEGER NOT NULL, `sendStatus` INTEGER NOT NULL, PRIMARY KEY(`msgId`))");
        // room_master_table holds a single row with id 42. The next line writes it with INSERT OR
        // REPLACE, so running creation again still leaves one row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '7d193e6a5c5695a18534a1902736ed21')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `TableChatMsg`");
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
        // The connection is stored first so that the tracker set up next and the registered
        // callbacks work on this connection.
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
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columns = new HashMap<String, TableInfo.Column>(9);
        // The third argument true means NOT NULL, matching every column of the CREATE statement.
        // The last argument is the 1-based position in the primary key; only msgId has one, and 0
        // means the column is not part of the key.
        _columns.put("msgId", new TableInfo.Column("msgId", "INTEGER", true, 1));
        _columns.put("sessionId", new TableInfo.Column("sessionId", "INTEGER", true, 0));
        _columns.put("createdTime", new TableInfo.Column("createdTime", "INTEGER", true, 0));
        _columns.put("fromUid", new TableInfo.Column("fromUid", "INTEGER", true, 0));
        _columns.put("msg", new TableInfo.Column("msg", "TEXT", true, 0));
        _columns.put("threadMsg", new TableInfo.Column("threadMsg", "TEXT", true, 0));
        _columns.put("toUid", new TableInfo.Column("toUid", "INTEGER", true, 0));
        _columns.put("type", new TableInfo.Column("type", "INTEGER", true, 0));
        _columns.put("sendStatus", new TableInfo.Column("sendStatus", "INTEGER", true, 0));
        // The expected table has no foreign keys and no indices, so a migration that added an
        // index would also fail the comparison below.
        final TableInfo _info = new TableInfo("TableChatMsg", _columns, new HashSet<TableInfo.ForeignKey>(0),
                new HashSet<TableInfo.Index>(0));
        final TableInfo _existing = TableInfo.read(_db, "TableChatMsg");
        // Runs after migrations. Any difference from the expected table in column name, type,
        // nullability or key position throws, and the message prints both forms side by side.
        if (! _info.equals(_existing)) {
          throw new IllegalStateException("Migration didn't properly handle TableChatMsg(com.oppo.community.feature.chat.data.db.LocalMsgEntity).\n"
                  + " Expected:\n" + _info + "\n"
                  + " Found:\n" + _existing);
        }
      }
    }, "7d193e6a5c5695a18534a1902736ed21", "7d193e6a5c5695a18534a1902736ed21");
    // Builds the platform helper with the configured file name and the Room callback, so the
    // create, open and migrate hooks above run through it.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    return config.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only TableChatMsg is tracked, so writes to it notify observers of queries over that table;
    // there are no shadow tables and no views.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "TableChatMsg");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, since the delete and the VACUUM below block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The delete runs in a Room transaction, so the invalidation tracker learns of the change
      // when the transaction ends.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `TableChatMsg`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // A full WAL checkpoint is followed by VACUUM to shrink the file. VACUUM is skipped while an
      // outer transaction is still open, because SQLite cannot vacuum inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public MsgDao getMsgDao() {
    // Double-checked locking: the unlocked read serves every call after the first, and the second
    // check under the lock stops two threads from each building a MsgDao_Impl.
    if (_msgDao != null) {
      return _msgDao;
    } else {
      synchronized(this) {
        if(_msgDao == null) {
          _msgDao = new MsgDao_Impl(this);
        }
        return _msgDao;
      }
    }
  }
}
