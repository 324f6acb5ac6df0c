/*
 * Runs the two user_tb queries declared in AcOldAccountInfoDao against the RoomDatabase passed to
 * the constructor. findByAlive binds its argument into a pooled RoomSQLiteQuery and reads the
 * first matching row, column by column, into an AcOldAccountInfo. It then closes the cursor and
 * releases the query in a finally block. deleteBySsoid reuses one compiled DELETE held in a
 * SharedSQLiteStatement, runs it inside a transaction and hands the statement back when done. Both
 * methods share only the database instance.
 */
package com.oplus.accountsdk.open.core.storage.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.oplus.accountsdk.open.core.storage.table.AcOldAccountInfo;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AcOldAccountInfoDao_Impl implements AcOldAccountInfoDao {
  private final RoomDatabase __db;

  // Holds one compiled DELETE that is reused across calls; each acquire must be matched by a
  // release so that later callers can reuse it.
  private final SharedSQLiteStatement __preparedStmtOfDeleteBySsoid;

  public AcOldAccountInfoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The anonymous subclass only supplies the SQL text; the statement is compiled when it is
    // first acquired.
    this.__preparedStmtOfDeleteBySsoid = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM user_tb WHERE ssoid = ?";
        return _query;
      }
    };
  }

  @Override
  public AcOldAccountInfo findByAlive(final String alive) {
    final String _sql = "SELECT * FROM user_tb WHERE alive = ?";
    // Takes a query object from Room's shared pool, sized for one bind argument; the finally block
    // below must return it with release.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null alive is bound as SQL NULL, and alive = NULL is never true in SQLite, so that call
    // matches no row and returns null.
    if (alive == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, alive);
    }
    // Throws when a suspending Room transaction is in progress, so this blocking query is not run
    // inside one.
    __db.assertNotSuspendingTransaction();
    // The false argument keeps the returned cursor as is rather than copying it, and no
    // cancellation signal is passed.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before any row is read; a missing column
      // throws IllegalArgumentException here instead of yielding -1.
      final int _cursorIndexOfSsoid = CursorUtil.getColumnIndexOrThrow(_cursor, "ssoid");
      final int _cursorIndexOfPrimaryToken = CursorUtil.getColumnIndexOrThrow(_cursor, "primaryToken");
      final int _cursorIndexOfRefreshTicket = CursorUtil.getColumnIndexOrThrow(_cursor, "refreshTicket");
      final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "userName");
      final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
      final int _cursorIndexOfIsNeed2Bind = CursorUtil.getColumnIndexOrThrow(_cursor, "isNeed2Bind");
      final int _cursorIndexOfIsNameModified = CursorUtil.getColumnIndexOrThrow(_cursor, "isNameModified");
      final int _cursorIndexOfAutoTokenExpirationTime = CursorUtil.getColumnIndexOrThrow(_cursor, "autoTokenExpirationTime");
      final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
      final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
      final int _cursorIndexOfAccountName = CursorUtil.getColumnIndexOrThrow(_cursor, "accountName");
      final int _cursorIndexOfAlive = CursorUtil.getColumnIndexOrThrow(_cursor, "alive");
      final int _cursorIndexOfLoginStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "loginStatus");
      final int _cursorIndexOfUserTime = CursorUtil.getColumnIndexOrThrow(_cursor, "userTime");
      final int _cursorIndexOfJson = CursorUtil.getColumnIndexOrThrow(_cursor, "json");
      final AcOldAccountInfo _result;
      // Only the first matching row is read, so if several rows share the alive value the rest are
      // ignored; with no match the result is null.
      if (_cursor.moveToFirst()) {
        final String _tmpSsoid;
        // Each text column is checked with isNull first, so SQL NULL maps to a Java null.
        if (_cursor.isNull(_cursorIndexOfSsoid)) {
          _tmpSsoid = null;
        } else {
          _tmpSsoid = _cursor.getString(_cursorIndexOfSsoid);
        }
        final String _tmpPrimaryToken;
        if (_cursor.isNull(_cursorIndexOfPrimaryToken)) {
          _tmpPrimaryToken = null;
        } else {
          _tmpPrimaryToken = _cursor.getString(_cursorIndexOfPrimaryToken);
        }
        final String _tmpRefreshTicket;
        if (_cursor.isNull(_cursorIndexOfRefreshTicket)) {
          _tmpRefreshTicket = null;
        } else {
          _tmpRefreshTicket = _cursor.getString(_cursorIndexOfRefreshTicket);
        }
        final String _tmpUserName;
        if (_cursor.isNull(_cursorIndexOfUserName)) {
          _tmpUserName = null;
        } else {
          _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
        }
        final String _tmpCountry;
        if (_cursor.isNull(_cursorIndexOfCountry)) {
          _tmpCountry = null;
        } else {
          _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
        }
        // The two int columns and the long expiration time are read without a null check, straight
        // into primitives.
        final int _tmpIsNeed2Bind;
        _tmpIsNeed2Bind = _cursor.getInt(_cursorIndexOfIsNeed2Bind);
        final int _tmpIsNameModified;
        _tmpIsNameModified = _cursor.getInt(_cursorIndexOfIsNameModified);
        final long _tmpAutoTokenExpirationTime;
        _tmpAutoTokenExpirationTime = _cursor.getLong(_cursorIndexOfAutoTokenExpirationTime);
        final String _tmpAvatar;
        if (_cursor.isNull(_cursorIndexOfAvatar)) {
          _tmpAvatar = null;
        } else {
          _tmpAvatar = _cursor.getString(_cursorIndexOfAvatar);
        }
        final String _tmpDeviceId;
        if (_cursor.isNull(_cursorIndexOfDeviceId)) {
          _tmpDeviceId = null;
        } else {
          _tmpDeviceId = _cursor.getString(_cursorIndexOfDeviceId);
        }
        final String _tmpAccountName;
        if (_cursor.isNull(_cursorIndexOfAccountName)) {
          _tmpAccountName = null;
        } else {
          _tmpAccountName = _cursor.getString(_cursorIndexOfAccountName);
        }
        final String _tmpAlive;
        if (_cursor.isNull(_cursorIndexOfAlive)) {
          _tmpAlive = null;
        } else {
          _tmpAlive = _cursor.getString(_cursorIndexOfAlive);
        }
        final String _tmpLoginStatus;
        if (_cursor.isNull(_cursorIndexOfLoginStatus)) {
          _tmpLoginStatus = null;
        } else {
          _tmpLoginStatus = _cursor.getString(_cursorIndexOfLoginStatus);
        }
        final String _tmpUserTime;
        if (_cursor.isNull(_cursorIndexOfUserTime)) {
          _tmpUserTime = null;
        } else {
          _tmpUserTime = _cursor.getString(_cursorIndexOfUserTime);
        }
        final String _tmpJson;
        if (_cursor.isNull(_cursorIndexOfJson)) {
          _tmpJson = null;
        } else {
          _tmpJson = _cursor.getString(_cursorIndexOfJson);
        }
        // Arguments are positional in the AcOldAccountInfo constructor's order; adding or
        // reordering a column means changing both the index lookups above and this call.
        _result = new AcOldAccountInfo(_tmpSsoid,_tmpPrimaryToken,_tmpRefreshTicket,_tmpUserName,_tmpCountry,_tmpIsNeed2Bind,_tmpIsNameModified,_tmpAutoTokenExpirationTime,_tmpAvatar,_tmpDeviceId,_tmpAccountName,_tmpAlive,_tmpLoginStatus,_tmpUserTime,_tmpJson);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Runs on return and on exception alike: the cursor is closed before the pooled query goes
      // back to the pool.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteBySsoid(final String ssoid) {
    __db.assertNotSuspendingTransaction();
    // The statement belongs to this call until it is released in finally; the argument is bound
    // before the transaction starts.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteBySsoid.acquire();
    int _argIndex = 1;
    // A null ssoid is bound as SQL NULL, which equals no row, so nothing is deleted.
    if (ssoid == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, ssoid);
    }
    // If executeUpdateDelete throws, setTransactionSuccessful is skipped and endTransaction rolls
    // the delete back; the row count it returns is discarded.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after the transaction ends, even on failure, so the next caller can reuse the
      // compiled statement.
      __preparedStmtOfDeleteBySsoid.release(_stmt);
    }
  }

  // Reports that no TypeConverter classes are needed, since every column maps to a String, int or
  // long.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
