/*
 * Reads and writes rows of offline_pkg_res_record for OfflinePkgResRecord objects, keyed by appId
 * and pkgId. Inserts bind every entity field into an INSERT OR REPLACE. Queries bind parameters
 * into a pooled RoomSQLiteQuery and turn cursor rows into records through readRecords or
 * readRecord. Deletes reuse SharedSQLiteStatements. Each write runs in its own transaction.
 * replaceByAppAndPkg and purgeByAppAndPkg wrap the interface's DefaultImpls in a transaction, so
 * their steps commit or roll back together.
 */
package com.braratra.offlinepkg.db.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.braratra.offlinepkg.db.entity.OfflinePkgResRecord;

import java.util.ArrayList;
import java.util.List;

public final class OfflinePkgResRecordDao_Impl implements OfflinePkgResRecordDao {

    private final RoomDatabase database;

    /**
     * Holds the insert statement; it is compiled once and bound again for each entity in a list.
     */
    private final EntityInsertionAdapter<OfflinePkgResRecord> recordInsertionAdapter;

    /**
     * Shared statements hand out one cached compiled statement. acquire must be paired with
     * release, as the delete methods do in finally.
     */
    private final SharedSQLiteStatement deleteByAppAndPkgStatement;

    private final SharedSQLiteStatement deleteByAppIdStatement;

