/*
 * Picks the counter once, at construction: the database-seeded in-memory RecordCountHelper in the
 * main process, and the DbAdapter-forwarding RecordCountHelperProvider in any other process.
 */
package com.oplus.nearx.track.internal.record;

import com.oplus.nearx.track.internal.utils.ProcessUtil;
import com.oplus.nearx.track.internal.storage.db.app.track.dao.TrackEventDao;

/**
 * 根据运行环境选择 Record 计数的实现
 */
public class RecordCountManager {
    private IRecordCount recordCounter;

    public RecordCountManager(TrackEventDao trackEventDao) {
        if (ProcessUtil.INSTANCE.isMainProcess()) {
            recordCounter = new RecordCountHelper(trackEventDao);
        } else {
            recordCounter = new RecordCountHelperProvider();
        }
    }

    public IRecordCount getRecordCounter() {
        return recordCounter;
    }
}
