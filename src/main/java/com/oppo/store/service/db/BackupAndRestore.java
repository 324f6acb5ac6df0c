/*
 * Turns backed-up account and login entities into INSERT statements and replays them into a
 * database in one transaction. BackUpEntity is read from JSON with Gson. restoreRecord builds the
 * account statements and then the login statements, and runs the account ones first. Rows missing
 * an account name are left out, and account rows are also left out when they lack an auth token.
 */
package com.oppo.store.service.db;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.oppo.store.service.annotation.Keep;
import com.oppo.store.service.db.model.DBAccountEntity;
import com.oppo.store.service.db.model.DBLoginEntity;
import com.oppo.store.service.utils.Lists;
import com.oppo.store.service.utils.Utilities;
import com.oppo.store.util.LogUtil;

import java.util.List;
import java.util.Locale;

public class BackupAndRestore {
    /**
     * Column names for the account insert, in the same order as the value arguments passed to the
     * template.
     */
    private final String[] DBACCOUNT_PROJECTION = new String[]{"ssoid", "accountName", "nearmeName",
            "keBi", "authToken", "autoTokenExpirationTime", "isDefault", "boundMobile", "boundEmail",
            "isNeed2Bind", "isNameModified", "showUserName"};

    private final String[] DBLOGIN_PROJECTION = new String[]{"accountName", "loginPackageName",
            "loginAppCode"};

    private List<String> toInsertSqlAccount(List<DBAccountEntity> pojo) {
        List<String> list = Lists.newArrayList();
        if (pojo == null || pojo.isEmpty()) {
            return list;
        }
        // Formats in two passes. This first pass fills in the table and column names and turns
        // each %%s, %%f or %%d into %s, %f or %d, which the loop then fills with one row's values.
        String templete = String.format("INSERT INTO %s(%s,%s, %s,%s, %s, %s, %s, %s, %s, %s, %s, %s) "
                        + "VALUES(%%s,%%s, %%s,%%f,%%s,%%d, %%d,%%s,%%s,%%d,%%s,%%s)", DBAccountEntity.class.getSimpleName(),
                DBACCOUNT_PROJECTION[0],
                DBACCOUNT_PROJECTION[1],
                DBACCOUNT_PROJECTION[2],
                DBACCOUNT_PROJECTION[3],
                DBACCOUNT_PROJECTION[4],
                DBACCOUNT_PROJECTION[5],
                DBACCOUNT_PROJECTION[6],
                DBACCOUNT_PROJECTION[7],
                DBACCOUNT_PROJECTION[8],
                DBACCOUNT_PROJECTION[9],
                DBACCOUNT_PROJECTION[10],
                DBACCOUNT_PROJECTION[11]);
        for (DBAccountEntity p : pojo) {
            String accName = p.accountName;
            String token = p.authToken;
            // Skips an account without a name or a token, so such rows never reach the restored
            // table.
            if (TextUtils.isEmpty(accName) || TextUtils.isEmpty(token)) {
                continue;
            }
            try {
                // Locale.US keeps %f using a dot as the decimal mark. Under a comma locale, a
                // value like 1.5 would otherwise become "1,5" and break the statement.
                String sql = String.format(Locale.US, templete, value(p.ssoid),
                        value(p.accountName), value(p.nearmeName), value(p.keBi), value(p.authToken),
                        value(p.autoTokenExpirationTime), value(p.isDefault), value(p.boundMobile),
                        value(p.boundEmail), value(p.isNeed2Bind), value(p.isNameModified),
                        value(p.showUserName));
                if (!TextUtils.isEmpty(sql)) {
                    list.add(sql);
                }
            } catch (Exception e) {
                // A row whose values do not match the template's format types is skipped, and the
                // remaining rows are still converted.
                e.printStackTrace();
            }
        }
        return list;

    }

    private List<String> toInsertSqlLogin(List<DBLoginEntity> pojo) {
        List<String> list = Lists.newArrayList();
        if (pojo == null || pojo.isEmpty()) {
            return list;
        }
        String templete = String
                .format("INSERT INTO %s(%s, %s,%s)" + " VALUES(%%s, %%s, %%s)",
                        DBLoginEntity.class
                                .getSimpleName(),
                        DBLOGIN_PROJECTION[0],
                        DBLOGIN_PROJECTION[1],
                        DBLOGIN_PROJECTION[2]);
        for (DBLoginEntity p : pojo) {
            String accName = p.accountName;
            // Login rows need only an account name. An empty one skips the row.
            if (TextUtils.isEmpty(accName)) {
                continue;
            }
            String sql = String.format(Locale.US, templete, value(p.accountName),
                    value(p.loginPackageName), value(p.loginAppCode));
            if (!TextUtils.isEmpty(sql)) {
                list.add(sql);
            }
        }
        return list;
    }

    /**
     * These overloads give the templates one short name for the Utilities conversions of each
     * field type.
     */
    public static String value(String str) {
        return Utilities.value(str);
    }

    public static int value(boolean b) {
        return Utilities.value(b);
    }

    public static float value(float f) {
        return Utilities.value(f);
    }

    public static long value(long l) {
        return Utilities.value(l);
    }

    public void restoreRecord(SQLiteDatabase db, int version, BackUpEntity entity) {
        if (entity == null) {
            return;
        }
        // Returns without touching the database when there are no accounts. Login rows are
        // therefore never restored on their own.
        if (Utilities.isNullOrEmpty(entity.accountEntities)) {
            return;
        }

        List<String> sqlAccountList = toInsertSqlAccount(entity.accountEntities);
        List<String> sqlLoginList = toInsertSqlLogin(entity.loginEntities);

        // Also returns when every account row was filtered out, even if login statements were
        // built.
        if (sqlAccountList.isEmpty()) {
            return;
        }
        db.beginTransaction();
        try {
            for (String sql : sqlAccountList) {
                db.execSQL(sql);
            }
            for (String sql : sqlLoginList) {
                db.execSQL(sql);
            }
            // Reached only if every statement succeeds. If a statement throws SQLiteException,
            // endTransaction rolls back all inserts, including the accounts already executed.
            db.setTransactionSuccessful();
        } catch (SQLiteException se) {
            se.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    @Keep
    public static class BackUpEntity {
        /**
         * Gson fills these lists by field name from the JSON, and either may be absent and stay
         * null.
         */
        List<DBAccountEntity> accountEntities;
        List<DBLoginEntity> loginEntities;

        /**
         * Returns null for malformed JSON after logging the error. Callers such as restoreRecord
         * treat null as nothing to restore.
         */
        public static BackUpEntity fromJson(String json) {
            BackUpEntity entity = null;
            try {
                entity = new Gson().fromJson(json, BackUpEntity.class);
            } catch (JsonSyntaxException e) {
                LogUtil.e("err", "catch exception = " + e.getMessage());
            }
            return entity;
        }
    }

}
