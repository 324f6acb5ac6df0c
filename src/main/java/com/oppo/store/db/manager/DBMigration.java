/*
 * Runs the schema steps for a database upgrade, keyed by integer version and applied in ascending
 * key order. MySQLiteOpenHelper's onUpgrade passes the old and new versions to executeMigrations,
 * which picks every key k with oldVersion <= k < newVersion and calls that step's migrate. The key
 * decides when a step runs, not the number in its class name. A static flag shared between the
 * V9Migration and V10Migration steps keeps the web cookie store from being cleared twice in one
 * process.
 */
package com.oppo.store.db.manager;

import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.heytap.store.platform.tools.LogUtils;
import com.oppo.store.ContextGetter;
import com.oppo.store.db.entity.dao.ConfigBeanDao;
import com.oppo.store.db.entity.dao.DaoMaster;
import com.oppo.store.db.entity.dao.EventSwitchDao;
import com.oppo.store.db.entity.dao.GlobalNotificationDataEntityDao;

import java.util.SortedMap;
import java.util.TreeMap;

import org.greenrobot.greendao.database.Database;

/**
 * Handles the actual database migrations not handled by {@link MySQLiteOpenHelper}.
 * Uses SortedMap so that it executes the migrations in order.
 */
public class DBMigration implements MySQLiteOpenHelper.OnExecuteMigrationListener {
    /**
     * TreeMap keeps the keys sorted, so subMap and iteration yield steps in ascending version
     * order.
     */
    private static final SortedMap<Integer, Migration> migrations;

    /**
     * Static, so it lasts for the whole process and starts false; only the V9Migration step sets
     * it.
     */
    private static boolean cookieCleared = false;
    static {
        migrations = new TreeMap<>();
        migrations.put(1,new V3Migration());
        migrations.put(2,new V4Migration());
        migrations.put(3,new V5Migration());
        migrations.put(4,new V6Migration());
        migrations.put(5,new V7Migration());
        migrations.put(6,new V8Migration());
        migrations.put(7,new V9Migration());
        migrations.put(8,new V10Migration());
        // Keys 9 and 10 have no entry, so an upgrade whose range covers only those keys runs
        // nothing.
        migrations.put(11,new V12Migration());
    }

    static boolean isCookieCleared() {
        return cookieCleared;
    }

    static void setCookieCleared(boolean cookieCleared) {
        DBMigration.cookieCleared = cookieCleared;
    }

    @Override
    public void executeMigrations(Database db, int oldVersion, int newVersion) {
        // subMap is half-open: the old version is included and the new version is excluded.
        // Example: old 7, new 12 gives keys 7, 8 and 11, which run V9Migration, V10Migration and
        // V12Migration. Equal versions give an empty range.
        Integer[] versions = migrations.subMap(oldVersion,newVersion).keySet().toArray(new Integer[]{});
        for (Integer version : versions) {
            LogUtils.INSTANCE.log("executeMigrations","version: " + version);
            // get cannot return null here, because every version came from the map's own key set.
            migrations.get(version).migrate(db);
        }
    }

    interface Migration {
        void migrate(Database database);
    }

    /**
     * Drops every table and recreates it empty, so all stored rows are lost.
     */
    private static class V2Migration implements Migration {
        @Override
        public void migrate(Database database) {
            LogUtils.INSTANCE.trace(DBMigration.class.getSimpleName(), "V2Migration");
            DaoMaster.dropAllTables(database, true);
            DaoMaster.createAllTables(database, false);
        }
    }

    /**
     * Makes no change to the database; the same holds for the next four steps.
     */
    private static class V3Migration implements Migration {
        @Override
        public void migrate(Database database) {

        }
    }

    private static class V4Migration implements Migration {
        @Override
        public void migrate(Database database) {

        }
    }

    private static class V5Migration implements Migration {
        @Override
        public void migrate(Database database) {

        }
    }

    private static class V6Migration implements Migration {
        @Override
        public void migrate(Database database) {
        }
    }

    private static class V7Migration implements Migration {
        @Override
        public void migrate(Database database) {

        }
    }

    private static class V8Migration implements Migration {
        @Override
        public void migrate(Database database) {
            // Passing true creates the table only if it is missing, so a repeated run does not
            // fail.
            EventSwitchDao.createTable(database, true);
        }
    }

    private static class V9Migration implements Migration {
        @Override
        public void migrate(Database database) {
            GlobalNotificationDataEntityDao.createTable(database, true);
            Log.i(DBMigration.class.getSimpleName(),
                    "\u6e05\u9664\u8001\u7248\u672c\u7684cookie,\u76ee\u7684\u662f\u53bb\u6389session");
            // CookieSyncManager must be created before its getInstance is called; sync then writes
            // the cleared cookie store out.
            CookieSyncManager.createInstance(ContextGetter.getContext());
            CookieManager.getInstance().removeAllCookie();
            CookieSyncManager.getInstance().sync();
            // Tells the V10Migration step, when it runs later in the same upgrade, that the
            // cookies are already gone.
            setCookieCleared(true);
        }
    }

    private static class V10Migration implements Migration {
        @Override
        public void migrate(Database database) {
            // Clears cookies only when the V9Migration step has not done so in this process, as
            // when the upgrade starts at key 8.
            if (!isCookieCleared()) {
                Log.i(DBMigration.class.getSimpleName(),
                        "\u6e05\u9664\u8001\u7248\u672c\u7684cookie,\u76ee\u7684\u662f\u53bb\u6389session");
                CookieSyncManager.createInstance(ContextGetter.getContext());
                CookieManager.getInstance().removeAllCookie();
                CookieSyncManager.getInstance().sync();
            }
        }
    }

    private static class V12Migration implements Migration {
        @Override
        public void migrate(Database database) {
            LogUtils.INSTANCE.info("configSDK", "V11Migration: run!!");
            // Creates the table only if it does not exist yet.
            ConfigBeanDao.createTable(database, true);
        }
    }
}
