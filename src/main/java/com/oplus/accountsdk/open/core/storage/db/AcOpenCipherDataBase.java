/*
 * Opens the app's account storage as one shared Room database encrypted with SQLCipher. On the
 * first getInstance call, any plaintext "usercenter.db" is first exported into the encrypted file
 * and deleted, and a flag is saved if the old user table held a live primary token. Room then
 * opens the encrypted file, upgrades it through two migrations and installs a row-limit trigger
 * each time it opens. The second migration drops the old auth-token table and copies an openId and
 * token markers out of the database into shared values via AcOpenCoreShareUtil.
 */
package com.oplus.accountsdk.open.core.storage.db;

import android.content.Context;
import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.oplus.accountsdk.base.common.constants.AcBaseConstants;
import com.oplus.accountsdk.base.common.util.AcLogUtil;
import com.oplus.accountsdk.open.core.cache.AcOpenCoreShareUtil;
import com.oplus.accountsdk.open.core.storage.dao.AcOldAccountInfoDao;
import com.oplus.accountsdk.open.core.storage.dao.AcOldSecondaryTokenDao;
import com.oplus.accountsdk.open.core.storage.dao.AcOpenAccountInfoDao;
import com.oplus.accountsdk.open.core.storage.dao.AcOpenAccountTokenDao;
import com.oplus.accountsdk.open.core.storage.dao.AcOpenDeviceInfoDao;
import com.oplus.accountsdk.open.core.storage.table.AcOldAccountInfo;
import com.oplus.accountsdk.open.core.storage.table.AcOldSecondaryTokenInfo;
import com.oplus.accountsdk.open.core.storage.table.AcOpenAccountInfo;
import com.oplus.accountsdk.open.core.storage.table.AcOpenAccountToken;
import com.oplus.accountsdk.open.core.storage.table.AcOpenDeviceInfo;
import com.oplus.accountsdk.open.core.storage.table.AcOpenTraceChain;
import com.oplus.accountsdk.open.core.storage.table.AcOpenTraceConfig;
import com.oplus.accountsdk.open.core.utils.AcOpenAppExecutors;

import java.io.File;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SupportFactory;

/**
 * Room compares this version with the one stored in the file to choose which of the migrations
 * added in getInstance to run; with no matching path, getInstance's destructive fallbacks recreate
 * the tables empty.
 */
@Database(entities = {
        AcOldAccountInfo.class,
        AcOldSecondaryTokenInfo.class,
        AcOpenAccountToken.class,
        AcOpenAccountInfo.class,
        AcOpenDeviceInfo.class,
        AcOpenTraceChain.class,
        AcOpenTraceConfig.class
},
        version = 3)
public abstract class AcOpenCipherDataBase extends RoomDatabase {

    private static final String TAG = AcOpenCipherDataBase.class.getSimpleName();

    // Name of the unencrypted file that migrateToCipheredDb reads from and deletes after a
    // successful export.
    private static final String NORMAL_DB_NAME = "usercenter.db";

    public static final String ENCRYPTED_DB_NAME = "cipher_open_usercenter.db";

    static {
        // Loads SQLCipher's native libraries once, when the class is initialised, so they are
        // ready before any SQLCipher call in this class.
        SQLiteDatabase.loadLibs(null, new File("./"));
    }

    // Volatile so that a thread that sees a non-null value in getInstance's unlocked first check
    // also sees the fully built database.
    private static volatile AcOpenCipherDataBase INSTANCE;

    // Room generates the implementations of these DAO accessors when it builds the database.
    public abstract AcOldAccountInfoDao oldAccountInfoDao();

    public abstract AcOldSecondaryTokenDao oldSecondaryTokenDao();

    public abstract AcOpenAccountTokenDao accountTokenDao();

    public abstract AcOpenAccountInfoDao accountInfoDao();

    public abstract AcOpenDeviceInfoDao deviceInfoDao();

