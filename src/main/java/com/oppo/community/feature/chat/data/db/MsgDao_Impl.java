/*
 * Stores and reads chat messages in the TableChatMsg table, converting between LocalMsgEntity
 * objects and rows. The constructor prepares three entity adapters (insert, delete by msgId,
 * update by msgId) plus one shared statement that deletes a whole session. Every write method runs
 * its adapter or statement between beginTransaction and an endTransaction in a finally block, and
 * marks the transaction successful only when no exception occurred. The two queries bind a session
 * id, look up column indexes by name and copy each row into a new LocalMsgEntity. Every method
 * first calls assertNotSuspendingTransaction, which Room uses to reject blocking DAO calls made
 * inside a suspending transaction.
 */
package com.oppo.community.feature.chat.data.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class MsgDao_Impl implements MsgDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<LocalMsgEntity> __insertionAdapterOfLocalMsgEntity;

    private final EntityDeletionOrUpdateAdapter<LocalMsgEntity> __deletionAdapterOfLocalMsgEntity;

    private final EntityDeletionOrUpdateAdapter<LocalMsgEntity> __updateAdapterOfLocalMsgEntity;

    private final SharedSQLiteStatement __preparedStmtOfDeleteBySession;

    public MsgDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        // With INSERT OR REPLACE, a new row that conflicts on a unique key replaces the stored row
        // instead of failing, so inserting a message again overwrites it.
        this.__insertionAdapterOfLocalMsgEntity =
                new EntityInsertionAdapter<LocalMsgEntity>(__db) {
                    @Override
                    public String createQuery() {
                        return "INSERT OR REPLACE INTO `TableChatMsg` (`msgId`,`sessionId`,`createdTime`,`fromUid`,`msg`,`threadMsg`,`toUid`,`type`,`sendStatus`) VALUES (?,?,?,?,?,?,?,?,?)";
                    }

                    @Override
                    public void bind(SupportSQLiteStatement stmt, LocalMsgEntity value) {
                        // Placeholders 1 to 9 follow the column order in the INSERT text. If the
                        // two get out of step, values are stored in the wrong columns.
                        stmt.bindLong(1, value.getMsgId());
                        stmt.bindLong(2, value.getSessionId());
                        stmt.bindLong(3, value.getCreatedTime());
                        stmt.bindLong(4, value.getFromUid());
                        // msg and threadMsg may be null. Those values are bound as SQL NULL
                        // instead of being passed to bindString.
                        if (value.getMsg() == null) {
                            stmt.bindNull(5);
                        } else {
                            stmt.bindString(5, value.getMsg());
                        }
                        if (value.getThreadMsg() == null) {
                            stmt.bindNull(6);
                        } else {
                            stmt.bindString(6, value.getThreadMsg());
                        }
                        stmt.bindLong(7, value.getToUid());
                        stmt.bindLong(8, value.getType());
                        stmt.bindLong(9, value.getSendStatus());
                    }
                };
        this.__deletionAdapterOfLocalMsgEntity =
                new EntityDeletionOrUpdateAdapter<LocalMsgEntity>(__db) {
                    @Override
                    public String createQuery() {
                        return "DELETE FROM `TableChatMsg` WHERE `msgId` = ?";
                    }

                    @Override
                    public void bind(SupportSQLiteStatement stmt, LocalMsgEntity value) {
                        // Only msgId is bound, so a deletion matches on that column alone, and an
                        // entity whose msgId is not stored removes nothing.
                        stmt.bindLong(1, value.getMsgId());
                    }
                };
        this.__updateAdapterOfLocalMsgEntity =
                new EntityDeletionOrUpdateAdapter<LocalMsgEntity>(__db) {
                    @Override
                    public String createQuery() {
                        // OR REPLACE lets the update overwrite another row if the new values
                        // collide with it on a unique key.
                        return "UPDATE OR REPLACE `TableChatMsg` SET `msgId` = ?,`sessionId` = ?,`createdTime` = ?,`fromUid` = ?,`msg` = ?,`threadMsg` = ?,`toUid` = ?,`type` = ?,`sendStatus` = ? WHERE `msgId` = ?";
                    }

                    @Override
                    public void bind(SupportSQLiteStatement stmt, LocalMsgEntity value) {
                        stmt.bindLong(1, value.getMsgId());
                        stmt.bindLong(2, value.getSessionId());
                        stmt.bindLong(3, value.getCreatedTime());
                        stmt.bindLong(4, value.getFromUid());
                        if (value.getMsg() == null) {
                            stmt.bindNull(5);
                        } else {
                            stmt.bindString(5, value.getMsg());
                        }
                        if (value.getThreadMsg() == null) {
                            stmt.bindNull(6);
                        } else {
                            stmt.bindString(6, value.getThreadMsg());
                        }
                        stmt.bindLong(7, value.getToUid());
                        stmt.bindLong(8, value.getType());
                        stmt.bindLong(9, value.getSendStatus());
                        // The WHERE placeholder receives the same msgId as column 1, so an update
                        // finds its row by the entity's current id and never changes that id. For
                        // example, msgId 42 is bound at positions 1 and 10.
                        stmt.bindLong(10, value.getMsgId());
                    }
                };
        // One reusable DELETE statement. deleteBySession acquires it and then releases it, so the
        // statement can be reused instead of being prepared again on each call.
        this.__preparedStmtOfDeleteBySession = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM TableChatMsg WHERE sessionId = ?";
                return _query;
            }
        };
    }

    /**
     * Room reads this to learn which type converters the DAO needs; the empty list means none.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public List<Long> insertMsgs(List<LocalMsgEntity> msgs) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Returns one row id per input entity, in input order. If any insert throws,
            // setTransactionSuccessful is skipped and endTransaction rolls back the whole batch.
            List<Long> _result = __insertionAdapterOfLocalMsgEntity.insertAndReturnIdsList(msgs);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public long insertMsg(LocalMsgEntity oneMsg) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Returns the SQLite row id of the row that was inserted or that replaced the old one.
            long _result = __insertionAdapterOfLocalMsgEntity.insertAndReturnId(oneMsg);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteBySession(long sessionId) {
        __db.assertNotSuspendingTransaction();
        // The statement is taken before the transaction begins. It is released in the finally
        // block after endTransaction, so it is returned for reuse whether or not the delete
        // succeeded.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteBySession.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, sessionId);
        __db.beginTransaction();
        try {
            // Removes every message of the session in one statement. A session with no rows
            // affects zero rows and raises no error.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteBySession.release(_stmt);
        }
    }

    @Override
    public void updateMsg(LocalMsgEntity msg) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // handle binds the entity and runs the UPDATE. An entity whose msgId is not in the
            // table changes nothing and raises no error.
            __updateAdapterOfLocalMsgEntity.handle(msg);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List<LocalMsgEntity> getRecentMsgs(long sessionId) {
        // Newest first. With 45 messages in a session, the 30 with the largest createdTime come
        // back, and index 0 is the most recent.
        final String _sql = "SELECT * FROM TableChatMsg WHERE sessionId = ? ORDER BY createdTime DESC LIMIT 30";
        // The second argument is the number of placeholders in _sql. The pooled query is handed
        // back by release in the finally block.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, sessionId);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Indexes are looked up by name once before the loop, so the column order of SELECT *
            // does not matter. A missing column throws IllegalArgumentException.
            final int _cursorIndexOfMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "msgId");
            final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor,
                    "sessionId");
            final int _cursorIndexOfCreatedTime = CursorUtil.getColumnIndexOrThrow(_cursor,
                    "createdTime");
            final int _cursorIndexOfFromUid = CursorUtil.getColumnIndexOrThrow(_cursor, "fromUid");
            final int _cursorIndexOfMsg = CursorUtil.getColumnIndexOrThrow(_cursor, "msg");
            final int _cursorIndexOfThreadMsg = CursorUtil.getColumnIndexOrThrow(_cursor,
                    "threadMsg");
            final int _cursorIndexOfToUid = CursorUtil.getColumnIndexOrThrow(_cursor, "toUid");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfSendStatus = CursorUtil.getColumnIndexOrThrow(_cursor,
                    "sendStatus");
            // The list is sized from the row count, so it does not grow while rows are added.
            final List<LocalMsgEntity> _result = new ArrayList<LocalMsgEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final LocalMsgEntity _item;
                _item = new LocalMsgEntity();
                final long _tmpMsgId;
                _tmpMsgId = _cursor.getLong(_cursorIndexOfMsgId);
                _item.setMsgId(_tmpMsgId);
                final long _tmpSessionId;
                _tmpSessionId = _cursor.getLong(_cursorIndexOfSessionId);
                _item.setSessionId(_tmpSessionId);
                final long _tmpCreatedTime;
                _tmpCreatedTime = _cursor.getLong(_cursorIndexOfCreatedTime);
                _item.setCreatedTime(_tmpCreatedTime);
                final long _tmpFromUid;
                _tmpFromUid = _cursor.getLong(_cursorIndexOfFromUid);
                _item.setFromUid(_tmpFromUid);
                final String _tmpMsg;
                // Checking isNull first keeps a NULL column as a null field, matching the bindNull
                // calls on the write side.
                if (_cursor.isNull(_cursorIndexOfMsg)) {
                    _tmpMsg = null;
                } else {
                    _tmpMsg = _cursor.getString(_cursorIndexOfMsg);
                }
                _item.setMsg(_tmpMsg);
                final String _tmpThreadMsg;
                if (_cursor.isNull(_cursorIndexOfThreadMsg)) {
                    _tmpThreadMsg = null;
                } else {
                    _tmpThreadMsg = _cursor.getString(_cursorIndexOfThreadMsg);
                }
                _item.setThreadMsg(_tmpThreadMsg);
                final long _tmpToUid;
                _tmpToUid = _cursor.getLong(_cursorIndexOfToUid);
                _item.setToUid(_tmpToUid);
                final int _tmpType;
                _tmpType = _cursor.getInt(_cursorIndexOfType);
                _item.setType(_tmpType);
                final int _tmpSendStatus;
                _tmpSendStatus = _cursor.getInt(_cursorIndexOfSendStatus);
                _item.setSendStatus(_tmpSendStatus);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed and the query released even if mapping a row throws.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<LocalMsgEntity> getUnsentMsgs(long sessionId) {
        // Matches rows of the session whose sendStatus is anything other than 200. For example,
        // rows with statuses 200, 0 and 500 yield the rows with 0 and 500. There is no ORDER BY or
        // LIMIT, so every match comes back, in an order SQL does not define.
        final String _sql = "SELECT * FROM TableChatMsg WHERE sessionId = ? AND sendStatus != 200 ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, sessionId);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "msgId");
            final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor,
                    "sessionId");
            final int _cursorIndexOfCreatedTime = CursorUtil.getColumnIndexOrThrow(_cursor,
                    "createdTime");
            final int _cursorIndexOfFromUid = CursorUtil.getColumnIndexOrThrow(_cursor, "fromUid");
            final int _cursorIndexOfMsg = CursorUtil.getColumnIndexOrThrow(_cursor, "msg");
            final int _cursorIndexOfThreadMsg = CursorUtil.getColumnIndexOrThrow(_cursor,
                    "threadMsg");
            final int _cursorIndexOfToUid = CursorUtil.getColumnIndexOrThrow(_cursor, "toUid");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfSendStatus = CursorUtil.getColumnIndexOrThrow(_cursor,
                    "sendStatus");
            final List<LocalMsgEntity> _result = new ArrayList<LocalMsgEntity>(_cursor.getCount());
            // This is the same row-to-entity mapping as in getRecentMsgs. A column change has to
            // be made in both loops and in the adapters.
            while (_cursor.moveToNext()) {
                final LocalMsgEntity _item;
                _item = new LocalMsgEntity();
                final long _tmpMsgId;
                _tmpMsgId = _cursor.getLong(_cursorIndexOfMsgId);
                _item.setMsgId(_tmpMsgId);
                final long _tmpSessionId;
                _tmpSessionId = _cursor.getLong(_cursorIndexOfSessionId);
                _item.setSessionId(_tmpSessionId);
                final long _tmpCreatedTime;
                _tmpCreatedTime = _cursor.getLong(_cursorIndexOfCreatedTime);
                _item.setCreatedTime(_tmpCreatedTime);
                final long _tmpFromUid;
                _tmpFromUid = _cursor.getLong(_cursorIndexOfFromUid);
                _item.setFromUid(_tmpFromUid);
                final String _tmpMsg;
                if (_cursor.isNull(_cursorIndexOfMsg)) {
                    _tmpMsg = null;
                } else {
                    _tmpMsg = _cursor.getString(_cursorIndexOfMsg);
                }
                _item.setMsg(_tmpMsg);
                final String _tmpThreadMsg;
                if (_cursor.isNull(_cursorIndexOfThreadMsg)) {
                    _tmpThreadMsg = null;
                } else {
                    _tmpThreadMsg = _cursor.getString(_cursorIndexOfThreadMsg);
                }
                _item.setThreadMsg(_tmpThreadMsg);
                final long _tmpToUid;
                _tmpToUid = _cursor.getLong(_cursorIndexOfToUid);
                _item.setToUid(_tmpToUid);
                final int _tmpType;
                _tmpType = _cursor.getInt(_cursorIndexOfType);
                _item.setType(_tmpType);
                final int _tmpSendStatus;
                _tmpSendStatus = _cursor.getInt(_cursorIndexOfSendStatus);
                _item.setSendStatus(_tmpSendStatus);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void deleteMsg(LocalMsgEntity msg) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Deletes by msgId only. An exception skips setTransactionSuccessful, so
            // endTransaction rolls the change back.
            __deletionAdapterOfLocalMsgEntity.handle(msg);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }
}
