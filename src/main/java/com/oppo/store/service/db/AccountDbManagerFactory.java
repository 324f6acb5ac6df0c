/*
 * Supplies the SQLite helper behind the account database's entity manager. The constructor hands
 * its string to the base factory and keeps a copy, and buildHelper wraps the process-wide
 * AccountSQLiteHelperImpl.
 */
package com.oppo.store.service.db;

import android.content.Context;

import com.nearme.dbwrapper.core.EntityManagerFactory;
import com.nearme.dbwrapper.core.NearmeSqlLiteOpenHelper;
import com.oppo.store.service.annotation.Keep;

@Keep
public class AccountDbManagerFactory extends EntityManagerFactory {
    public static final String DATABASE_NAME = "usercenter";
    public static int DATABASE_VERSION = 12;
    private final String mDbName;
    private AccountSQLiteHelperImpl mAccountSQLiteHelper;
    private NearmeSqlLiteOpenHelper mSqlLiteOpenHelper;

    public AccountDbManagerFactory(Context context, String version) {
        super(context, version);
        mDbName = version;
    }

    @Override
    public NearmeSqlLiteOpenHelper buildHelper(Context context, String dbName) {
        if (mSqlLiteOpenHelper == null) {
            mAccountSQLiteHelper = AccountSQLiteHelperImpl.getSingleton(context);
            mSqlLiteOpenHelper = new NearmeSqlLiteOpenHelper(mAccountSQLiteHelper);
        }
        return mSqlLiteOpenHelper;
    }
}
