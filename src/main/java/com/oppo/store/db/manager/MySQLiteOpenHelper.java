/*
 * Opens the app's greenDAO database, named store_db, through one shared helper. A new database
 * gets every table from the parent's onCreate. A downgrade drops and recreates all tables, so all
 * data is lost. An upgrade passes the version range to a migration listener, which is a
 * DBMigration by default.
 */
package com.oppo.store.db.manager;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.heytap.store.platform.tools.LogUtils;
import com.oppo.store.db.entity.dao.DaoMaster;

import org.greenrobot.greendao.database.Database;

public class MySQLiteOpenHelper extends DaoMaster.OpenHelper {
    private static final String TAG = "MySQLiteOpenHelper";
    private static final String DATABASE_NAME = "store_db";
    private static MySQLiteOpenHelper instance;
    private OnExecuteMigrationListener migrationListener;

    protected MySQLiteOpenHelper(Context context, SQLiteDatabase.CursorFactory cursorFactory) {
        super(context, DATABASE_NAME, cursorFactory);
    }

    /**
     * Double-checked lock, so only one helper is built; the context of the first call is kept and
     * later ones are ignored.
     */
    public static MySQLiteOpenHelper getInstance(Context context) {
        if(instance == null) {
            synchronized (MySQLiteOpenHelper.class) {
                if(instance == null) {
                    instance = new MySQLiteOpenHelper(context, null);
                }
            }
        }

        return instance;
    }

    @Override
    public void onCreate(Database db) {
        super.onCreate(db);
        LogUtils.INSTANCE.trace(TAG, "onCreate");
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        LogUtils.INSTANCE.print(TAG, "Downgrade from version " + oldVersion + " to " + newVersion);
        // wrap adapts the platform SQLiteDatabase to greenDAO's Database type, which dropAllTables
        // and createAllTables take.
        DaoMaster.dropAllTables(wrap(db), true);
        DaoMaster.createAllTables(wrap(db), false);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        LogUtils.INSTANCE.print(TAG, "Upgrade from version " + oldVersion + " to " + newVersion);
        // Builds the listener lazily, on the first upgrade only.
        if (migrationListener == null) {
            migrationListener = new DBMigration();
        }
        if (migrationListener != null) {
            migrationListener.executeMigrations(db, oldVersion, newVersion);
        }
    }

    public interface OnExecuteMigrationListener {
        void executeMigrations(Database db, int oldVersion, int newVersion);
    }
}
