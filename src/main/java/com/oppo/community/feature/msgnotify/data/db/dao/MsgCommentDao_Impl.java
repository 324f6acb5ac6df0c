/*
 * Implements MsgCommentDao over TableComment. It follows the same pattern as the mention DAO, with
 * one insertion adapter, one shared DELETE statement and a name-based row mapper in query.
 * TableComment carries the extra avatar column, so binding and reading cover 19 columns.
 * MsgNotifyRepositoryImpl reaches deleteAll from both cleanPraiseNotificationMessages and
 * allCommentMessagesDataRead.
 */
package com.oppo.community.feature.msgnotify.data.db.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.oppo.community.feature.msgnotify.data.db.entity.MsgCommentEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Room DAO over TableComment (the build runs no Room code generator). The queries are MsgCommentDao's own;
 * every write runs in its own transaction.
 */
public final class MsgCommentDao_Impl implements MsgCommentDao {
    private final RoomDatabase __db;

    /**
     * This adapter prepares the 19-column INSERT once and binds each MsgCommentEntity through
     * bindEntity.
     */
    private final EntityInsertionAdapter<MsgCommentEntity> __insertionAdapterOfMsgCommentEntity;

    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public MsgCommentDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfMsgCommentEntity = new EntityInsertionAdapter<MsgCommentEntity>(__db) {
            @Override
            public String createQuery() {
                // avatar is listed first and id is the primary key, so a comment notice with a
                // stored id overwrites the whole row, avatar included.
                return "INSERT OR REPLACE INTO `TableComment` (`avatar`,`nickName`,`id`,`status`,`type`,`title`,`subTitle`,`content`,`sendTime`,`image`,`link`,`typeId`,`subtype`,`sender`,`timeStr`,`source`,`sendUid`,`tid`,`isVideo`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, MsgCommentEntity value) {
                bindEntity(stmt, value);
            }
        };
        // This shared DELETE empties TableComment only, leaving TableAtMe and TablePraise
        // untouched.
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM TableComment";
            }
        };
    }

    /** Binds the 19 columns in the order of the INSERT above; subTitle and image may be NULL. */
    private static void bindEntity(SupportSQLiteStatement stmt, MsgCommentEntity value) {
        // avatar takes index 1, which shifts every later column one place compared with TableAtMe.
        // For example, subTitle is bound at 7 here and at 6 there.
        stmt.bindString(1, value.getAvatar());
        stmt.bindString(2, value.getNickName());
        stmt.bindLong(3, value.getId());
        stmt.bindLong(4, value.getStatus());
        stmt.bindLong(5, value.getType());
        stmt.bindString(6, value.getTitle());
        // A null subTitle or image becomes SQL NULL, and these are the only two columns the schema
        // allows to be NULL.
        if (value.getSubTitle() == null) {
            stmt.bindNull(7);
        } else {
            stmt.bindString(7, value.getSubTitle());
        }
        stmt.bindString(8, value.getContent());
        stmt.bindString(9, value.getSendTime());
        if (value.getImage() == null) {
            stmt.bindNull(10);
        } else {
            stmt.bindString(10, value.getImage());
        }
        stmt.bindString(11, value.getLink());
        stmt.bindLong(12, value.getTypeId());
        stmt.bindLong(13, value.getSubtype());
        stmt.bindLong(14, value.getSender());
        stmt.bindString(15, value.getTimeStr());
        stmt.bindLong(16, value.getSource());
        stmt.bindLong(17, value.getSendUid());
        stmt.bindLong(18, value.getTid());
        // The last index, 19, matches the nineteenth placeholder. Adding a column means extending
        // the INSERT, this method, query and validate in MsgNotifyDatabase_Impl together.
        stmt.bindLong(19, value.getVideo());
    }

    @Override
    public List<Long> insertAll(List<MsgCommentEntity> list) {
        // The write is blocking and runs in its own transaction, so it refuses to run inside a
        // suspending Room transaction.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // All entities are inserted inside one transaction, so either the whole list is
            // written or none of it is. The emitted ids equal the entities' ids, because id is the
            // rowid.
            List<Long> _result = __insertionAdapterOfMsgCommentEntity.insertAndReturnIdsList(list);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public int deleteAll() {
        __db.assertNotSuspendingTransaction();
        // The pooled statement is acquired outside the transaction and handed back in finally,
        // after endTransaction.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
            // The returned count is the number of comment rows deleted. allCommentMessagesDataRead
            // discards it, while cleanPraiseNotificationMessages emits it.
            final int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    @Override
    public List<MsgCommentEntity> getRecent() {
        // sendTime is compared as text, so the newest first order holds only as far as the stored
        // strings sort that way. Only 20 rows are returned.
        return query(RoomSQLiteQuery.acquire("SELECT * FROM TableComment ORDER BY sendTime DESC LIMIT 20", 0));
    }

    /** Runs [_statement] (its values already bound) and reads each row by column name; releases the statement. */
    private List<MsgCommentEntity> query(RoomSQLiteQuery _statement) {
        __db.assertNotSuspendingTransaction();
        // DBUtil.query runs the query through the database without copying the cursor and without
        // a cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // The column indexes are resolved once, by name, before the row loop, so each row is
            // read by index and a missing column fails fast.
            final int _avatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
            final int _nickName = CursorUtil.getColumnIndexOrThrow(_cursor, "nickName");
            final int _id = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _status = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _type = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _title = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _subTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "subTitle");
            final int _content = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
            final int _sendTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sendTime");
            final int _image = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
            final int _link = CursorUtil.getColumnIndexOrThrow(_cursor, "link");
            final int _typeId = CursorUtil.getColumnIndexOrThrow(_cursor, "typeId");
            final int _subtype = CursorUtil.getColumnIndexOrThrow(_cursor, "subtype");
            final int _sender = CursorUtil.getColumnIndexOrThrow(_cursor, "sender");
            final int _timeStr = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStr");
            final int _source = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
            final int _sendUid = CursorUtil.getColumnIndexOrThrow(_cursor, "sendUid");
            final int _tid = CursorUtil.getColumnIndexOrThrow(_cursor, "tid");
            final int _isVideo = CursorUtil.getColumnIndexOrThrow(_cursor, "isVideo");
            final List<MsgCommentEntity> _result = new ArrayList<MsgCommentEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final MsgCommentEntity _item = new MsgCommentEntity();
                // avatar is read with getString and no NULL test, because the column is NOT NULL.
                _item.setAvatar(_cursor.getString(_avatar));
                _item.setNickName(_cursor.getString(_nickName));
                _item.setId(_cursor.getLong(_id));
                _item.setStatus(_cursor.getInt(_status));
                _item.setType(_cursor.getInt(_type));
                _item.setTitle(_cursor.getString(_title));
                _item.setSubTitle(_cursor.isNull(_subTitle) ? null : _cursor.getString(_subTitle));
                _item.setContent(_cursor.getString(_content));
                _item.setSendTime(_cursor.getString(_sendTime));
                // Only image and subTitle are read through isNull, matching the nullable columns
                // bound in bindEntity.
                _item.setImage(_cursor.isNull(_image) ? null : _cursor.getString(_image));
                _item.setLink(_cursor.getString(_link));
                _item.setTypeId(_cursor.getLong(_typeId));
                _item.setSubtype(_cursor.getInt(_subtype));
                _item.setSender(_cursor.getLong(_sender));
                _item.setTimeStr(_cursor.getString(_timeStr));
                _item.setSource(_cursor.getInt(_source));
                _item.setSendUid(_cursor.getLong(_sendUid));
                _item.setTid(_cursor.getLong(_tid));
                _item.setVideo(_cursor.getInt(_isVideo));
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed and the query handed back to Room's pool on every exit path.
            _cursor.close();
            _statement.release();
        }
    }
}
