/*
 * Local-database event DAO for auto tracking that reuses BaseEventDaoImpl and changes only
 * deletion. Removal goes to deleteDataForDataType with DataType.AUTO, a fixed size and a fixed
 * list of entity tables.
 */
package com.oplus.nearx.track.autoevent.internal.storage.db.app.autotrack.dao;

import com.heytap.baselib.database.TapDatabase;
import com.oplus.nearx.track.internal.common.DataType;
import com.oplus.nearx.track.internal.storage.db.app.track.dao.BaseEventDaoImpl;
import com.oplus.nearx.track.internal.storage.db.app.track.entity.ITrackEvent;
import com.oplus.nearx.track.internal.storage.db.app.track.entity.TrackEventAllNet;
import com.oplus.nearx.track.internal.storage.db.app.track.entity.TrackEventHashAllNet;
import com.oplus.nearx.track.internal.storage.db.app.track.entity.TrackEventHashWifi;
import com.oplus.nearx.track.internal.storage.db.app.track.entity.TrackEventRealTime;
import com.oplus.nearx.track.internal.storage.db.app.track.entity.TrackEventWifi;

import java.io.File;
import java.util.List;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

public class AutoTrackEventDaoImpl extends BaseEventDaoImpl {

    /**
     * Entity classes whose tables are handed to deleteDataForDataType. It is a raw List of five
     * classes, built once and shared by every instance.
     */
    private static final List DELETE_TABLES = CollectionsKt.listOf(new Class[]{
            TrackEventHashWifi.class, TrackEventHashAllNet.class,
            TrackEventWifi.class, TrackEventAllNet.class,
            TrackEventRealTime.class
    });

    /**
     * First argument to deleteDataForDataType, passed along with the event list on every delete
     * call.
     */
    private static final int DELETE_SIZE = 100;

    public AutoTrackEventDaoImpl(long appID, @NotNull TapDatabase db, @NotNull File databaseFile) {
        super(appID, db, databaseFile);
    }


    @Override
    public int deleteEventFromTables(@NotNull List<? extends ITrackEvent> eventList) {
        // Returns whatever count the base helper reports.
        return deleteDataForDataType(DELETE_SIZE, eventList, DataType.AUTO, DELETE_TABLES);
    }


}