    /**
     * 将已经存在的db 转化为加密的db
     *
     * @param context
     * @param dbName
     * @param cipherDbName
     * @param passKey
     */
    public static void migrateToCipheredDb(Context context, String dbName, String cipherDbName, String passKey) {
        // A missing plaintext file means there is nothing to convert, so the method returns and
        // getInstance goes straight on to open the encrypted file.
        File oldPath = context.getDatabasePath(dbName);
        boolean exists = oldPath.exists();
        AcLogUtil.d(TAG, "exists:" + exists + "   path:" + oldPath.getAbsolutePath());
        if (!exists) {
            return;
        }
        File newPath = context.getDatabasePath(cipherDbName);

        SQLiteDatabase db = null;
        try {
            // Opens the plaintext file with an empty key, which is how SQLCipher reads a database
            // that has no encryption.
            db = SQLiteDatabase.openOrCreateDatabase(oldPath.getAbsolutePath(), "", null);

            // The flag is saved before the export, so it stays saved even if the export then
            // fails.
            String primaryToken = queryPrimaryToken(db);

            if (primaryToken != null && !primaryToken.isEmpty()) {
                saveLoginStateHash(context);
                AcLogUtil.i(TAG, "convertToSQLCipheredDB: Saved login state hash: " + 1);
            } else {
                AcLogUtil.i(TAG, "convertToSQLCipheredDB: No account token and no primary token, skip token-related migration");
            }

            // Attaches the target file under the name "encrypted" with passKey as its key;
            // sqlcipher_export then copies the schema and all data from the main database into it,
            // and the detach releases it before closing.
            db.rawExecSQL(String.format("ATTACH DATABASE '%s' AS encrypted KEY '%s'", newPath.getAbsolutePath(), passKey));
            db.rawExecSQL("select sqlcipher_export('encrypted')");
            db.rawExecSQL("DETACH DATABASE encrypted");
            db.close();
        } catch (Exception e) {
            AcLogUtil.e(TAG, "convertToSQLCipheredDB " + e.getMessage());
            return;
        } finally {
            if (db != null && db.isOpen()) {
                db.close();
            }
        }
        // The plaintext file is removed only after the export, detach and close have all
        // succeeded.
        boolean delete = oldPath.delete();
        AcLogUtil.d(TAG, "delete:" + delete);
    }

    /**
     * 给指定的表添加触发器,当表数据超过最大数目时，自动删除最开始的一条数据
     *
     * @param db
     * @param tableName  表名
     * @param primaryKey 主建名
     * @param maxNum     最大行数
     */
    public static void addRowLimitTrigger(SupportSQLiteDatabase db, String tableName, String primaryKey, int maxNum) {
        // After each insert, if the table holds more than maxNum rows, the trigger deletes every
        // row outside the maxNum with the highest primaryKey values. Example with maxNum 30 and
        // ids 1 to 31: sorted by id descending, offset 30 skips ids 31 down to 2, so only id 1 is
        // deleted. The trigger name is fixed, so only one table per database can carry it.
        String triggerSQL =
                "CREATE TRIGGER trigger_delete_top "
                        + "AFTER insert ON %s "
                        + "BEGIN "
                        + "delete from %s "
                        + "where (select count(%s) from %s) > %d and "
                        + "%s in "
                        + "(select %s from %s order by %s desc limit (select count(%s) from %s) offset %d); "
                        + "END;";
        triggerSQL = String.format(triggerSQL, tableName, tableName, primaryKey, tableName, maxNum, primaryKey, primaryKey, tableName, primaryKey, primaryKey, tableName, maxNum);
        // CREATE TRIGGER has no IF NOT EXISTS, so on every open after the first the statement
        // throws because the trigger is already there. The catch logs it, and ending without
        // setTransactionSuccessful rolls back, leaving the trigger that already exists.
        db.beginTransaction();
        try {
            db.execSQL(triggerSQL);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            AcLogUtil.e(TAG, e.getMessage() == null ? "null" : e.getMessage());
        } finally {
            db.endTransaction();
        }
    }

    // Double-checked locking builds the database once per process. After that, the passKey and
    // context of later calls are ignored, and INSTANCE is returned unchanged.
    public static AcOpenCipherDataBase getInstance(Context context, String passKey) {
        if (INSTANCE == null) {
            synchronized (AcOpenCipherDataBase.class) {
                if (INSTANCE == null) {
                    // SQLCipher turns the key into the byte passphrase that SupportFactory uses to
                    // open the encrypted file.
                    final byte[] passphrase = SQLiteDatabase.getBytes(passKey.toCharArray());
                    // The conversion must run before Room is built, so that Room opens the
                    // encrypted file with the exported data rather than creating an empty one.
                    migrateToCipheredDb(context, NORMAL_DB_NAME, ENCRYPTED_DB_NAME, passKey);
                    // Room opens the file lazily, so the migrations and callbacks below run on
                    // first database access, not inside build(). When no migration path exists,
                    // including downgrades, Room drops and recreates all tables.
                    INSTANCE = Room.databaseBuilder(context.getApplicationContext(),
                            AcOpenCipherDataBase.class, ENCRYPTED_DB_NAME)
                            .openHelperFactory(new SupportFactory(passphrase))
                            .allowMainThreadQueries() // 添加这个方法来允许在主线程上执行查询操作，
                            .setQueryExecutor(AcOpenAppExecutors.getInstance().ioExecutor())
                            .fallbackToDestructiveMigrationOnDowngrade()
                            .fallbackToDestructiveMigration()
                            .setJournalMode(JournalMode.WRITE_AHEAD_LOGGING)
                            .enableMultiInstanceInvalidation()
                            .addCallback(new Callback() {
                                @Override
                                public void onCreate(@NonNull final SupportSQLiteDatabase db) {
                                    AcLogUtil.i(TAG, "onCreate");
                                }

                                /**
                                 * 由于数据库的版本升级  数据库的内容被清空了
                                 */
                                @Override
                                public void onDestructiveMigration(@NonNull final SupportSQLiteDatabase db) {
                                    AcLogUtil.i(TAG, "onDestructiveMigration");
                                }

                                // Runs on every open, so the trigger install is attempted each
                                // time the process opens the database.
                                @Override
                                public void onOpen(@NonNull SupportSQLiteDatabase db) {
                                    //如果超过最大记录数  则自动删除旧的记录
                                    addRowLimitTrigger(db, "ac_open_trace_chain_tb_new", "id", 30);
                                }
                            })
                            .addMigrations(new TokenMigrateRoom(1,2), new RemoveAuthTokenMigration(2, 3, context))
                            .build();
                }
            }
        }
        return INSTANCE;
    }

