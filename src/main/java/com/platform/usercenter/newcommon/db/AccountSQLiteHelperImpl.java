/*
 * Opens "usercenter.db" and keeps its account tables in step with the schema: it creates every
 * table from entity classes, drops and rebuilds them all on a downgrade, and on an upgrade copies
 * old account, login and secondary-token rows into freshly recreated tables. Upgrade steps write
 * progress messages into mStatMap, and mSqlStat sends them with its event info. mInnerDb is set
 * only by onOpen, so the public dropAllTable needs the database to have been opened first.
 * restoreAccount and restoreSQLData are also exposed through IAccountRestore for callers outside
 * the upgrade path.
 */
package com.platform.usercenter.newcommon.db;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.Log;

import com.platform.usercenter.BaseApp;
import com.platform.usercenter.ac.diff.api.IDiffProvider;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.components.HtClient;
import com.platform.usercenter.newcommon.util.TokenVerifyUtil;
import com.platform.usercenter.support.BroadcastHelper;
import com.platform.usercenter.support.accountmanager.AccountManagerHelper;
import com.platform.usercenter.support.db.BackupAndRestore;
import com.platform.usercenter.support.db.DBBackUpAndRestorHelper;
import com.platform.usercenter.support.db.DbTempFileHelper;
import com.platform.usercenter.support.db.IAccountRestore;
import com.platform.usercenter.support.db.model.DBAccountEntity;
import com.platform.usercenter.support.db.model.DBAccountStatusEntity;
import com.platform.usercenter.support.db.model.DBLoginEntity;
import com.platform.usercenter.support.db.model.DBProvider;
import com.platform.usercenter.support.db.model.DBProvinceCityEntity;
import com.platform.usercenter.support.db.model.DBRemindEntity;
import com.platform.usercenter.support.db.model.DBSecondaryTokenEntity;
import com.platform.usercenter.support.db.model.NewDBAccountEntity;
import com.platform.usercenter.support.dbwrapper.core.NearmeEntity;
import com.platform.usercenter.support.dbwrapper.util.DBTableBuilder;
import com.platform.usercenter.support.statistic.OTAStatisticEvent;
import com.platform.usercenter.support.webview.StatisticsHelper;
import com.platform.usercenter.tools.datastructure.Maps;
import com.platform.usercenter.tools.io.Cursors;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.thread.BackgroundExecutor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 适配老db操作
 */
@Keep
public class AccountSQLiteHelperImpl extends SQLiteOpenHelper implements IAccountRestore {
    /**
     * Built on the first getSingleton call; later calls return this same instance and ignore the
     * context they pass.
     */
    private static AccountSQLiteHelperImpl mSingleton;

    /**
     * 查询表数据SQL
     */
    private static final String KEY_QUERY_TABLE = "select * from %s";
    private static final String TAG = "AccountSQLiteHelperImpl";
    /**
     * Shared statistics builder: createDB, onUpgrade and onDowngrade overwrite its "event" info,
     * and restoreAccount sends it together with mStatMap.
     */
    private StatisticsHelper.StatBuilder mSqlStat = new StatisticsHelper.StatBuilder()
            .logTag("106").eventId("10607100001")
            .putInfo(TAG, "init");

    /**
     * db路径
     */
    private String mDbName;
    /**
     * 上下文
     */
    private Context mContext;
    /**
     * 只读db
     */
    private SQLiteDatabase mReadDB;
    /**
     * 操作读写db
     */
    private SQLiteDatabase mWriteDB;
    /**
     * db ---禁止操作
     */
    private SQLiteDatabase mInnerDb;

    /**
     * Step messages gathered during an upgrade; a second put under the same key, such as
     * "upgradeDB 0", replaces the earlier message.
     */
    private HashMap<String, String> mStatMap = Maps.newHashMap();

    /**
     * Stores the application context and the database name; the database file itself is not opened
     * until a get...Database call.
     */
    public AccountSQLiteHelperImpl(Context context, String name,
                                   SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
        //避免泄漏,复写context,必须复写因为基类的context私有。
        if ((mContext = context.getApplicationContext()) == null) {
            mContext = BaseApp.mContext;
        }
        this.mDbName = name;
    }

