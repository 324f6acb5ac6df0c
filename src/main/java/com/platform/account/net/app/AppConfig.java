/*
 * Carries the library's settings: environment, region, https flag, log level and provider, a
 * request key and several pluggable config interfaces. It is built through Builder, which defaults
 * the environment to RELEASE and https to true, and it stays mutable afterwards through its
 * setters. NetRequestManager hands the same instance to AppContext, so a setter called later
 * changes the configuration the library reads. newBuilder copies the current field values into a
 * fresh Builder to derive a variant.
 */
package com.platform.account.net.app;

import androidx.annotation.Keep;

import com.platform.account.net.config.IBizHeaderManager;
import com.platform.account.net.config.INetConfig;
import com.platform.account.net.config.IOkHttpClientConfig;
import com.platform.account.net.config.IRetrofitConfig;
import com.platform.account.net.log.CloudLogLevel;
import com.platform.account.net.log.ICloudConsoleLogProvider;

@Keep
public class AppConfig {

    private AppEnv mAppEnv;
    /**
     * Read by NetRequestManager.getHostByCurrentRegion; null or empty means the default host is
     * used.
     */
    private String mRegion;
    private boolean mIsHttps;
    /**
     * Passed with mLogProvider to CloudNetRequestLog.init when NetRequestManager.init runs;
     * changing either later does not run that setup again.
     */
    private CloudLogLevel mLogLevel;
    private String mRequestBizKey;
    private IBizHeaderManager mBizHeaderManager;
    private INetConfig mNetConfig;
    private ICloudConsoleLogProvider mLogProvider;
    private IOkHttpClientConfig mOkHttpClientConfig;
    private IRetrofitConfig mRetrofitConfig;

    /**
     * Copies references out of the builder, so the builder can be changed or reused without
     * affecting this object's fields.
     */
    private AppConfig(Builder builder) {
        this.mLogLevel = builder.mLogLevel;
        this.mLogProvider = builder.mLogProvider;
        this.mAppEnv = builder.mAppEnv;
        this.mRegion = builder.mRegion;
        this.mIsHttps = builder.mIsHttps;
        this.mRequestBizKey = builder.mRequestBizKey;
        this.mBizHeaderManager = builder.mBizHeaderManager;
        this.mNetConfig = builder.mNetConfig;
        this.mOkHttpClientConfig = builder.mOkHttpClientConfig;
        this.mRetrofitConfig = builder.mRetrofitConfig;
    }

    public AppEnv getAppEnv() {
        return mAppEnv;
    }

    /**
     * Unlike build, this setter applies no default, so passing null leaves the environment null.
     */
    public void setAppEnv(AppEnv appEnv) {
        mAppEnv = appEnv;
    }

    public String getRegion() {
        return mRegion;
    }

    /**
     * Takes effect on the next getHostByCurrentRegion call, since the region is read on each call
     * and not cached.
     */
    public void setRegion(String region) {
        this.mRegion = region;
    }

    public boolean isHttps() {
        return mIsHttps;
    }

    public void setIsHttps(boolean isHttps) {
        this.mIsHttps = isHttps;
    }

    public String getRequestBizKey() {
        return mRequestBizKey;
    }

    public void setRequestBizKey(String requestBizKey) {
        this.mRequestBizKey = requestBizKey;
    }

    public IBizHeaderManager getBizHeaderManager() {
        return mBizHeaderManager;
    }

    public void setBizHeaderManager(IBizHeaderManager bizHeaderManager) {
        this.mBizHeaderManager = bizHeaderManager;
    }

    public CloudLogLevel getLogLevel() {
        return mLogLevel;
    }

    public void setLogLevel(CloudLogLevel logLevel) {
        this.mLogLevel = logLevel;
    }

    public ICloudConsoleLogProvider getLogProvider() {
        return mLogProvider;
    }

    public void setLogProvider(ICloudConsoleLogProvider logProvider) {
        this.mLogProvider = logProvider;
    }