    // Returns null when the column is absent (getColumnIndex gives -1) or reading it throws;
    // errorTag only labels the log line.
    private static String getStringColumn(Cursor cursor, String columnName, String errorTag) {
        try {
            int columnIndex = cursor.getColumnIndex(columnName);
            if (columnIndex >= 0) {
                return cursor.getString(columnIndex);
            }
        } catch (Exception e) {
            AcLogUtil.e(TAG, errorTag + ": " + columnName, e);
        }
        return null;
    }

    // Gives the primaryToken of the first row with alive = '1', or null when the table is missing,
    // no row matches or the query fails. Checking the table first keeps a database without user_tb
    // from reaching the query.
    private static String queryPrimaryToken(SQLiteDatabase db) {
        if (!tableExists(db, "user_tb")) {
            AcLogUtil.i(TAG, "convertToSQLCipheredDB: legacy table user_tb not found");
            return null;
        }

        try (Cursor cursor = db.rawQuery("SELECT primaryToken FROM user_tb WHERE alive = '1' LIMIT 1", null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return getStringColumn(cursor, "primaryToken", "convertToSQLCipheredDB: Failed to get string from cursor");
            }
        } catch (Exception e) {
            AcLogUtil.e(TAG, "convertToSQLCipheredDB: Failed to query primaryToken", e);
        }
        return null;
    }

    // Stores the string "1" under LOGIN_STATE_HASH_KEY. A failure is only logged, so the
    // conversion or migration that called this carries on.
    private static void saveLoginStateHash(Context context) {
        try {
            AcOpenCoreShareUtil.saveValue(context, "" + 1, AcBaseConstants.AcSettingConstants.LOGIN_STATE_HASH_KEY);
            AcLogUtil.i(TAG, "RemoveAuthTokenMigration: Saved login state hash: " + 1);
        } catch (Exception e) {
            AcLogUtil.e(TAG, "RemoveAuthTokenMigration: Failed to save login state hash", e);
        }
    }

    // A row in sqlite_master with type 'table' and the given name means the table exists; any
    // query error counts as absent.
    private static boolean tableExists(SQLiteDatabase db, String tableName) {
        try (Cursor cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name=?", new String[]{tableName})) {
            return cursor != null && cursor.moveToFirst();
        } catch (Exception e) {
            AcLogUtil.e(TAG, "convertToSQLCipheredDB: Failed to check table existence: " + tableName, e);
            return false;
        }
    }

    // Moves the trace-chain rows into a table keyed by an integer id, the table that the onOpen
    // trigger then limits to 30 rows. The steps are create, copy, drop: the old table is dropped
    // only after its traceId and chainContent values are copied, and its rows' id is not carried
    // over.
    private static class TokenMigrateRoom extends Migration {

        public TokenMigrateRoom(int startVersion, int endVersion) {
            super(startVersion, endVersion);
        }

        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {

            String creatTableSQL = "CREATE TABLE IF NOT EXISTS `ac_open_trace_chain_tb_new` (" +
                    "`traceId` TEXT NOT NULL," +
                    "`chainContent` TEXT NOT NULL, " +
                    "`id` INTEGER PRIMARY KEY NOT NULL DEFAULT 0)";
            String backupTableSQL = "INSERT INTO ac_open_trace_chain_tb_new(traceId, chainContent) SELECT traceId, chainContent FROM ac_open_trace_chain_tb";
            String dropTableSQL = "DROP TABLE IF EXISTS `ac_open_trace_chain_tb`";
            database.execSQL(creatTableSQL);
            database.execSQL(backupTableSQL);
            database.execSQL(dropTableSQL);
        }
    }

