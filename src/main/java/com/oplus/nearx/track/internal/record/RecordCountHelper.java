/*
 * Keeps running counts of stored tracking events in memory, with one AtomicInteger for each pair
 * of data type (tech or biz) and upload type (timing or hash). The first time accumulate sees a
 * bucket, it seeds the bucket from the database by adding the event counts of its all-network and
 * wifi tables. After that, the bucket grows by the given count with no further queries. reset
 * zeroes one bucket.
 */
package com.oplus.nearx.track.internal.record;

import com.oplus.nearx.track.internal.common.DataType;
import com.oplus.nearx.track.internal.common.UploadType;
import com.oplus.nearx.track.internal.storage.db.app.track.dao.TrackEventDao;
import com.oplus.nearx.track.internal.storage.db.app.track.entity.TrackEventAllNet;
import com.oplus.nearx.track.internal.storage.db.app.track.entity.TrackEventHashAllNet;
import com.oplus.nearx.track.internal.storage.db.app.track.entity.TrackEventHashWifi;
import com.oplus.nearx.track.internal.storage.db.app.track.entity.TrackEventWifi;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 插入事件的流程中计数的实现类
 */
public class RecordCountHelper implements IRecordCount {
    /**
     * -1 marks a bucket not yet loaded from the database, keeping it apart from a loaded count of
     * zero.
     */
    private static final int UNSET = -1;
    private final TrackEventDao trackEventDao;
    private final AtomicInteger bizTimingCount = new AtomicInteger(UNSET);
    private final AtomicInteger techTimingCount = new AtomicInteger(UNSET);

    private final AtomicInteger bizHashCount = new AtomicInteger(UNSET);
    private final AtomicInteger techHashCount = new AtomicInteger(UNSET);

    public RecordCountHelper(TrackEventDao trackEventDao) {
        this.trackEventDao = trackEventDao;
    }


    /**
     * 累加计数，返回当前已加的值
     */
    @Override
    public int accumulate(long timeStamp, int dataType, int uploadType, int count) {
        // Any dataType other than TECH, including unknown values, is counted in the biz buckets.
        if (dataType == DataType.TECH.value()) {
            if (uploadType == UploadType.TIMING.value()) {
                // First use of a bucket: for example, 5 tech rows in the all-network table and 3
                // in the wifi table give 8, which is stored and returned without adding count. A
                // following call with count 1 returns 9.
                if (techTimingCount.get() == UNSET) {
                    int currCount = trackEventDao.queryEventCount(DataType.TECH.value(),
                            TrackEventAllNet.class) + trackEventDao.queryEventCount(DataType.TECH.value(), TrackEventWifi.class);
                    techTimingCount.set(currCount);
                    return currCount;
                } else {
                    return techTimingCount.addAndGet(count);
                }
            } else if (uploadType == UploadType.HASH.value()) {
                if (techHashCount.get() == UNSET) {
                    int currCount = trackEventDao.queryEventCount(DataType.TECH.value(),
                            TrackEventHashAllNet.class) + trackEventDao.queryEventCount(DataType.TECH.value(), TrackEventHashWifi.class);
                    techHashCount.set(currCount);
                    return currCount;
                } else {
                    return techHashCount.addAndGet(count);
                }
            }
        } else {
            if (uploadType == UploadType.TIMING.value()) {
                if (bizTimingCount.get() == UNSET) {
                    int currCount = trackEventDao.queryEventCount(DataType.BIZ.value(),
                            TrackEventAllNet.class) + trackEventDao.queryEventCount(DataType.BIZ.value(), TrackEventWifi.class);
                    bizTimingCount.set(currCount);
                    return currCount;
                } else {
                    return bizTimingCount.addAndGet(count);
                }
            } else if (uploadType == UploadType.HASH.value()) {
                if (bizHashCount.get() == UNSET) {
                    int currCount = trackEventDao.queryEventCount(DataType.BIZ.value(),
                            TrackEventHashAllNet.class) + trackEventDao.queryEventCount(DataType.BIZ.value(), TrackEventHashWifi.class);
                    bizHashCount.set(currCount);
                    return currCount;
                } else {
                    return bizHashCount.addAndGet(count);
                }
            }
        }
        // An upload type that is neither TIMING nor HASH touches no bucket and just returns count.
        return count;
    }

    /**
     * 计数归零
     */
    @Override
    public void reset(long timeStamp, int dataType, int uploadType) {
        // Buckets go to 0, not UNSET, so after a reset the database is not queried again and
        // counting restarts from zero. Other upload types are ignored, and timeStamp is unused
        // here.
        if (dataType == DataType.TECH.value()) {
            if (uploadType == UploadType.TIMING.value()) {
                techTimingCount.set(0);
            } else if (uploadType == UploadType.HASH.value()) {
                techHashCount.set(0);
            }
        } else {
            if (uploadType == UploadType.TIMING.value()) {
                bizTimingCount.set(0);
            } else if (uploadType == UploadType.HASH.value()) {
                bizHashCount.set(0);
            }
        }
    }
}