    @Override
    public void close() {
        try {
            if (mReadDB != null && mReadDB.isOpen()) {
                mReadDB.close();
                mReadDB = null;
            }
            if (mWriteDB != null && mWriteDB.isOpen()) {
                mWriteDB.close();
                mWriteDB = null;
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * The backup is cleared before the rebuild because dropAllTable(db) ends in createDB, which
     * calls restore on the same backup helper.
     */
    public void dropAllTable() {
        DBBackUpAndRestorHelper.getInstance().clearBackup();
        dropAllTable(mInnerDb);
    }

    @Override
    public synchronized SQLiteDatabase getReadableDatabase() {
        try {
            mReadDB = super.getReadableDatabase();
        } catch (Exception e) {
            OTAStatisticEvent.dbRestoreException(e, "ota_e_read_db");
            // android private so can't get,so use statistic
            UCLogUtil.e("err", "catch getReadableDatabase exception = " + e.getMessage());
            e.printStackTrace();
        }
        return mReadDB;
    }

    @Override
    public synchronized SQLiteDatabase getWritableDatabase() {
        try {
            mWriteDB = super.getWritableDatabase();
            mWriteDB.setLockingEnabled(false);
        } catch (Exception e) {
            // android private so can't get,so use statistic
            UCLogUtil.e("err", "catch getWritableDatabase exception = " + e.getMessage());
        }
        return mWriteDB;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createDB(db);
    }

    @Override
    @SuppressLint("NewApi")
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        UCLogUtil.d("onDowngrade");
        mSqlStat.putInfo("event", "onDowngrade");
        dropAllTable(db);
        //发送退出广播
        BroadcastHelper.sendLogoutBroadcast(mContext);
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        this.mInnerDb = db;
    }

    @Override
    public void onUpgrade(final SQLiteDatabase db, final int oldVersion, int newVersion) {
        UCLogUtil.i("onUpgrade");
        mSqlStat.putInfo("event", "onUpgrade");
        upgradeDB(db, oldVersion, newVersion);
        /**
         * upgrade 两秒后通知tokenfactory来更新
         */
        BackgroundExecutor.getMainHandler().postDelayed(() -> {
            // 通知账户发生切换
            if (oldVersion == 80101) {
                // An account-status change notification is sent only when the upgrade started from
                // version 80101; the ticket refresh below runs for every upgrade.
                try {
                    mContext.getContentResolver().notifyChange(DBProvider.AccountStatusTable.CONTENT_URI, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            try {
                HtClient.get().getComponentService().getProvider(IDiffProvider.class).refreshTicket();
            } catch (Exception e) {
                UCLogUtil.w(TAG, e.getMessage());
            }
        }, 2000);

    }

    /**
     * Creates the seven entity tables, then registers this helper with DbTempFileHelper and
     * restores backed-up data at the current DATABASE_VERSION before sending statistics.
     */
    private void createDB(SQLiteDatabase db) {
        UCLogUtil.i("createDB");
        mSqlStat.putInfo("event", "createDB");
        db.execSQL(DBTableBuilder.createSQLStatement(new DBAccountEntity()));
        db.execSQL(DBTableBuilder.createSQLStatement(new NewDBAccountEntity()));
        db.execSQL(DBTableBuilder.createSQLStatement(new DBLoginEntity()));
        db.execSQL(DBTableBuilder.createSQLStatement(new DBProvinceCityEntity()));
        db.execSQL(DBTableBuilder.createSQLStatement(new DBRemindEntity()));
        db.execSQL(DBTableBuilder.createSQLStatement(new DBAccountStatusEntity()));
        db.execSQL(DBTableBuilder.createSQLStatement(new DBSecondaryTokenEntity()));
        DbTempFileHelper.getInstance().setSQLiteOpenHelper(this);
        DBBackUpAndRestorHelper.getInstance().restore(db, AccountDbManagerFactory.DATABASE_VERSION);
        mSqlStat.statistics();
    }


    /**
     * Every table in sqlite_master is dropped except android_metadata and sqlite_sequence, which
     * SQLite and Android maintain themselves, and onCreate then rebuilds the schema. With no
     * tables listed, only onCreate runs.
     */
    private void dropAllTable(SQLiteDatabase db) {
        final String[] tableName = getAllTableName(db);
        if (tableName != null) {
            for (String name : tableName) {
                if (!TextUtils.equals("android_metadata", name) && !TextUtils.equals("sqlite_sequence", name)) {
                    db.execSQL(DBTableBuilder.dropSQLStatement(name));
                }
            }
        }
        onCreate(db);
    }

    /**
     * Returns null rather than an empty array when sqlite_master has no rows; DISTINCT keeps a
     * table listed once even when indexes or triggers share its tbl_name.
     */
    private String[] getAllTableName(SQLiteDatabase db) {
        final String sql = "select distinct tbl_name from Sqlite_master";
        String[] tableName = null;
        final Cursor cursor = db.rawQuery(sql, null);
        if (cursor != null && cursor.moveToFirst()) {
            tableName = new String[cursor.getCount()];
            int counter = 0;
            do {
                tableName[counter++] = cursor.getString(0);
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        return tableName;
    }

    public static AccountSQLiteHelperImpl getSingleton(Context context) {
        if (mSingleton == null) {
            mSingleton = new AccountSQLiteHelperImpl(context, "usercenter.db", null,
                    AccountDbManagerFactory.DATABASE_VERSION);
        }
        return mSingleton;
    }

    /**
     * Order matters here: each table's rows are read before that table is dropped and recreated,
     * and the login rows are put back only after the new account table is confirmed to hold data.
     * Any exception stops all remaining steps and is only recorded in mStatMap, so later tables
     * may keep their old schema.
     */
    private void upgradeDB(SQLiteDatabase db, int oldVersion, int newVersion) {
        try {
            /**先还原保存在备份文件中的数据,可能不同版本会发生覆盖*/
            Cursor cursor = queryOldData(db, NewDBAccountEntity.class.getSimpleName());
            // Returns the id of the last reinserted row, or -1 when the table had no rows or the
            // copy failed; for example, two rows reinserted with ids 1 and 2 give 2.
            long restoreNewAccountResult = restoreSQLData(cursor, db, NewDBAccountEntity.class.getSimpleName(),
                    new NewDBAccountEntity());
            //记录是否成功恢复NewAccount表
            String msg = "upgradeDB 0 restore NewAccount result = " + restoreNewAccountResult;
            UCLogUtil.e(msg);
            mStatMap.put("upgradeDB 0", msg);

            Cursor cursorDBAccountEntity = queryOldData(db, DBAccountEntity.class.getSimpleName());
            Cursor cursorDBLoginEntity = null;
            List<ContentValues> oldLoginValues = null;

            // Login rows are captured only when the old account table has data, so with an empty
            // old account table oldLoginValues stays null and no login rows are put back.
            if (!Cursors.isNullOrEmpty(cursorDBAccountEntity)) {
                cursorDBLoginEntity = queryOldData(db, DBLoginEntity.class.getSimpleName());
                oldLoginValues = readSQLData(cursorDBLoginEntity);
                Cursors.close(cursorDBLoginEntity);
            }

            db.execSQL(DBTableBuilder.dropSQLStatement(DBAccountEntity.class.getSimpleName()));
            db.execSQL(DBTableBuilder.createSQLStatement(new DBAccountEntity()));
            //oldAccount没有数据而newAccount有数据，从newAccount恢复
            if (!Cursors.isNullOrEmpty(cursorDBAccountEntity)) {
                UCLogUtil.e("upgradeDB 0 restoreAccount for DBAccountEntity");
                mStatMap.put("upgradeDB 0", "upgradeDB 0 restoreAccount for DBAccountEntity");
                // A negative result means the new account table ended up empty, so restoreAccount
                // is told to fill it from the old row as well.
                restoreAccount(cursorDBAccountEntity, db, oldVersion, restoreNewAccountResult < 0);
            } else if (restoreNewAccountResult >= 0) {
                UCLogUtil.e("upgradeDB 0 restoreAccount for NewDBAccountEntity");
                mStatMap.put("upgradeDB 0", "upgradeDB 0 restoreAccount for NewDBAccountEntity");
                restoreAccount(queryOldData(db, NewDBAccountEntity.class.getSimpleName()), db, oldVersion, false);
            }
            // 恢复二级账号数据到数据库
            restoreSQLData(queryOldData(db, DBSecondaryTokenEntity.class.getSimpleName()), db,
                    DBSecondaryTokenEntity.class.getSimpleName(), new DBSecondaryTokenEntity());

            db.execSQL(DBTableBuilder.dropSQLStatement(DBLoginEntity.class.getSimpleName()));
            db.execSQL(DBTableBuilder.createSQLStatement(new DBLoginEntity()));
            /**
             * 应该以NewDBAccountEntity NewLogin或者说旧account替换后的为准
             */
            Cursor accountCursor = queryOldData(db, NewDBAccountEntity.class.getSimpleName());
            // The new account table is treated as the source of truth: login rows survive only if
            // it holds data, otherwise a logout is broadcast.
            if (!Cursors.isNullOrEmpty(accountCursor)) {
                Cursors.close(accountCursor);
                // The login rows read before the drop are inserted into the recreated login table.
                if (oldLoginValues != null) {
                    for (ContentValues oldLoginValue : oldLoginValues) {
                        db.insert(DBLoginEntity.class.getSimpleName(), null, oldLoginValue);
                    }
                }
            } else {
                Cursors.close(accountCursor);
                UCLogUtil.e("upgradeDB  account is error 1");
                mStatMap.put("upgradeDB 1", "account is error 1");
                //发送退出广播
                BroadcastHelper.sendLogoutBroadcast(mContext);
            }

            db.execSQL(DBTableBuilder.dropSQLStatement(DBProvinceCityEntity.class
                    .getSimpleName()));
            db.execSQL(DBTableBuilder.createSQLStatement(new DBProvinceCityEntity()));
            // The province and city table is refilled by the SQL script in the assets resource,
            // while the remind table is left empty.
            DBBackUpAndRestorHelper.getInstance().executeSqlFromResource(db, "/assets/service_net_cities.txt");
            db.execSQL(DBTableBuilder.dropSQLStatement(DBRemindEntity.class.getSimpleName()));
            db.execSQL(DBTableBuilder.createSQLStatement(new DBRemindEntity()));
        } catch (Exception e) {
            final String errorMsg = Log.getStackTraceString(e);
            UCLogUtil.e("upgradeDB error 3" + errorMsg);
            mStatMap.put("upgradeDB 3", "upgradeDB error 3" + errorMsg);
        }
    }

    /**
     * A failed query, for example on a table that does not exist yet, returns null; callers check
     * with Cursors.isNullOrEmpty, which covers null.
     */
    public Cursor queryOldData(SQLiteDatabase db, String oldTableName) {
        try {
            return db.query(oldTableName, null, null, null, null, null,
                    null);
        } catch (Exception e) {
            OTAStatisticEvent.dbRestoreException(e, "upgrade_e_restore_account");
            final String errorMsg = Log.getStackTraceString(e);
            UCLogUtil.e("queryOldData  error " + errorMsg);
            mStatMap.put("queryOldData  error ", errorMsg);
            return null;
        }
    }


    /**
     * 还原AccountTable,需要从token中判断是否需要进行加密存储
     *
     * @param syncUpdateNewAccountEntity 首次进此方法，需同步更新新表数据
     */
    @Override
    public void restoreAccount(Cursor cursor, SQLiteDatabase database, final int oldVersion, boolean syncUpdateNewAccountEntity) {
        // Only the cursor's first row is migrated. For every column of DBACCOUNT_PROJECTION that
        // the cursor has, two value sets are built: values for DBAccountEntity and newValues for
        // NewDBAccountEntity. The cursor is closed in finally, including on the early return.
        try {
            UCLogUtil.e("restoreAccount  begin oldVersion = " + oldVersion + " syncUpdateNewAccountEntity = " + syncUpdateNewAccountEntity);
            mStatMap.put("upgradeDB 4", "restoreAccount  begin oldVersion = " + oldVersion + " syncUpdateNewAccountEntity =" + syncUpdateNewAccountEntity);
            if (Cursors.isNullOrEmpty(cursor) || database == null) {
                return;
            }
            if (cursor.moveToFirst()) {
                // 旧版本数据需改为新的加密方法
                boolean isBase64DecodeToAES = oldVersion < AccountDbManagerFactory.DATABASE_VERSION_ENCODE_BEGIN;
                ContentValues values = new ContentValues();
                // 新框架使用账户数据，使用未加密的，避免重新登录
                ContentValues newValues = new ContentValues();
                TokenVerifyUtil verifyUtil = new TokenVerifyUtil();
                for (String key : BackupAndRestore.DBACCOUNT_PROJECTION) {
                    try {
                        final int columnIndex = cursor.getColumnIndex(key);
                        if (columnIndex >= 0) {
                            final String oldValue = cursor.getString(columnIndex);
                            UCLogUtil.d("restore key = " + key);
                            mStatMap.put("upgradeDB 6" + key, "restore key = " + key);
                            // The value read for "keBi" is not used: the old table always gets
                            // 222.0F and the new table 0.
                            if (TextUtils.equals("keBi", key)) {
                                values.put(key, 222.0F);
                                newValues.put(key, 0f);
                            } else if (DBAccountEntity.decodeField.contains(key)) {
                                String newValue;
                                if (TextUtils.equals(key, "authToken")) {
                                    newValue = verifyUtil.verifyOrDecodeToken(oldValue);
                                } else if (TextUtils.equals(key, "ssoid")) {
                                    newValue = verifyUtil.verifyOrDecodeSSOID(oldValue);
                                } else {
                                    newValue = verifyUtil.decodeContentByCount(oldValue, verifyUtil.VERIFY_DECODE_TOKEN_COUNT);
                                }
                                if (!TextUtils.isEmpty(newValue)) {
                                    values.put(key, DBAccountEntity.encode(newValue));
                                    newValues.put(key, newValue);
                                }
                            } else if (DBAccountEntity.ignoreEncode.contains(key)) {
                                values.put(key, oldValue);
                                newValues.put(key, oldValue);
                            } else {
                                // Other columns are decoded for the new table and re-encoded for
                                // the old table only when the old version predates encoding; for
                                // newer versions both tables get the same decoded text.
                                String content = verifyUtil.decodeContentByCount(oldValue,
                                        verifyUtil.VERIFY_DECODE_TOKEN_COUNT);
                                // 旧表数据需按版本加上对应的加密方式，新表使用未加密数据
                                values.put(key, isBase64DecodeToAES ? DBAccountEntity.encode(content) : content);
                                newValues.put(key, content);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        UCLogUtil.d("restore key fail  error = " + e.getMessage());
                        mStatMap.put("upgradeDB 8", "restore key fail , error = " + e.getMessage());
                    }
                }
                // A row is inserted only when a non-empty authToken was recovered; "isDefault" is
                // the null-column hack that lets the insert run even when values holds few
                // columns.
                final String authToken = values.getAsString("authToken");
                if (!TextUtils.isEmpty(authToken)) {
                    database.insert(DBAccountEntity.class.getSimpleName(), "isDefault", values);
                    //旧表恢复新账号表，需要更新新表的数据
                    if (syncUpdateNewAccountEntity) {
                        database.insert(NewDBAccountEntity.class.getSimpleName(), "isDefault", newValues);
                    }
                    UCLogUtil.e("restoreAccount  end");
                    mStatMap.put("upgradeDB 11", "restoreAccount  end");
                } else if (values.size() > 0) {
                    //token从AccountManager恢复{保险起见。}
                    if (oldVersion >= 80101) {
                        final long currentTime = System.currentTimeMillis();
                        // The inserts happen in this callback and are accepted only if a token
                        // arrives within 1000 ms of the request; a later or empty answer logs the
                        // user out instead. The callback sends statistics again.
                        AccountManagerHelper.getAuthToken(mContext, null, accountInfo -> {
                            if (!TextUtils.isEmpty(accountInfo) && System.currentTimeMillis() - currentTime <= 1000) {
                                values.put("authToken", DBAccountEntity.encode(accountInfo));
                                newValues.put("authToken", accountInfo);
                                database.insert(DBAccountEntity.class.getSimpleName(),
                                        "isDefault", values);
                                //旧表恢复新账号表，需要更新新表的数据
                                if (syncUpdateNewAccountEntity) {
                                    database.insert(NewDBAccountEntity.class.getSimpleName(),
                                            "isDefault", newValues);
                                }
                                UCLogUtil.d("restore token from AccountManager");
                                mStatMap.put("upgradeDB authToken", "restore token from AccountManager");
                            } else {
                                //account manager恢复失败或超时,重新登录
                                logoutAndClear();
                                UCLogUtil.d("restore old Authtoken hasNone primaryToken or timeout");
                                mStatMap.put("upgradeDB 9", "restore old Authtoken hasNone primaryToken  or timeout");
                            }
                            mSqlStat.eventInfo(mStatMap).statistics();

                        });
                    } else {
                        //账户token为空,重新登录
                        mStatMap.put("upgradeDB 9", "logout and clear");
                        logoutAndClear();
                    }
                }
                // Sent right away in every branch, so on the AccountManager path the callback
                // sends a second report later.
                mSqlStat.eventInfo(mStatMap).statistics();
            }
        } catch (Exception e) {
            OTAStatisticEvent.dbRestoreException(e, "upgrade_e_restore_account");
            final String errorMsg = Log.getStackTraceString(e);
            UCLogUtil.e("restoreAccount  error " + errorMsg);
            mStatMap.put("upgradeDB 10", "restoreAccount  error " + errorMsg);
            mSqlStat.eventInfo(mStatMap).statistics();
        } finally {
            Cursors.close(cursor);
        }
    }

    /**
     * 需要登录
     */
    private void logoutAndClear() {
        try {
            HtClient.get().getComponentService().getProvider(IDiffProvider.class).logoutAndClear(mContext, false);
        } catch (Exception e) {
            UCLogUtil.e(e);
        }
    }

    /**
     * 读取老数据数据库中的数据
     */
    @Override
    public long restoreSQLData(Cursor cursor, SQLiteDatabase db, String tableName,
                               NearmeEntity entity) {
        if (db == null) {
            return -1;
        }
        try {
            List<ContentValues> oldDBValuesList = readSQLData(cursor);
            db.execSQL(DBTableBuilder.dropSQLStatement(tableName));
            db.execSQL(DBTableBuilder.createSQLStatement(entity));
            if (oldDBValuesList != null && !oldDBValuesList.isEmpty()) {
                db.beginTransaction();
                long newId = -1;
                for (ContentValues oldDBValues : oldDBValuesList) {
                    newId = db.insert(tableName, null, oldDBValues);
                }
                db.setTransactionSuccessful();
                db.endTransaction();
                return newId;
            }
        } catch (Exception e) {
            OTAStatisticEvent.dbRestoreException(e, "ota_e_restore_login");
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Every column is copied with getString, so all values go back into the tables as text or
     * null. Reading starts with moveToNext and so expects the cursor before its first row. An
     * exception part-way returns the rows read so far, and the cursor is closed in finally.
     */
    private List<ContentValues> readSQLData(Cursor cursor) {
        if (Cursors.isNullOrEmpty(cursor)) {
            return null;
        }
        List<ContentValues> oldDBValuesList = new ArrayList<ContentValues>();
        try {
            while (cursor.moveToNext()) {
                ContentValues oldDBValues = new ContentValues();
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    oldDBValues.put(cursor.getColumnName(i), cursor.getString(i));
                }
                oldDBValuesList.add(oldDBValues);
            }
        } catch (Exception e) {
            OTAStatisticEvent.dbRestoreException(e, "ota_e_restore_login");
            e.printStackTrace();
        } finally {
            Cursors.close(cursor);
        }
        return oldDBValuesList;
    }
}
