// Stand-in for the NearMe dbwrapper SDK (com.nearme.dbwrapper, not served): builds the entity managers of one
// database; subclasses give the open helper.
package com.nearme.dbwrapper.core;

import android.content.Context;

public abstract class EntityManagerFactory {
    private final Context mContext;
    private final String mDbName;

    public EntityManagerFactory(Context context, String dbName) {
        mContext = context;
        mDbName = dbName;
    }

    public abstract NearmeSqlLiteOpenHelper buildHelper(Context context, String dbName);

    public EntityManager createEntityManager() {
        return new EntityManager(buildHelper(mContext, mDbName));
    }
}
