/*
 * Implements AcOpenAccountInfoDao on the given RoomDatabase for account rows in
 * ac_open_account_info_tb. insert binds the thirteen entity fields into an INSERT OR REPLACE held
 * by an EntityInsertionAdapter, and getAll maps each row back into an AcOpenAccountInfo. delete
 * clears the table through a reused compiled DELETE. upsert wraps the interface's default method
 * in a transaction, so whatever AcOpenAccountInfoTransactions.replace does through this DAO
 * commits or rolls back as one unit. Reads close their cursor and release their pooled query in
 * finally.
 */
package com.oplus.accountsdk.open.core.storage.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.oplus.accountsdk.open.core.storage.table.AcOpenAccountInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AcOpenAccountInfoDao_Impl implements AcOpenAccountInfoDao {
  private final RoomDatabase __db;

  // Owns the compiled INSERT statement and the bind logic that fills it from an AcOpenAccountInfo;
  // every insert call goes through it.
  private final EntityInsertionAdapter<AcOpenAccountInfo> __insertionAdapterOfAcOpenAccountInfo;

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public AcOpenAccountInfoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAcOpenAccountInfo = new EntityInsertionAdapter<AcOpenAccountInfo>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a row that collides on the primary key or a unique constraint is
        // deleted and the new one inserted, instead of the insert failing.
        return "INSERT OR REPLACE INTO `ac_open_account_info_tb` (`avatarUrl`,`userName`,`accountName`,`ssoid`,`sex`,`classifyByAge`,`status`,`maskedMobile`,`maskedEmail`,`country`,`nameHasModified`,`registerTime`,`lastRequestTimestamp`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AcOpenAccountInfo value) {
        // Nullable string getters are bound as SQL NULL when null, because bindString rejects a
        // null value.
        if (value.getAvatarUrl() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getAvatarUrl());
        }
        if (value.getUserName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUserName());
        }
        if (value.getAccountName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAccountName());
        }
        if (value.getSsoid() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSsoid());
        }
        if (value.getSex() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getSex());
        }
        if (value.getClassifyByAge() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getClassifyByAge());
        }
        if (value.getStatus() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getStatus());
        }
        if (value.getMaskedMobile() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getMaskedMobile());
        }
        if (value.getMaskedEmail() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getMaskedEmail());
        }
        if (value.getCountry() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getCountry());
        }
        // nameHasModified is bound as a number with no null branch; getAll reads it back with
        // getInt.
        stmt.bindLong(11, value.getNameHasModified());
        if (value.getRegisterTime() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getRegisterTime());
        }
        // Bound as a 64-bit integer and read back with getLong, so the timestamp keeps its full
        // range.
        stmt.bindLong(13, value.getLastRequestTimestamp());
      }
    };
    // Compiled on first acquire and reused by every delete call.
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM ac_open_account_info_tb";
        return _query;
      }
    };
  }

  @Override
  public void upsert(final AcOpenAccountInfo info) {
    // The default method runs inside this transaction. If it throws, setTransactionSuccessful is
    // skipped and endTransaction rolls back every write it made, including insert calls, whose own
    // transactions nest inside this one.
    __db.beginTransaction();
    try {
      // Calls the interface's default body, which passes this DAO and the entity to
      // AcOpenAccountInfoTransactions.replace.
      AcOpenAccountInfoDao.super.upsert(info);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final AcOpenAccountInfo info) {
    // Throws if a suspending Room transaction is in progress, so this blocking write is not run
    // inside one.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The adapter acquires the compiled statement, binds the entity through bind above, executes
      // it and returns the statement.
      __insertionAdapterOfAcOpenAccountInfo.insert(info);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<AcOpenAccountInfo> getAll() {
    final String _sql = "SELECT * FROM ac_open_account_info_tb";
    // The query has no bind arguments; the pooled query is released in finally, after the cursor
    // closes.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Thirteen column positions are resolved by name once; a missing column throws
      // IllegalArgumentException before any row is built.
      final int _cursorIndexOfAvatarUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "avatarUrl");
      final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "userName");
      final int _cursorIndexOfAccountName = CursorUtil.getColumnIndexOrThrow(_cursor, "accountName");
      final int _cursorIndexOfSsoid = CursorUtil.getColumnIndexOrThrow(_cursor, "ssoid");
      final int _cursorIndexOfSex = CursorUtil.getColumnIndexOrThrow(_cursor, "sex");
      final int _cursorIndexOfClassifyByAge = CursorUtil.getColumnIndexOrThrow(_cursor, "classifyByAge");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfMaskedMobile = CursorUtil.getColumnIndexOrThrow(_cursor, "maskedMobile");
      final int _cursorIndexOfMaskedEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "maskedEmail");
      final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
      final int _cursorIndexOfNameHasModified = CursorUtil.getColumnIndexOrThrow(_cursor, "nameHasModified");
      final int _cursorIndexOfRegisterTime = CursorUtil.getColumnIndexOrThrow(_cursor, "registerTime");
      final int _cursorIndexOfLastRequestTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "lastRequestTimestamp");
      // Presized to the row count: two stored accounts give a two-element list in cursor order,
      // and an empty table gives an empty list.
      final List<AcOpenAccountInfo> _result = new ArrayList<AcOpenAccountInfo>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final AcOpenAccountInfo _item;
        final String _tmpAvatarUrl;
        // Text columns are null-checked, so SQL NULL maps to a Java null.
        if (_cursor.isNull(_cursorIndexOfAvatarUrl)) {
          _tmpAvatarUrl = null;
        } else {
          _tmpAvatarUrl = _cursor.getString(_cursorIndexOfAvatarUrl);
        }
        final String _tmpUserName;
        if (_cursor.isNull(_cursorIndexOfUserName)) {
          _tmpUserName = null;
        } else {
          _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
        }
        final String _tmpAccountName;
        if (_cursor.isNull(_cursorIndexOfAccountName)) {
          _tmpAccountName = null;
        } else {
          _tmpAccountName = _cursor.getString(_cursorIndexOfAccountName);
        }
        final String _tmpSsoid;
        if (_cursor.isNull(_cursorIndexOfSsoid)) {
          _tmpSsoid = null;
        } else {
          _tmpSsoid = _cursor.getString(_cursorIndexOfSsoid);
        }
        final String _tmpSex;
        if (_cursor.isNull(_cursorIndexOfSex)) {
          _tmpSex = null;
        } else {
          _tmpSex = _cursor.getString(_cursorIndexOfSex);
        }
        final String _tmpClassifyByAge;
        if (_cursor.isNull(_cursorIndexOfClassifyByAge)) {
          _tmpClassifyByAge = null;
        } else {
          _tmpClassifyByAge = _cursor.getString(_cursorIndexOfClassifyByAge);
        }
        final String _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        }
        final String _tmpMaskedMobile;
        if (_cursor.isNull(_cursorIndexOfMaskedMobile)) {
          _tmpMaskedMobile = null;
        } else {
          _tmpMaskedMobile = _cursor.getString(_cursorIndexOfMaskedMobile);
        }
        final String _tmpMaskedEmail;
        if (_cursor.isNull(_cursorIndexOfMaskedEmail)) {
          _tmpMaskedEmail = null;
        } else {
          _tmpMaskedEmail = _cursor.getString(_cursorIndexOfMaskedEmail);
        }
        final String _tmpCountry;
        if (_cursor.isNull(_cursorIndexOfCountry)) {
          _tmpCountry = null;
        } else {
          _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
        }
        final int _tmpNameHasModified;
        // Read without a null check, like the timestamp below, matching the unconditional bindLong
        // used on insert.
        _tmpNameHasModified = _cursor.getInt(_cursorIndexOfNameHasModified);
        final String _tmpRegisterTime;
        if (_cursor.isNull(_cursorIndexOfRegisterTime)) {
          _tmpRegisterTime = null;
        } else {
          _tmpRegisterTime = _cursor.getString(_cursorIndexOfRegisterTime);
        }
        final long _tmpLastRequestTimestamp;
        _tmpLastRequestTimestamp = _cursor.getLong(_cursorIndexOfLastRequestTimestamp);
        // Positional arguments follow the same order as the column list in the INSERT, which must
        // match the AcOpenAccountInfo constructor.
        _item = new AcOpenAccountInfo(_tmpAvatarUrl,_tmpUserName,_tmpAccountName,_tmpSsoid,_tmpSex,_tmpClassifyByAge,_tmpStatus,_tmpMaskedMobile,_tmpMaskedEmail,_tmpCountry,_tmpNameHasModified,_tmpRegisterTime,_tmpLastRequestTimestamp);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs on success and on exception, closing the cursor before returning the query to the
      // pool.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void delete() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    // The table-wide delete runs in a transaction; an exception skips setTransactionSuccessful,
    // and endTransaction rolls back.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Returned after the transaction ends so the next delete can reuse the compiled statement.
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  // No TypeConverter classes are needed, since every column is a String, int or long.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
