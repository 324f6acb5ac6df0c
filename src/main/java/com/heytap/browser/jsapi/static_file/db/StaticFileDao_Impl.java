/*
 * Runs the StaticFileDao queries against the database passed in. Reads map each cursor row into a
 * StaticFile by column name. The insert goes through a reusable insertion adapter, and the update
 * reuses one shared prepared statement. Each write runs in a transaction, so it commits or rolls
 * back as a unit. Every path closes its cursor and releases its statement in finally blocks, so
 * pooled statements return for reuse.
 */
package com.heytap.browser.jsapi.static_file.db;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public final class StaticFileDao_Impl extends StaticFileDao {
  /**
   * Database every query and transaction here runs against.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<StaticFile> __insertionAdapterOfStaticFile;

  /**
   * Compiled once and reused across calls unless another call holds it.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateVersionAndMd5;

  public StaticFileDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfStaticFile = new EntityInsertionAdapter<StaticFile>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) maps id 0 to NULL, so SQLite picks a fresh id. With OR REPLACE, a nonzero
        // id overwrites that row: id 0 gives a new row such as 7, while id 7 replaces row 7.
        return "INSERT OR REPLACE INTO `static_file` (`id`,`version_code`,`module_name`,`file_path`,`md5`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, StaticFile value) {
        // Bound unchanged; the SQL above decides whether 0 becomes NULL.
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.versionCode);
        // Null strings go through bindNull, because Android's bindString throws on null.
        if (value.moduleName == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.moduleName);
        }
        if (value.filePath == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.filePath);
        }
        if (value.md5 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.md5);
        }
      }
    };
    this.__preparedStmtOfUpdateVersionAndMd5 = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE static_file SET version_code = ?, md5 = ? WHERE module_name = ?";
        return _query;
      }
    };
  }

  @Override
  public List<StaticFile> getAll() {
    final String _sql = "SELECT * FROM static_file";
    // Takes a pooled query with zero arguments; the finally block releases it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // false leaves the cursor uncopied, and null means no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indices are looked up by name, so the column order of SELECT * does not matter. A missing
      // column throws.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfVersionCode = CursorUtil.getColumnIndexOrThrow(_cursor, "version_code");
      final int _cursorIndexOfModuleName = CursorUtil.getColumnIndexOrThrow(_cursor, "module_name");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "file_path");
      final int _cursorIndexOfMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "md5");
      // Presized to the row count. An empty table yields an empty list, never null.
      final List<StaticFile> _result = new ArrayList<StaticFile>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final StaticFile _item;
        _item = new StaticFile();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.id = _tmpId;
        final int _tmpVersionCode;
        _tmpVersionCode = _cursor.getInt(_cursorIndexOfVersionCode);
        _item.versionCode = _tmpVersionCode;
        final String _tmpModuleName;
        // getString returns null for NULL cells, so nulls survive the round trip.
        _tmpModuleName = _cursor.getString(_cursorIndexOfModuleName);
        _item.moduleName = _tmpModuleName;
        final String _tmpFilePath;
        _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
        _item.filePath = _tmpFilePath;
        final String _tmpMd5;
        _tmpMd5 = _cursor.getString(_cursorIndexOfMd5);
        _item.md5 = _tmpMd5;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public long insert(final StaticFile data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the new rowid, which for an INTEGER PRIMARY KEY column is the id itself.
      long _result = __insertionAdapterOfStaticFile.insertAndReturnId(data);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updateVersionAndMd5(final String versionCode, final String md5,
      final String module) {
    __db.assertNotSuspendingTransaction();
    // Arguments are bound before the transaction opens.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateVersionAndMd5.acquire();
    if (versionCode == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, versionCode);
    }
    if (md5 == null) {
      _stmt.bindNull(2);
    } else {
      _stmt.bindString(2, md5);
    }
    if (module == null) {
      _stmt.bindNull(3);
    } else {
      _stmt.bindString(3, module);
    }
    __db.beginTransaction();
    try {
      // Returns the number of rows affected. A null module binds NULL, and `= NULL` matches no row
      // in SQL, so the result is 0.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // Released only after the transaction ends, making the statement available to the next
      // caller.
      __preparedStmtOfUpdateVersionAndMd5.release(_stmt);
    }
  }

  @Override
  public long findIdByModuleAndMd5(final String module, final String md5) {
    final String _sql = "SELECT * FROM static_file WHERE module_name = ? and md5 = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    if (module == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, module);
    }
    if (md5 == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, md5);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final long _result;
      // Column 0 of SELECT * is id, because the table declares id first. No match gives 0, which
      // AUTOINCREMENT, starting at 1, never assigns.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getLong(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
