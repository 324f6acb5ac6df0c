/*
 * Wraps another stat channel: creating, serializing, uploading and file loading all forward to the
 * delegate, while this object keeps its own name and config through the base class. Every counter
 * from the monitor interface returns zero whatever the delegate has done.
 */
package com.jalrovik.stat;

import com.jalrovik.stat.config.AbsChannelConfig;
import com.nearme.transaction.TransactionListener;

import java.io.File;
import java.util.Map;

/**
 * 针对通道进行监听代理
 */
class DefaultMonitorStatChannel<T> extends BaseStatChannel<T> implements IChannelMonitor {

    private BaseStatChannel<T> delegate;

    public DefaultMonitorStatChannel(String name, AbsChannelConfig config, BaseStatChannel<T> delegate) {
        super(name, config);
        this.delegate = delegate;
    }

    @Override
    public int getCachedCount() {
        return 0;
    }

    @Override
    public int getUploadingCount() {
        return 0;
    }

    @Override
    public int getUploadedCount() {
        return 0;
    }

    @Override
    public int getFailedCount() {
        return 0;
    }

    @Override
    public int getDroppedCount() {
        return 0;
    }

    @Override
    public int getRetryCount() {
        return 0;
    }

    @Override
    protected T createStatData(String str, String str2, String str3, long time, Map<String, String> params) {
        // All arguments pass through unchanged, and the delegate alone builds the data object.
        return delegate.createStatData(str, str2, str3, time, params);
    }

    @Override
    protected String serialize(T data) {
        return delegate.serialize(data);
    }

    @Override
    protected void upload(T data, TransactionListener<Boolean> transactionListener) {
        delegate.upload(data, transactionListener);
    }

    @Override
    protected void loadFile(String filePath, TransactionListener<File> transactionListener) {
        delegate.loadFile(filePath, transactionListener);
    }
}
