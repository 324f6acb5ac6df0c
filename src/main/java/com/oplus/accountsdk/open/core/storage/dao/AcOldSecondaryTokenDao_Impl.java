/*
 * Runs the two secondary_token_tb queries from AcOldSecondaryTokenDao on the given RoomDatabase.
 * getAll takes a pooled query with no arguments and maps every row into an
 * AcOldSecondaryTokenInfo. It returns a list, which is empty when the table is. deleteAll reuses
 * one compiled DELETE held in a SharedSQLiteStatement and executes it inside a transaction.
 */
package com.oplus.accountsdk.open.core.storage.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.oplus.accountsdk.open.core.storage.table.AcOldSecondaryTokenInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AcOldSecondaryTokenDao_Impl implements AcOldSecondaryTokenDao {
  private final RoomDatabase __db;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public AcOldSecondaryTokenDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM secondary_token_tb";
        return _query;
      }
    };
  }

  @Override
  public List<AcOldSecondaryTokenInfo> getAll() {
    final String _sql = "SELECT * FROM secondary_token_tb";
    // The SELECT has no placeholders, so the query takes zero bind arguments; it is returned to
    // the pool in finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // All six column positions are resolved by name before any row is read; a missing column
      // throws IllegalArgumentException.
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfPkg = CursorUtil.getColumnIndexOrThrow(_cursor, "pkg");
      final int _cursorIndexOfPkgSign = CursorUtil.getColumnIndexOrThrow(_cursor, "pkgSign");
      final int _cursorIndexOfSecondaryToken = CursorUtil.getColumnIndexOrThrow(_cursor, "secondaryToken");
      final int _cursorIndexOfUserTime = CursorUtil.getColumnIndexOrThrow(_cursor, "userTime");
      final int _cursorIndexOfJson = CursorUtil.getColumnIndexOrThrow(_cursor, "json");
      // The list is presized to the row count: a table with 3 rows gives a 3-element list in
      // cursor order, and an empty table gives an empty list rather than null.
      final List<AcOldSecondaryTokenInfo> _result = new ArrayList<AcOldSecondaryTokenInfo>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits each row once.
      while (_cursor.moveToNext()) {
        final AcOldSecondaryTokenInfo _item;
        final String _tmpUserId;
        // All six columns are text and are null-checked, so SQL NULL becomes a Java null.
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        }
        final String _tmpPkg;
        if (_cursor.isNull(_cursorIndexOfPkg)) {
          _tmpPkg = null;
        } else {
          _tmpPkg = _cursor.getString(_cursorIndexOfPkg);
        }
        final String _tmpPkgSign;
        if (_cursor.isNull(_cursorIndexOfPkgSign)) {
          _tmpPkgSign = null;
        } else {
          _tmpPkgSign = _cursor.getString(_cursorIndexOfPkgSign);
        }
        final String _tmpSecondaryToken;
        if (_cursor.isNull(_cursorIndexOfSecondaryToken)) {
          _tmpSecondaryToken = null;
        } else {
          _tmpSecondaryToken = _cursor.getString(_cursorIndexOfSecondaryToken);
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
        // Arguments are positional and must follow the AcOldSecondaryTokenInfo constructor's
        // order.
        _item = new AcOldSecondaryTokenInfo(_tmpUserId,_tmpPkg,_tmpPkgSign,_tmpSecondaryToken,_tmpUserTime,_tmpJson);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs on return and on exception: the cursor closes first, then the pooled query goes back.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    // The unconditional delete runs in a transaction; a failure before setTransactionSuccessful
    // rolls back and leaves the rows in place.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after the transaction ends so the next deleteAll can reuse the compiled
      // statement.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  // No TypeConverter classes are needed, since every column is a plain String.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
