/*
 * Record manager for auto-tracked events that hands its app id, event DAO, remote config and
 * balance manager to the base class and labels its records as DataType.AUTO.
 */
package com.oplus.nearx.track.autoevent.internal.record;

import com.oplus.nearx.track.autoevent.internal.api.InternalAutoTrackAPI;
import com.oplus.nearx.track.internal.balance.TrackBalanceManager;
import com.oplus.nearx.track.internal.common.DataType;
import com.oplus.nearx.track.internal.record.BaseRecordManager;
import com.oplus.nearx.track.internal.remoteconfig.IRemoteConfig;
import com.oplus.nearx.track.internal.storage.db.app.track.dao.TrackEventDao;

import org.jetbrains.annotations.NotNull;

public class AutoTrackRecordManager extends BaseRecordManager {
    public AutoTrackRecordManager(long appID, @NotNull TrackEventDao autoTrackEventDao, @NotNull IRemoteConfig autoTrackRemoteConfig, @NotNull TrackBalanceManager autoBalanceManager) {
        super(appID, autoTrackEventDao, autoTrackRemoteConfig, autoBalanceManager);
    }

    @Override
    protected void flushAfterUpdateEventCacheStatus() {
        // Base-class hook named for the point after event cache status is updated; here it only
        // passes the flush on to the auto-track API singleton's asyncFlushAll.
        InternalAutoTrackAPI.getInstance().asyncFlushAll();
    }

    @NotNull
    @Override
    public DataType getDataType() {
        return DataType.AUTO;
    }
}
