/*
 * Keeps table names in a synchronized set. init replaces the whole set and marks it ready, then
 * add and remove keep it current. Null names are ignored on every path.
 */
package com.platform.usercenter.support.dbwrapper.util;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/** Names of the tables of one database, read once from sqlite_master and then kept up to date. */
public class DBTableNameCache {

    /** True once {@link #init(String[])} ran. */
    public boolean mInit;

    private final Set<String> mTableNames = Collections.synchronizedSet(new HashSet<String>());

    public void init(String[] tableNames) {
        // Clearing first makes a second init replace the names rather than merge them. A null
        // array leaves the cache empty but still marked ready.
        mTableNames.clear();
        if (tableNames != null) {
            for (String name : tableNames) {
                if (name != null) {
                    mTableNames.add(name);
                }
            }
        }
        mInit = true;
    }

    public boolean isTableInCache(String table) {
        return table != null && mTableNames.contains(table);
    }

    public void addTableNameCache(String table) {
        if (table != null) {
            mTableNames.add(table);
        }
    }

    public void removeTableNameCache(String table) {
        if (table != null) {
            mTableNames.remove(table);
        }
    }

    public String[] getAllTableNames() {
        // Returns a snapshot copy taken under the set's lock, so later adds and removes do not
        // show in it.
        synchronized (mTableNames) {
            return mTableNames.toArray(new String[0]);
        }
    }
}
