/*
 * Tunes the upload threshold held in LogReportContext: a successful upload raises the maximum
 * cache size by one up to 32, and an overflow halves it but never below 1.
 */
package com.platform.account.webview.logreport.upload.limit;

import com.platform.account.webview.logreport.LogReportContext;
import com.platform.account.webview.util.AccountLogUtil;

/**
 * @Description 默认上传时机的实现
 */
public class DefaultLogUploadLimit implements ILogUploadLimit {

    private final static String TAG = "DefaultLogUploadLimit";

    private final static int MAX_LIMIT = 32;
    private final static int MIN_LIMIT = 1;

    @Override
    public void setNextLimitOnSuccess() {
        int maxCacheSize = LogReportContext.getMaxCacheSize();
        // Grows by one only while the result stays within 32, so 31 becomes 32 and 32 stays 32.
        int nextLimit = (maxCacheSize + 1) > MAX_LIMIT ? maxCacheSize : maxCacheSize + 1;
        AccountLogUtil.info(TAG, "setNextLimitOnSuccess, nextLimit = " + nextLimit);
        LogReportContext.setMaxCacheSize(nextLimit);
    }

    @Override
    public void setNextLimitOnExceed() {
        int maxCacheSize = LogReportContext.getMaxCacheSize();
        // Integer halving: 9 becomes 4, 3 becomes 1, and 1 stays 1 because 0 would fall below the
        // minimum.
        int nextLimit = (maxCacheSize / 2) < MIN_LIMIT ? maxCacheSize : (maxCacheSize / 2);
        AccountLogUtil.info(TAG, "setNextLimitOnExceed, nextLimit = " + nextLimit);
        LogReportContext.setMaxCacheSize(nextLimit);
    }
}
