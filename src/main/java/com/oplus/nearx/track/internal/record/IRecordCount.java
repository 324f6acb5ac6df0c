package com.oplus.nearx.track.internal.record;

/**
 * 埋点事件入库，记录的组件接口定義
 */
public interface IRecordCount {
    /**
     * 计数
     */
    int accumulate(long timeStamp, int dataType, int uploadType, int count);

    /**
     * 置零
     */
    void reset(long timeStamp, int dataType, int uploadType);
}
