/*
 * Implements a Room database with three tables, comment_info, recovery and thumb_status, at schema
 * version 5. createOpenHelper wraps a delegate in a RoomOpenHelper. The delegate creates or drops
 * the tables, checks the live schema after a migration, and on open stores the database handle and
 * starts invalidation tracking. The configured factory then builds the SQLite helper from that
 * callback. The three DAOs are created lazily, at most once per database instance, and each
 * receives this database. clearAllTables empties all three tables in one transaction, then
 * checkpoints the write-ahead log and vacuums.
 */
package com.heytap.unified.db_impl;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.heytap.unified.db_impl.dao.CommentReplyDao;
import com.heytap.unified.db_impl.dao.CommentReplyDao_Impl;
import com.heytap.unified.db_impl.dao.RecoveryDao;
import com.heytap.unified.db_impl.dao.RecoveryDao_Impl;
import com.heytap.unified.db_impl.dao.ThumbStatusDao;
import com.heytap.unified.db_impl.dao.ThumbStatusDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class CommentDatabase_Impl extends CommentDatabase {
  /**
   * volatile lets the unlocked first check in commentReplyDao see a DAO that was fully built
   * inside the synchronized block.
   */
  private volatile CommentReplyDao _commentReplyDao;

  private volatile RecoveryDao _recoveryDao;

  private volatile ThumbStatusDao _thumbStatusDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // Version 5 is compared with the version stored in the file to choose between creating and
    // migrating. The first hash passed at the end is the same value that createAllTables writes
    // into room_master_table, which Room checks on open.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(5) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Every column is NOT NULL, so a row missing any field is rejected by SQLite. _id is the
        // autoincrement key, and id is an ordinary text column.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `comment_info` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `docId` TEXT NOT NULL, `id` TEXT NOT NULL, `type` TEXT NOT NULL, `createTime` INTEGER NOT NULL, `verifiedType` TEXT NOT NULL, `json` TEXT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `recovery` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `thumb_status` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `commentId` TEXT NOT NULL, `uid` TEXT NOT NULL, `replyId` TEXT NOT NULL, `status` INTEGER NOT NULL)");
        // The master table keys its row with the fixed id 42, so INSERT OR REPLACE keeps exactly
        // one identity row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '7be49eea15178a15b35b680f5fe527ae')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // The tables are dropped but room_master_table is kept, so createAllTables can rebuild the
        // schema and overwrite the identity row.
        _db.execSQL("DROP TABLE IF EXISTS `comment_info`");
        _db.execSQL("DROP TABLE IF EXISTS `recovery`");
        _db.execSQL("DROP TABLE IF EXISTS `thumb_status`");
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks is null when no callbacks were registered, so the null check guards the loop.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The handle is stored before the tracker setup and the user callbacks, so they run
        // against this opened database.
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

      // Builds the expected TableInfo for each table and compares it with TableInfo.read on the
      // live database. The first mismatch throws an IllegalStateException that prints both
      // descriptions.
      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsCommentInfo = new HashMap<String, TableInfo.Column>(7);
        // The last argument is the primary-key position: 1 for _id, the sole key column, and 0 for
        // every column outside the key.
        _columnsCommentInfo.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1));
        _columnsCommentInfo.put("docId", new TableInfo.Column("docId", "TEXT", true, 0));
        _columnsCommentInfo.put("id", new TableInfo.Column("id", "TEXT", true, 0));
        _columnsCommentInfo.put("type", new TableInfo.Column("type", "TEXT", true, 0));
        _columnsCommentInfo.put("createTime", new TableInfo.Column("createTime", "INTEGER", true, 0));
        _columnsCommentInfo.put("verifiedType", new TableInfo.Column("verifiedType", "TEXT", true, 0));
        _columnsCommentInfo.put("json", new TableInfo.Column("json", "TEXT", true, 0));
        // The foreign-key and index sets are empty, so a live table that has any index or foreign
        // key fails the equals check.
        final HashSet<TableInfo.ForeignKey> _foreignKeysCommentInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCommentInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCommentInfo = new TableInfo("comment_info", _columnsCommentInfo, _foreignKeysCommentInfo, _indicesCommentInfo);
        final TableInfo _existingCommentInfo = TableInfo.read(_db, "comment_info");
        if (! _infoCommentInfo.equals(_existingCommentInfo)) {
          throw new IllegalStateException("Migration didn't properly handle comment_info(com.heytap.unified.db_impl.bean.CommentReplyInfoRoomBean).\n"
                  + " Expected:\n" + _infoCommentInfo + "\n"
                  + " Found:\n" + _existingCommentInfo);
        }
        final HashMap<String, TableInfo.Column> _columnsRecovery = new HashMap<String, TableInfo.Column>(1);
        _columnsRecovery.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRecovery = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRecovery = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRecovery = new TableInfo("recovery", _columnsRecovery, _foreignKeysRecovery, _indicesRecovery);
        final TableInfo _existingRecovery = TableInfo.read(_db, "recovery");
        if (! _infoRecovery.equals(_existingRecovery)) {
          throw new IllegalStateException("Migration didn't properly handle recovery(com.heytap.unified.db_impl.bean.RecoveryBean).\n"
                  + " Expected:\n" + _infoRecovery + "\n"
                  + " Found:\n" + _existingRecovery);
        }
        // The same comparison is applied to thumb_status, with five columns and _id as the only
        // key column.
        final HashMap<String, TableInfo.Column> _columnsThumbStatus = new HashMap<String, TableInfo.Column>(5);
        _columnsThumbStatus.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1));
        _columnsThumbStatus.put("commentId", new TableInfo.Column("commentId", "TEXT", true, 0));
        _columnsThumbStatus.put("uid", new TableInfo.Column("uid", "TEXT", true, 0));
        _columnsThumbStatus.put("replyId", new TableInfo.Column("replyId", "TEXT", true, 0));
        _columnsThumbStatus.put("status", new TableInfo.Column("status", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysThumbStatus = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesThumbStatus = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoThumbStatus = new TableInfo("thumb_status", _columnsThumbStatus, _foreignKeysThumbStatus, _indicesThumbStatus);
        final TableInfo _existingThumbStatus = TableInfo.read(_db, "thumb_status");
        if (! _infoThumbStatus.equals(_existingThumbStatus)) {
          throw new IllegalStateException("Migration didn't properly handle thumb_status(com.heytap.unified.db_impl.bean.ThumbStatusInfoRoomBean).\n"
                  + " Expected:\n" + _infoThumbStatus + "\n"
                  + " Found:\n" + _existingThumbStatus);
        }
      }
    }, "7be49eea15178a15b35b680f5fe527ae", "19691a7eb31f6a717910fef5bc470064");
    // Combines the context and database name from config with the RoomOpenHelper callback. The
    // sqliteOpenHelperFactory supplied in config then creates the actual helper.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // With no shadow tables and no views, the tracker watches only the three named tables.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "comment_info","recovery","thumb_status");
  }

  @Override
  public void clearAllTables() {
    // Rejects calls on the main thread, as enforced by the Room base class.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The three deletes run inside one transaction, so they commit together or not at all.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `comment_info`");
      _db.execSQL("DELETE FROM `recovery`");
      _db.execSQL("DELETE FROM `thumb_status`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs in finally, so it happens even if a delete fails. The full checkpoint moves
      // write-ahead log pages into the main file before VACUUM, and the returned cursor is closed
      // at once.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction. If clearAllTables was called inside an outer
      // transaction, endTransaction only closed the inner level, so the vacuum is skipped.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public CommentReplyDao commentReplyDao() {
    // Double-checked locking. The unlocked read serves the common case. The re-check under the
    // lock means that if two threads race, only one builds the DAO and both return it.
    if (_commentReplyDao != null) {
      return _commentReplyDao;
    } else {
      synchronized(this) {
        if(_commentReplyDao == null) {
          _commentReplyDao = new CommentReplyDao_Impl(this);
        }
        return _commentReplyDao;
      }
    }
  }

  @Override
  public RecoveryDao recoveryDao() {
    if (_recoveryDao != null) {
      return _recoveryDao;
    } else {
      synchronized(this) {
        if(_recoveryDao == null) {
          _recoveryDao = new RecoveryDao_Impl(this);
        }
        return _recoveryDao;
      }
    }
  }

  @Override
  public ThumbStatusDao thumbStatusDao() {
    if (_thumbStatusDao != null) {
      return _thumbStatusDao;
    } else {
      synchronized(this) {
        if(_thumbStatusDao == null) {
          _thumbStatusDao = new ThumbStatusDao_Impl(this);
        }
        return _thumbStatusDao;
      }
    }
  }
}