    // Handles the upgrade from version 2 to 3 by removing the auth-token table and copying
    // identity data out of the database. The application context is kept so the stored migration
    // does not hold the context passed to getInstance.
    private static class RemoveAuthTokenMigration extends Migration {

        private final Context appContext;

        public RemoveAuthTokenMigration(int startVersion, int endVersion, Context appContext) {
            super(startVersion, endVersion);
            this.appContext = appContext.getApplicationContext();
        }

        /**
         * Each query helper catches its own errors, such as a missing table, and returns null, so
         * a failed lookup leads migrate to skip that step instead of throwing.
         */
        private String queryIdToken(SupportSQLiteDatabase database) {
            try (Cursor cursor = database.query("SELECT idToken FROM ac_open_account_token_tb LIMIT 1")) {
                if (cursor != null && cursor.moveToFirst()) {
                    return getStringColumn(cursor, "idToken", "RemoveAuthTokenMigration: Failed to get string from cursor");
                }
            } catch (Exception e) {
                AcLogUtil.e(TAG, "RemoveAuthTokenMigration: Failed to query idToken", e);
            }
            return null;
        }

        private String queryOpenId(SupportSQLiteDatabase database) {
            try (Cursor cursor = database.query("SELECT openId FROM ac_open_device_info_tb LIMIT 1")) {
                if (cursor != null && cursor.moveToFirst()) {
                    return getStringColumn(cursor, "openId", "RemoveAuthTokenMigration: Failed to get string from cursor");
                }
            } catch (Exception e) {
                AcLogUtil.e(TAG, "RemoveAuthTokenMigration: Failed to query openId", e);
            }
            return null;
        }

        private String queryPrimaryTokenFromUserTable(SupportSQLiteDatabase database) {
            try (Cursor cursor = database.query("SELECT primaryToken FROM user_tb WHERE alive = '1' LIMIT 1")) {
                if (cursor != null && cursor.moveToFirst()) {
                    return getStringColumn(cursor, "primaryToken", "RemoveAuthTokenMigration: Failed to get string from cursor");
                }
            } catch (Exception e) {
                AcLogUtil.e(TAG, "RemoveAuthTokenMigration: Failed to query primaryToken", e);
            }
            return null;
        }

        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            // The drop runs before and outside the try, so the table is removed whatever happens
            // to the data copy that follows.
            database.execSQL("DROP TABLE IF EXISTS `ac_open_auth_token_tb`");
            try {
                // Without a non-empty openId the method returns here, so no token markers are
                // written even if tokens exist.
                String openId = queryOpenId(database);
                if (openId == null || openId.isEmpty()) {
                    AcLogUtil.i(TAG, "RemoveAuthTokenMigration: No openId found, skip migration");
                    return;
                }
                AcOpenCoreShareUtil.saveValue(appContext, openId, "X-Sys-DUID");
                AcLogUtil.i(TAG, "RemoveAuthTokenMigration: Saved openId to file as duid: " + openId);

                // An idToken takes precedence. It sets the login flag and stores
                // idToken.hashCode() as a decimal string, skipped when the hash is 0. Otherwise a
                // live primaryToken from user_tb sets only the login flag.
                String idToken = queryIdToken(database);
                if (idToken != null && !idToken.isEmpty()) {
                    saveLoginStateHash(appContext);
                    String tokenHash = String.valueOf(idToken.hashCode());
                    if (!"0".equals(tokenHash)) {
                        AcOpenCoreShareUtil.saveValue(appContext, tokenHash, AcBaseConstants.AcSettingConstants.TOKEN_HASH_KEY);
                        AcLogUtil.i(TAG, "RemoveAuthTokenMigration: Saved token hash: " + tokenHash);
                    }
                    return;
                } else {
                    String primaryToken = queryPrimaryTokenFromUserTable(database);
                    if (primaryToken != null && !primaryToken.isEmpty()) {
                        AcLogUtil.i(TAG, "RemoveAuthTokenMigration: No account token, use old primaryToken for hash");
                        saveLoginStateHash(appContext);
                        return;
                    } else {
                        AcLogUtil.i(TAG, "RemoveAuthTokenMigration: No account token and no primary token, skip token-related migration");
                    }
                }
            } catch (Exception e) {
                AcLogUtil.e(TAG, "RemoveAuthTokenMigration: Failed to migrate data to file", e);
            }

            // Reached only when neither token was found or the copy threw; every successful copy
            // path returns earlier.
            AcLogUtil.i(TAG, "RemoveAuthTokenMigration: Dropped ac_open_auth_token_tb table");
        }
    }
}