    public OfflinePkgResRecordDao_Impl(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        this.recordInsertionAdapter = new EntityInsertionAdapter<OfflinePkgResRecord>(roomDatabase) {

            @Override
            public String createQuery() {
                // Column order here sets the bind indexes 1 to 9 used in bind.
                return "INSERT OR REPLACE INTO `offline_pkg_res_record` (`id`,`appId`,`pkgId`,`pkgVersion`,`url`,`name`,`md5`,`type`,`headers`) VALUES (?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, OfflinePkgResRecord offlinePkgResRecord) {
                // Index 1 is id. pkgId and pkgVersion are ints widened to long for binding.
                supportSQLiteStatement.bindLong(1, offlinePkgResRecord.getId());
                // A null field binds SQL NULL. Because every column is NOT NULL, SQLite then
                // rejects the insert with a constraint error.
                if (offlinePkgResRecord.getAppId() == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, offlinePkgResRecord.getAppId());
                }
                supportSQLiteStatement.bindLong(3, offlinePkgResRecord.getPkgId());
                supportSQLiteStatement.bindLong(4, offlinePkgResRecord.getPkgVersion());
                if (offlinePkgResRecord.getUrl() == null) {
                    supportSQLiteStatement.bindNull(5);
                } else {
                    supportSQLiteStatement.bindString(5, offlinePkgResRecord.getUrl());
                }
                if (offlinePkgResRecord.getName() == null) {
                    supportSQLiteStatement.bindNull(6);
                } else {
                    supportSQLiteStatement.bindString(6, offlinePkgResRecord.getName());
                }
                if (offlinePkgResRecord.getMd5() == null) {
                    supportSQLiteStatement.bindNull(7);
                } else {
                    supportSQLiteStatement.bindString(7, offlinePkgResRecord.getMd5());
                }
                if (offlinePkgResRecord.getType() == null) {
                    supportSQLiteStatement.bindNull(8);
                } else {
                    supportSQLiteStatement.bindString(8, offlinePkgResRecord.getType());
                }
                if (offlinePkgResRecord.getHeaders() == null) {
                    supportSQLiteStatement.bindNull(9);
                } else {
                    supportSQLiteStatement.bindString(9, offlinePkgResRecord.getHeaders());
                }
            }
        };
        this.deleteByAppAndPkgStatement = new SharedSQLiteStatement(roomDatabase) {

            @Override
            public String createQuery() {
                return "DELETE FROM  offline_pkg_res_record WHERE appId = ? and pkgId = ?";
            }
        };
        this.deleteByAppIdStatement = new SharedSQLiteStatement(roomDatabase) {

            @Override
            public String createQuery() {
                return "DELETE FROM offline_pkg_res_record WHERE appId = ?";
            }
        };
    }

    @Override
    public void insertAll(List<OfflinePkgResRecord> list) {
        // The whole list goes in under one transaction. If one row fails, endTransaction without
        // setTransactionSuccessful rolls back the rows already inserted.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.recordInsertionAdapter.insert(list);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public List<OfflinePkgResRecord> queryByAppAndPkg(String appId, int pkgId) {
        // The second argument is the parameter count. The query object comes from a shared pool
        // and must be released in finally, after the cursor is closed.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM offline_pkg_res_record WHERE appId = ? and pkgId = ?", 2);
        if (appId == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, appId);
        }
        acquire.bindLong(2, pkgId);
        this.database.assertNotSuspendingTransaction();
        // false asks for the live cursor rather than a copy, and null means no cancellation
        // signal.
        Cursor query = DBUtil.query(this.database, acquire, false, null);
        try {
            return readRecords(query);
        } finally {
            query.close();
            acquire.release();
        }
    }

    @Override
    public OfflinePkgResRecord queryFirstByAppAndPkg(String appId, int pkgId) {
        // limit 1 with moveToFirst gives the first matching row, or null when no row matches.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM offline_pkg_res_record WHERE appId = ? and pkgId = ? limit 1", 2);
        if (appId == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, appId);
        }
        acquire.bindLong(2, pkgId);
        this.database.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.database, acquire, false, null);
        try {
            if (query.moveToFirst()) {
                return readRecord(query);
            }
            return null;
        } finally {
            query.close();
            acquire.release();
        }
    }

    @Override
    public void deleteByAppAndPkg(String appId, int pkgId) {
        this.database.assertNotSuspendingTransaction();
        // The statement is bound before the transaction starts and released only after
        // endTransaction, so it is never returned while still in use.
        SupportSQLiteStatement acquire = this.deleteByAppAndPkgStatement.acquire();
        if (appId == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, appId);
        }
        acquire.bindLong(2, pkgId);
        // A failed delete leaves the transaction unmarked, so endTransaction rolls it back and no
        // rows are removed.
        this.database.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteByAppAndPkgStatement.release(acquire);
        }
    }

    @Override
    public void replaceByAppAndPkg(String appId, int pkgId, List<OfflinePkgResRecord> list) {
        // No assertNotSuspendingTransaction here. The default implementation's calls all join this
        // transaction, and a failure in any of them undoes the others.
        this.database.beginTransaction();
        try {
            OfflinePkgResRecordDao.DefaultImpls.replaceByAppAndPkg(this, appId, pkgId, list);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    private List<OfflinePkgResRecord> readRecords(Cursor cursor) {
        // getColumnIndex returns -1 for a missing column. The constructor then gets 0 for numeric
        // fields and null for text fields. For example, a cursor without md5 produces records with
        // md5 null.
        int columnIndex = cursor.getColumnIndex("id");
        int columnIndex2 = cursor.getColumnIndex("appId");
        int columnIndex3 = cursor.getColumnIndex("pkgId");
        int columnIndex4 = cursor.getColumnIndex("pkgVersion");
        int columnIndex5 = cursor.getColumnIndex("url");
        int columnIndex6 = cursor.getColumnIndex("name");
        int columnIndex7 = cursor.getColumnIndex("md5");
        int columnIndex8 = cursor.getColumnIndex("type");
        int columnIndex9 = cursor.getColumnIndex("headers");
        // getCount is only a capacity hint. The loop advances from before the first row until
        // moveToNext returns false.
        ArrayList<OfflinePkgResRecord> arrayList = new ArrayList<>(cursor.getCount());
        while (cursor.moveToNext()) {
            arrayList.add(new OfflinePkgResRecord(columnIndex == -1 ? 0 : cursor.getLong(columnIndex), columnIndex2 == -1 ? null : cursor.getString(columnIndex2), columnIndex3 == -1 ? 0 : cursor.getInt(columnIndex3), columnIndex4 == -1 ? 0 : cursor.getInt(columnIndex4), columnIndex5 == -1 ? null : cursor.getString(columnIndex5), columnIndex6 == -1 ? null : cursor.getString(columnIndex6), columnIndex7 == -1 ? null : cursor.getString(columnIndex7), columnIndex8 == -1 ? null : cursor.getString(columnIndex8), columnIndex9 == -1 ? null : cursor.getString(columnIndex9)));
        }
        return arrayList;
    }

    /**
     * Reads only the current row, so the caller must position the cursor first, as
     * queryFirstByAppAndPkg does with moveToFirst.
     */
    private OfflinePkgResRecord readRecord(Cursor cursor) {
        int columnIndex = cursor.getColumnIndex("id");
        int columnIndex2 = cursor.getColumnIndex("appId");
        int columnIndex3 = cursor.getColumnIndex("pkgId");
        int columnIndex4 = cursor.getColumnIndex("pkgVersion");
        int columnIndex5 = cursor.getColumnIndex("url");
        int columnIndex6 = cursor.getColumnIndex("name");
        int columnIndex7 = cursor.getColumnIndex("md5");
        int columnIndex8 = cursor.getColumnIndex("type");
        int columnIndex9 = cursor.getColumnIndex("headers");
        return new OfflinePkgResRecord(columnIndex == -1 ? 0 : cursor.getLong(columnIndex), columnIndex2 == -1 ? null : cursor.getString(columnIndex2), columnIndex3 == -1 ? 0 : cursor.getInt(columnIndex3), columnIndex4 == -1 ? 0 : cursor.getInt(columnIndex4), columnIndex5 == -1 ? null : cursor.getString(columnIndex5), columnIndex6 == -1 ? null : cursor.getString(columnIndex6), columnIndex7 == -1 ? null : cursor.getString(columnIndex7), columnIndex8 == -1 ? null : cursor.getString(columnIndex8), columnIndex9 == -1 ? null : cursor.getString(columnIndex9));
    }

    @Override
    public List<OfflinePkgResRecord> queryByAppId(String appId) {
        // A null appId binds NULL, and appId = NULL matches nothing in SQL, so the result is an
        // empty list.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM offline_pkg_res_record WHERE appId = ?", 1);
        if (appId == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, appId);
        }
        this.database.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.database, acquire, false, null);
        try {
            return readRecords(query);
        } finally {
            query.close();
            acquire.release();
        }
    }

    @Override
    public void deleteByAppId(String appId) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquire = this.deleteByAppIdStatement.acquire();
        if (appId == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, appId);
        }
        this.database.beginTransaction();
        try {
            // Removes every package's rows for that appId in one statement.
            acquire.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteByAppIdStatement.release(acquire);
        }
    }

    @Override
    public void purgeByAppAndPkg(String appId, int pkgId) {
        // The purge steps in DefaultImpls run inside this transaction and take effect only if all
        // of them succeed.
        this.database.beginTransaction();
        try {
            OfflinePkgResRecordDao.DefaultImpls.purgeByAppAndPkg(this, appId, pkgId);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }
}
