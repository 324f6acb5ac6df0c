/*
 * Event DAO that works through a content Uri instead of a local database. BaseEventDaoProviderImpl
 * does the work with the app id and Context, and this subclass only supplies TrackEventContract's
 * auto-event content Uri.
 */
package com.oplus.nearx.track.autoevent.internal.storage.db.app.autotrack.dao;

import android.content.Context;
import android.net.Uri;

import com.oplus.nearx.track.internal.storage.db.app.track.dao.BaseEventDaoProviderImpl;
import com.oplus.nearx.track.internal.storage.db.interfaces.TrackEventContract;

import org.jetbrains.annotations.NotNull;

public class AutoTrackEventDaoProviderImpl extends BaseEventDaoProviderImpl {
    public AutoTrackEventDaoProviderImpl(long appID, @NotNull Context mContext) {
        super(appID, mContext);
    }

    @NotNull
    @Override
    public Uri getEventUri() {
        return TrackEventContract.Companion.getAutoEventContentUri();
    }
}
