package com.platform.account.webview.logreport.config;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.platform.account.webview.logreport.cache.ILogCache;
import com.platform.account.webview.logreport.strategy.ILogReportStrategy;
import com.platform.account.webview.logreport.strategy.reject.IRejectHandler;
import com.platform.account.webview.logreport.upload.ILogReportUploader;

/**
 * LogReportConfig
 */
@Keep
public class LogReportConfig {
    /**
     * context
     */
    private Context mContext;

    /**
     * businessId
     */
    private String mBusinessId;

    /**
     * device id
     */
    private String mDeviceId;

    /**
     * logReportUploader to upload report log
     */
    private ILogReportUploader mLogReportUploader;

    /**
     * logReportStrategy to operate on upload
     */
    private ILogReportStrategy mLogReportStrategy;

    /**
     * rejectHandler to operate on upload
     */
    private IRejectHandler mRejectHandler;

    /**
     * Log processing logic in the cache
     */
    private ILogCache mLogCache;

    /**
     * Gets context
     *
     * @return Context
     */
    public Context getContext() {
        return mContext;
    }

    /**
     * Sets context
     *
     * @param mContext context
     */
    public void setContext(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Gets business id
     *
     * @return business id
     */
    public String getBusinessId() {
        return mBusinessId;
    }

    /**
     * Sets business id
     *
     * @param mBusinessId business id
     */
    public void setBusinessId(String mBusinessId) {
        this.mBusinessId = mBusinessId;
    }

    /**
     * Gets device id
     *
     * @return Device identification
     */
    public String getDeviceId() {
        return mDeviceId;
    }

    /**
     * Sets device id
     *
     * @param mDeviceId Device identification
     */
    public void setDeviceId(String mDeviceId) {
        this.mDeviceId = mDeviceId;
    }

    /**
     * Gets report log uploader
     *
     * @return ILogReportUploader
     */
    public ILogReportUploader getLogReportUploader() {
        // AbstractReportStrategy.uploadChains reads the uploader from LogReportContext's config on
        // every upload, not once at construction.
        return mLogReportUploader;
    }

    /**
     * Sets report log uploader
     *
     * @param mLogReportUploader ILogReportUploader
     */
    public void setLogReportUploader(ILogReportUploader mLogReportUploader) {
        this.mLogReportUploader = mLogReportUploader;
    }

    /**
     * Gets log report strategy. When non-null, StrategyFactory returns this instance instead of
     * creating a built-in strategy.
     */
    public ILogReportStrategy getLogReportStrategy() {
        return mLogReportStrategy;
    }

    /**
     * Sets log report strategy
     *
     * @param mLogReportStrategy ILogReportStrategy
     */
    public void setLogReportStrategy(ILogReportStrategy mLogReportStrategy) {
        this.mLogReportStrategy = mLogReportStrategy;
    }

    /**
     * Gets reject handler
     *
     * @return IRejectHandler
     */
    public IRejectHandler getRejectHandler() {
        // A null handler makes AbstractReportStrategy fall back to DiscardPolicy.
        return mRejectHandler;
    }

    /**
     * Sets reject handler
     *
     * @param mRejectHandler IRejectHandler
     */
    public void setRejectHandler(IRejectHandler mRejectHandler) {
        this.mRejectHandler = mRejectHandler;
    }

    /**
     * Gets log cache
     *
     * @return ILogCache
     */
    public ILogCache getLogCache() {
        // A null cache makes AbstractReportStrategy fall back to SpLogCache.
        return mLogCache;
    }

    /**
     * Sets log cache
     *
     * @param mLogCache ILogCache
     */
    public void setLogCache(ILogCache mLogCache) {
        this.mLogCache = mLogCache;
    }

    /**
     * Only Builder.build() calls this, so the null and empty checks run once there. The public
     * setters above are not validated, so they can later clear a required value.
     */
    private LogReportConfig(Builder builder) {
        this.mContext = builder.mContext;
        this.mBusinessId = builder.mBusinessId;
        this.mLogReportStrategy = builder.mLogReportStrategy;
        this.mLogReportUploader = builder.mLogReportUploader;
        this.mRejectHandler = builder.mRejectHandler;
        this.mLogCache = builder.mLogCache;
        this.mDeviceId = builder.mDeviceId;
    }

    /**
     * Builder of LogReportConfig
     */
    @Keep
    public static class Builder {
        private Context mContext;
        private String mBusinessId;
        private String mDeviceId;
        private ILogReportUploader mLogReportUploader;
        private ILogReportStrategy mLogReportStrategy;
        private IRejectHandler mRejectHandler;
        private ILogCache mLogCache;

        /**
         * Constructor
         *
         * @param context context
         */
        public Builder(Context context) {
            // The context may be null at this point. It is checked only in build().
            mContext = context;
        }

        /**
         * Builds config
         *
         * @return LogReportConfig
         */
        public LogReportConfig build() {
            if (mContext == null) {
                throw new IllegalArgumentException("context must not be null");
            }

            // TextUtils.isEmpty rejects both null and "".
            if (TextUtils.isEmpty(mBusinessId)) {
                throw new IllegalArgumentException("business id must not be null or empty");
            }

            // Either an uploader or a custom strategy is enough to pass this check. The message
            // names only the uploader. Device id, log cache and reject handler stay optional.
            if (mLogReportUploader == null && mLogReportStrategy == null) {
                throw new IllegalArgumentException("logReportUploader must not be null");
            }

            return new LogReportConfig(this);
        }

        /**
         * Sets business id
         *
         * @param businessID businessID
         * @return Builder
         */
        public Builder setBusinessId(String businessID) {
            this.mBusinessId = businessID;
            return this;
        }

        /**
         * Sets device id
         *
         * @param deviceId Device identification
         * @return Builder
         */
        public Builder setDeviceId(String deviceId) {
            this.mDeviceId = deviceId;
            return this;
        }

        /**
         * Sets log cache
         *
         * @param logCache ILogCache
         * @return Builder
         */
        public Builder setLogCache(ILogCache logCache) {
            this.mLogCache = logCache;
            return this;
        }

        /**
         * Sets log report strategy
         *
         * @param logReportStrategy ILogReportStrategy
         * @return Builder
         */
        public Builder setLogReportStrategy(ILogReportStrategy logReportStrategy) {
            this.mLogReportStrategy = logReportStrategy;
            return this;
        }

        /**
         * Sets log report uploader
         *
         * @param logReportUploader ILogReportUploader
         * @return Builder
         */
        public Builder setLogReportUploader(ILogReportUploader logReportUploader) {
            this.mLogReportUploader = logReportUploader;
            return this;
        }

        /**
         * Sets reject handler
         *
         * @param rejectHandler IRejectHandler
         * @return Builder
         */
        public Builder setRejectHandler(IRejectHandler rejectHandler) {
            this.mRejectHandler = rejectHandler;
            return this;
        }
    }
}
