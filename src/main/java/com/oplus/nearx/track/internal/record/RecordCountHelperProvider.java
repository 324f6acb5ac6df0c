/*
 * Counts records by forwarding every call, with all its arguments, to the DbAdapter singleton
 * instead of keeping any count in this object.
 */
package com.oplus.nearx.track.internal.record;

import com.oplus.nearx.track.internal.storage.data.adapter.DbAdapter;

/**
 * 通过 DbAdapter 实现的 Record 计数类
 */
public class RecordCountHelperProvider implements IRecordCount {
    /**
     * 累加计数，返回当前已加的值
     */
    @Override
    public int accumulate(long timeStamp, int dataType, int uploadType, int count) {
        return DbAdapter.getInstance().insertRecord(timeStamp, dataType, uploadType, count);
    }

    @Override
    public void reset(long timeStamp, int dataType, int uploadType) {
        // A reset is passed on as an upload record for the same timestamp, data type and upload
        // type.
        DbAdapter.getInstance().insertUploadRecord(timeStamp, dataType, uploadType);
    }
}
