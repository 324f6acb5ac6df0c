/*
 * Provider-side adapter that sends every request to the InternalAutoTrackAPI singleton. The event
 * DAO comes from its auto-track database manager, the upload object from its upload manager, and
 * flushes go to asyncFlushAll.
 */
package com.oplus.nearx.track.autoevent.internal.storage.db.app.autotrack.dao;

import com.oplus.nearx.track.autoevent.internal.api.InternalAutoTrackAPI;
import com.oplus.nearx.track.internal.storage.db.app.track.dao.BaseEventDaoProvider;
import com.oplus.nearx.track.internal.storage.db.app.track.dao.TrackEventDao;
import com.oplus.nearx.track.internal.upload.ITrackUpload;

import org.jetbrains.annotations.NotNull;

public class AutoTrackEventProvider extends BaseEventDaoProvider {

    @Override
    @NotNull
    public TrackEventDao getTrackEventDao(long appID) {
        // None of the three overrides reads appID, so all app ids share one DAO, one uploader and
        // one flush.
        return InternalAutoTrackAPI.getInstance().getAutoTrackDbManager().getTrackEventDao();
    }

    @Override
    @NotNull
    public ITrackUpload getTrackUpload(long appID) {
        return InternalAutoTrackAPI.getInstance().getAutoTrackUploadManager();
    }

    @Override
    public void flush(long appID) {
        InternalAutoTrackAPI.getInstance().asyncFlushAll();
    }
}
