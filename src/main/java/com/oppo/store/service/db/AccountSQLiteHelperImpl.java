/*
 * Owns the process-wide SQLite file for account data. It creates, upgrades or rebuilds the tables
 * for the five entity classes and calls the backup helper's restore once the account tables exist.
 * The first call to getSingleton fixes the file name and version. onOpen records the opened
 * database, so the public dropAllTable can later drop and recreate every table in it.
 */
package com.oppo.store.service.db;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.nearme.dbwrapper.util.DBTableBuilder;
import com.oppo.store.service.annotation.Keep;
import com.oppo.store.service.db.model.DBAccountEntity;
import com.oppo.store.service.db.model.DBAccountStatusEntity;
import com.oppo.store.service.db.model.DBLoginEntity;
import com.oppo.store.service.db.model.DBProvinceCityEntity;
import com.oppo.store.service.db.model.DBRemindEntity;
import com.oppo.store.util.LogUtil;

@Keep
public class AccountSQLiteHelperImpl extends SQLiteOpenHelper {
    private static AccountSQLiteHelperImpl mSingleton;
    private SQLiteDatabase mInnerDb;
    private SQLiteDatabase mReadDB;
    private SQLiteDatabase mWriteDB;
    private Context mContext;
    private String mDbName;

    public static AccountSQLiteHelperImpl getSingleton(Context context) {
        if (mSingleton == null) {
            // The file is DATABASE_NAME plus ".db", and the version is whatever DATABASE_VERSION
            // holds at this first call. Later calls reuse the instance, so later changes to that
            // field have no effect.
            mSingleton = new AccountSQLiteHelperImpl(context, AccountDbManagerFactory.DATABASE_NAME + ".db",
                    null, AccountDbManagerFactory.DATABASE_VERSION);
        }
        return mSingleton;
    }

    public AccountSQLiteHelperImpl(Context context, String name, SQLiteDatabase.CursorFactory factory,
            int version) {
        super(context, name, factory, version);
        mContext = context.getApplicationContext();
        mDbName = name;
    }

    /**
     * Runs the same steps whatever the old and new versions are. It drops and recreates the
     * account, login and status tables, restores data, then rebuilds province/city and creates the
     * remind table without dropping it first. Any exception is only logged and stops the remaining
     * steps.
     */
    private void upgradeDB(SQLiteDatabase db, int oldVersion, int newVersion) {
        try {
            db.execSQL(DBTableBuilder.dropSQLStatement(DBAccountEntity.class.getSimpleName()));
            db.execSQL(DBTableBuilder.createSQLStatement(new DBAccountEntity()));

            db.execSQL(DBTableBuilder.dropSQLStatement(DBLoginEntity.class.getSimpleName()));
            db.execSQL(DBTableBuilder.createSQLStatement(new DBLoginEntity()));

            db.execSQL(DBTableBuilder.dropSQLStatement(DBAccountStatusEntity.class.getSimpleName()));
            db.execSQL(DBTableBuilder.createSQLStatement(new DBAccountStatusEntity()));

            DBBackUpAndRestorHelper.getInstance().restore(db);
            db.execSQL(DBTableBuilder.dropSQLStatement(DBProvinceCityEntity.class.getSimpleName()));
            db.execSQL(DBTableBuilder.createSQLStatement(new DBProvinceCityEntity()));

            db.execSQL(DBTableBuilder.createSQLStatement(new DBRemindEntity()));
        } catch (Exception e) {
            LogUtil.e("", e.getMessage());
        }
    }

    private void createDB(SQLiteDatabase db) {
        db.execSQL(DBTableBuilder.createSQLStatement(new DBAccountEntity()));
        db.execSQL(DBTableBuilder.createSQLStatement(new DBLoginEntity()));
        db.execSQL(DBTableBuilder.createSQLStatement(new DBProvinceCityEntity()));
        db.execSQL(DBTableBuilder.createSQLStatement(new DBRemindEntity()));
        db.execSQL(DBTableBuilder.createSQLStatement(new DBAccountStatusEntity()));

        // Restores only after all five tables exist, so the restored rows have tables to go into.
        DBBackUpAndRestorHelper.getInstance().restore(db);
    }

    private String[] getAllTableName(SQLiteDatabase db) {
        String[] list = null;
        // Indexes and triggers share their table's tbl_name, so distinct keeps each table from
        // being dropped twice.
        Cursor cursor = db.rawQuery("select distinct tbl_name from Sqlite_master", null);
        if (cursor != null && cursor.moveToFirst()) {
            // Returns null rather than an empty array when the query yields no rows. dropAllTable
            // checks for that.
            list = new String[cursor.getCount()];
            int i = 0;
            do {
                list[i++] = cursor.getString(0);
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        return list;
    }

    @Override
    public void close() {

        try {
            // Closes only the handles this class cached, nulls them so they are reopened on the
            // next get call, and swallows any error.
            if (mReadDB != null && mReadDB.isOpen()) {
                mReadDB.close();
                mReadDB = null;
            }
            if (mWriteDB != null && mWriteDB.isOpen()) {
                mWriteDB.close();
                mWriteDB = null;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Clears the backup before dropping, so the restore that onCreate runs comes after the clear.
     * This needs a database to have been opened through this helper first, because mInnerDb is set
     * only in onOpen.
     */
    public void dropAllTable() {
        DBBackUpAndRestorHelper.getInstance().clearBackup();
        dropAllTable(mInnerDb);
    }

    @Override
    public synchronized SQLiteDatabase getReadableDatabase() {
        try {
            // If opening fails, the error is logged and the previously cached handle is returned,
            // which may be null.
            mReadDB = super.getReadableDatabase();
        } catch (Exception e) {
            LogUtil.e("err", "catch getReadableDatabase exception = " + e.getMessage());
        }
        return mReadDB;
    }

    @Override
    public synchronized SQLiteDatabase getWritableDatabase() {
        try {
            // Same fallback as the readable case. Locking is switched off on each fresh writable
            // handle.
            mWriteDB = super.getWritableDatabase();
            mWriteDB.setLockingEnabled(false);
        } catch (Exception e) {
            LogUtil.e("err", "catch getWritableDatabase exception = " + e.getMessage());
        }
        return mWriteDB;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createDB(db);
    }

    @SuppressLint("NewApi")
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // 这里直接删除所有表,然后创建新的表就好
        dropAllTable(db);
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        // Keeps the opened database for the public dropAllTable, which has no database argument.
        mInnerDb = db;
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        upgradeDB(db, oldVersion, newVersion);
    }

    private void dropAllTable(SQLiteDatabase db) {
        String[] tableNames = getAllTableName(db);
        if (tableNames != null) {
            for (String name : tableNames) {
                // These two tables are maintained by Android and SQLite themselves, so they are
                // skipped when dropping.
                if (!"android_metadata".equals(name) && !"sqlite_sequence".equals(name)) {
                    db.execSQL(DBTableBuilder.dropSQLStatement(name));
                }
            }
        }
        // Recreates the schema and runs the restore through createDB once every user table is
        // gone.
        onCreate(db);
    }
}