    public INetConfig getNetConfig() {
        return mNetConfig;
    }

    public void setNetConfig(INetConfig netConfig) {
        this.mNetConfig = netConfig;
    }

    public IOkHttpClientConfig getOkHttpClientConfig() {
        return mOkHttpClientConfig;
    }

    public void setOkHttpClientConfig(IOkHttpClientConfig okHttpClientConfig) {
        this.mOkHttpClientConfig = okHttpClientConfig;
    }

    public IRetrofitConfig getRetrofitConfig() {
        return mRetrofitConfig;
    }

    public void setRetrofitConfig(IRetrofitConfig retrofitConfig) {
        this.mRetrofitConfig = retrofitConfig;
    }

    /**
     * The copy is shallow: the config interface objects are shared between this instance and
     * anything built from the returned builder.
     */
    public Builder newBuilder() {
        return new Builder(this);
    }

    @Keep
    public static class Builder {

        private AppEnv mAppEnv;
        private String mRegion;
        /**
         * True for a builder made with the no-argument constructor; the copying constructor takes
         * the source's value instead.
         */
        private boolean mIsHttps = true;
        private CloudLogLevel mLogLevel;
        private String mRequestBizKey;
        private IBizHeaderManager mBizHeaderManager;
        private INetConfig mNetConfig;
        private ICloudConsoleLogProvider mLogProvider;
        private IOkHttpClientConfig mOkHttpClientConfig;
        private IRetrofitConfig mRetrofitConfig;

        public Builder() {
        }

        /**
         * Field-for-field copy of an existing config, used by newBuilder.
         */
        public Builder(AppConfig appConfig) {
            this.mLogLevel = appConfig.mLogLevel;
            this.mLogProvider = appConfig.mLogProvider;
            this.mAppEnv = appConfig.mAppEnv;
            this.mRegion = appConfig.mRegion;
            this.mIsHttps = appConfig.mIsHttps;
            this.mRequestBizKey = appConfig.mRequestBizKey;
            this.mBizHeaderManager = appConfig.mBizHeaderManager;
            this.mNetConfig = appConfig.mNetConfig;
            this.mOkHttpClientConfig = appConfig.mOkHttpClientConfig;
            this.mRetrofitConfig = appConfig.mRetrofitConfig;
        }

        public Builder setAppEnv(AppEnv appEnv) {
            mAppEnv = appEnv;
            return this;
        }

        public Builder setRegion(String region) {
            mRegion = region;
            return this;
        }

        public Builder setIsHttps(boolean isHttps) {
            mIsHttps = isHttps;
            return this;
        }

        public Builder setRequestBizKey(String requestBizKey) {
            mRequestBizKey = requestBizKey;
            return this;
        }

        public Builder setBizHeaderManager(IBizHeaderManager bizHeaderManager) {
            mBizHeaderManager = bizHeaderManager;
            return this;
        }

        public Builder setLogLevel(CloudLogLevel logLevel) {
            mLogLevel = logLevel;
            return this;
        }

        public Builder setLogProvider(ICloudConsoleLogProvider logProvider) {
            mLogProvider = logProvider;
            return this;
        }

        public Builder setNetConfig(INetConfig netConfig) {
            mNetConfig = netConfig;
            return this;
        }

        public Builder setOkHttpClientConfig(IOkHttpClientConfig okHttpClientConfig) {
            mOkHttpClientConfig = okHttpClientConfig;
            return this;
        }

        public Builder setRetrofitConfig(IRetrofitConfig retrofitConfig) {
            mRetrofitConfig = retrofitConfig;
            return this;
        }

        /**
         * Only the environment gets a default here; every other unset field stays null. Each call
         * creates a new AppConfig, so one builder can produce several independent configs.
         */
        public AppConfig build() {
            if (mAppEnv == null) {
                mAppEnv = AppEnv.RELEASE;
            }
            return new AppConfig(this);
        }
    }
}
