/*
 * Concrete database behind BrowserInnerDatabase. createOpenHelper wires a RoomOpenHelper delegate
 * that creates, validates and drops the static_file table, and the base class opens SQLite through
 * that helper. On open, the delegate stores the connection and starts the invalidation tracker,
 * which watches only static_file. getStaticFileDao lazily builds a single StaticFileDao_Impl per
 * database. clearAllTables empties the table, then checkpoints and compacts the file.
 */
package com.heytap.browser.jsapi.static_file.db;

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

public final class BrowserInnerDatabase_Impl extends BrowserInnerDatabase {
  private volatile StaticFileDao _staticFileDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Version 1 delegate. The two hash strings passed after it let RoomOpenHelper check that the
    // schema on disk matches this one; the first must equal the value written into
    // room_master_table below.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Column names, types and nullability here must match onValidateSchema exactly, or opening
        // fails. AUTOINCREMENT keeps SQLite from reusing ids of deleted rows.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `static_file` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `version_code` INTEGER NOT NULL, `module_name` TEXT, `file_path` TEXT, `md5` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 stores the identity hash. On each later open, RoomOpenHelper compares this stored
        // value with the hash it was given and refuses to open on a mismatch.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '8c31d0b3eb238435d507408db433de3b')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Runs on destructive migration: the table is dropped, and each registered callback is
        // then told, so it can react.
        _db.execSQL("DROP TABLE IF EXISTS `static_file`");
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
        // The connection is stored for the base class and handed to the invalidation tracker
        // before any user callback sees the database.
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
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Expected shape: id is the sole primary-key column (position 1); id and version_code are
        // NOT NULL; module_name, file_path and md5 may hold null.
        final HashMap<String, TableInfo.Column> _columnsStaticFile = new HashMap<String, TableInfo.Column>(5);
        _columnsStaticFile.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStaticFile.put("version_code", new TableInfo.Column("version_code", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStaticFile.put("module_name", new TableInfo.Column("module_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStaticFile.put("file_path", new TableInfo.Column("file_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStaticFile.put("md5", new TableInfo.Column("md5", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysStaticFile = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesStaticFile = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoStaticFile = new TableInfo("static_file", _columnsStaticFile, _foreignKeysStaticFile, _indicesStaticFile);
        final TableInfo _existingStaticFile = TableInfo.read(_db, "static_file");
        // Any difference in columns, foreign keys or indices returns a failed result whose message
        // shows both shapes, and the open is aborted.
        if (! _infoStaticFile.equals(_existingStaticFile)) {
          return new RoomOpenHelper.ValidationResult(false, "static_file(com.heytap.browser.jsapi.static_file.db.StaticFile).\n"
                  + " Expected:\n" + _infoStaticFile + "\n"
                  + " Found:\n" + _existingStaticFile);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "8c31d0b3eb238435d507408db433de3b", "3e65f8ea35ed7a46bdc8c3407cc6534d");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory comes from the builder's configuration; the callback above drives create,
    // migrate and open.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // No shadow or view tables exist, so only static_file is tracked for change notifications.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "static_file");
  }

  @Override
  public void clearAllTables() {
    // Room skips this check when main-thread queries are allowed, which BrowserInnerDatabase
    // configures.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `static_file`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The full checkpoint runs after the transaction ends, so the deletion reaches the main file
      // before VACUUM. SQLite rejects VACUUM inside a transaction, hence the guard.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public StaticFileDao getStaticFileDao() {
    // Double-checked on a volatile field, so concurrent callers share one DAO instance.
    if (_staticFileDao != null) {
      return _staticFileDao;
    } else {
      synchronized(this) {
        if(_staticFileDao == null) {
          _staticFileDao = new StaticFileDao_Impl(this);
        }
        return _staticFileDao;
      }
    }
  }
}
