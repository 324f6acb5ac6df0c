/*
 * Builds the auto-track storage layer for one app id. The constructor picks one of two DAO pairs
 * based on getEnableUploadProcess(): classes that work on the base class's database, or provider
 * classes built from an app id and Context. The chosen pair is kept and returned unchanged by the
 * getters. The database name and version come from the constants here.
 */
package com.oplus.nearx.track.autoevent.internal.storage.db;

import com.oplus.nearx.track.autoevent.internal.storage.db.app.autobalance.dao.AutoBalanceEventDaoImpl;
import com.oplus.nearx.track.autoevent.internal.storage.db.app.autobalance.dao.AutoBalanceEventDaoProviderImpl;
import com.oplus.nearx.track.autoevent.internal.storage.db.app.autotrack.dao.AutoTrackEventDaoImpl;
import com.oplus.nearx.track.autoevent.internal.storage.db.app.autotrack.dao.AutoTrackEventDaoProviderImpl;
import com.oplus.nearx.track.internal.common.content.GlobalConfigHelper;
import com.oplus.nearx.track.internal.storage.BaseTrackDbManager;
import com.oplus.nearx.track.internal.storage.db.app.balance.dao.BalanceEventDao;
import com.oplus.nearx.track.internal.storage.db.app.track.dao.TrackEventDao;

import org.jetbrains.annotations.NotNull;

public class AutoTrackDbManager extends BaseTrackDbManager {
    /**
     * Prefix passed to createDbName to form the name that getDbName returns.
     */
    private static String AUTO_TRACK_DB_PRE_NAME = "auto_track_sqlite";
    /**
     * Schema version reported by dbVersion(); it is a boxed Integer that is unboxed on return.
     */
    private static Integer AUTO_TRACK_DB_VERSION = 5;

    private TrackEventDao autoTrackEventDao;
    private BalanceEventDao autoBalanceEventDao;

    public AutoTrackDbManager(long appID) {
        super(appID);
        // If upload processing is enabled here, both DAOs work on the base class's database (the
        // event DAO also gets the database file). Otherwise both are provider-based DAOs, and
        // neither uses the local database.
        if (getEnableUploadProcess()) {
            autoTrackEventDao = new AutoTrackEventDaoImpl(appID, getDatabase(), getDatabaseFile());
            autoBalanceEventDao = new AutoBalanceEventDaoImpl(appID, getDatabase());
        } else {
            autoTrackEventDao = new AutoTrackEventDaoProviderImpl(appID, GlobalConfigHelper.d);
            autoBalanceEventDao = new AutoBalanceEventDaoProviderImpl(appID, GlobalConfigHelper.d);
        }
    }

    @Override
    public int dbVersion() {
        return AUTO_TRACK_DB_VERSION;
    }

    @NotNull
    @Override
    public BalanceEventDao getBalanceEventDao() {
        return autoBalanceEventDao;
    }

    @NotNull
    @Override
    public String getDbName() {
        return createDbName(AUTO_TRACK_DB_PRE_NAME);
    }

    @NotNull
    @Override
    public TrackEventDao getTrackEventDao() {
        return autoTrackEventDao;
    }
}
