/*
 * Bundles the settings the dynamic UI engine starts with into an immutable object assembled
 * through a fluent Builder. Each setter stores one value and returns the builder. build() copies
 * everything through the private constructor, then rejects an empty product id, an empty module id
 * or a missing context. Construction also pushes the network flag into RapidEnv.checkEnabled and
 * sets RapidEnv's verbose flag from the log level. As a result, the most recently constructed
 * instance decides those process-wide settings, even one that build() then rejects.
 */
package com.heytap.nearx.dynamicui.internal.dynamicview.load.config;

import android.content.Context;
import android.text.TextUtils;

import com.heytap.nearx.dynamicui.internal.dynamicview.load.framework.image.ImageLoaderProxy;
import com.heytap.nearx.dynamicui.internal.thirdpart.server.cloudfile.CloudFileManager;
import com.heytap.nearx.dynamicui.internal.thirdpart.server.cloudfile.RapidCloudFileManager;
import com.heytap.nearx.dynamicui.internal.thirdpart.statistic.DynamicUIStatisticHandler;

import java.util.Map;

/**
 * 设置RapidEngine初始化时的相关数据
 */
public final class RapidDynamicuiInfo {

    /**
     * appid
     */
    private final String appId;
    /**
     * 扩展字段
     */
    private final Map<String, String> extras;
    /**
     * 产品id
     */
    private final String productId;
    /**
     * 业务模块id
     */
    private final String moduleId;
    /**
     * 地区码
     */
    private final RapidAreaCode areaCode;
    /**
     * Written to RapidEnv.checkEnabled when an instance is constructed; the builder default is
     * false.
     */
    private final boolean networkEnabled;
    /**
     * 上下文
     */
    private final Context context;
    /**
     * 用户ID
     */
    private final String userId;
    /**
     * 会话ID
     */
    private final String sessionId;
    /**
     * 版本code
     */
    private final String version;
    /**
     * 日志相关
     */
    private final String tag;
    /**
     * Only LEVEL_NONE disables logging, and it is the builder default; LEVEL_VERBOSE also turns on
     * RapidEnv's verbose flag.
     */
    private final LogLevel logLevel;
    /**
     * 统计处理类
     */
    private final DynamicUIStatisticHandler statisticHandler;
    /**
     * Passed through unchanged; the builder default is 1.
     */
    private final int mode;
    /**
     * 云文件管理类
     */
    private final CloudFileManager cloudFileManager;
    /**
     * 图片加载代理类
     */
    private final ImageLoaderProxy imageLoader;

    public Context getContext() {
        return context;
    }

    public RapidAreaCode getAreaCode() {
        return areaCode;
    }

    public String getUserId() {
        return userId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public CloudFileManager getCloudFileManager() {
        return cloudFileManager;
    }

    /**
     * Never null: an unset version reads as an empty string, while setVersionCode(12) gives "12".
     */
    public String getVersion() {
        return version == null ? "" : version;
    }

    public String getTag() {
        return tag;
    }

    public DynamicUIStatisticHandler getStatisticHandler() {
        return statisticHandler;
    }

    public boolean isLogEnabled() {
        return logLevel != LogLevel.LEVEL_NONE;
    }

    public LogLevel getLogLevel() {
        return logLevel;
    }

    public String getModuleId() {
        return moduleId;
    }

    public ImageLoaderProxy getImageLoader() {
        return imageLoader;
    }

    public int getMode() {
        return mode;
    }

    public String getProductId() {
        return productId;
    }

    public String getAppId() {
        return appId;
    }

    /**
     * The builder stores the caller's map without copying, so later changes to that map show here;
     * the result is null if setExtras was never called.
     */
    public Map<String, String> getExtras() {
        return extras;
    }

    public boolean isNetworkEnabled() {
        return networkEnabled;
    }

    /**
     * Region choice; the builder default is CN.
     */
    public enum RapidAreaCode {
        /**
         * area code
         */
        CN,
        EU,
        SA,
        SEA
    }

    public enum LogLevel {
        /**
         * log level
         */
        LEVEL_VERBOSE, // 详细
        LEVEL_NONE // 关闭
    }

    /**
     * Copies every builder field and updates two RapidEnv flags. Because this runs before build()
     * validates, those flags change even when build() then throws.
     */
    private RapidDynamicuiInfo(Builder builder) {
        appId = builder.appId;
        extras = builder.extras;
        productId = builder.productId;
        moduleId = builder.moduleId;
        areaCode = builder.areaCode;
        networkEnabled = builder.networkEnabled;
        context = builder.context;
        userId = builder.userId;
        sessionId = builder.sessionId;
        version = builder.version;
        logLevel = builder.logLevel;
        tag = builder.tag;
        statisticHandler = builder.statisticHandler;
        mode = builder.mode;
        cloudFileManager = builder.cloudFileManager;
        RapidEnv.setCheckEnabled(networkEnabled);
        imageLoader = builder.imageLoader;
        // Any level other than LEVEL_VERBOSE switches RapidEnv's verbose flag off, overwriting the
        // setting left by an earlier instance.
        RapidEnv.setVerbose(logLevel == LogLevel.LEVEL_VERBOSE);
    }

    /**
     * builder
     */
    public static final class Builder {
        private String appId = "";
        private Map<String, String> extras;
        /**
         * productId starts null and moduleId starts empty, so build() fails unless both are set to
         * non-empty values.
         */
        private String productId = null;
        private String moduleId = "";
        private RapidAreaCode areaCode = RapidAreaCode.CN;
        private boolean networkEnabled = false;
        private Context context;

        /**
         * Unset user and session ids are the four-letter text null, not a null reference.
         */
        private String userId = "null";
        private String sessionId = "null";
        private String version;

        private LogLevel logLevel = LogLevel.LEVEL_NONE;
        private String tag = "";
        /**
         * No statistic handler by default, so getStatisticHandler returns null unless one is set.
         */
        private DynamicUIStatisticHandler statisticHandler = null;
        private int mode = 1;
        /**
         * Each builder creates its own RapidCloudFileManager as the default until
         * setCloudFileManager replaces it.
         */
        private CloudFileManager cloudFileManager = new RapidCloudFileManager();
        /**
         * No default image loader, so getImageLoader returns null unless one is set.
         */
        private ImageLoaderProxy imageLoader;

        /**
         * Stores the decimal text, so setVersionCode(7) and setVersion("7") are equivalent, and
         * the later call wins.
         */
        public Builder setVersionCode(int version) {
            this.version = String.valueOf(version);
            return this;
        }

        public Builder setVersion(String version) {
            this.version = version;
            return this;
        }

        public Builder setAreaCode(RapidAreaCode areaCode) {
            this.areaCode = areaCode;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder setLogLevel(LogLevel logLevel) {
            this.logLevel = logLevel;
            return this;
        }

        /**
         * 设置module ID
         *
         * @param moduleId moduleId
         */
        public Builder setModuleId(String moduleId) {
            this.moduleId = moduleId;
            return this;
        }

        /**
         * 设置imageLoader
         *
         * @param imageLoader imageLoader
         */
        public Builder setImageLoader(ImageLoaderProxy imageLoader) {
            this.imageLoader = imageLoader;
            return this;
        }

        /**
         * 设置产品code
         *
         * @param productIdCode productIdCode
         */
        public Builder setProductIdCode(int productIdCode) {
            // Writes the same field as setProductId: setProductIdCode(42) stores "42", and the
            // later of the two calls wins.
            this.productId = String.valueOf(productIdCode);
            return this;
        }

        public Builder setProductId(String productId) {
            this.productId = productId;
            return this;
        }

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        /**
         * 设置mode
         *
         * @param mode mode
         */
        public Builder setMode(int mode) {
            this.mode = mode;
            return this;
        }

        /**
         * 设置NetWorkEnabled
         *
         * @param networkEnabled networkEnabled
         */
        public Builder setNetworkEnabled(boolean networkEnabled) {
            this.networkEnabled = networkEnabled;
            return this;
        }

        /**
         * 设置context
         *
         * @param context context
         */
        public Builder setContext(Context context) {
            // Keeps the application context of the argument rather than the argument itself; a
            // null argument throws NullPointerException here, before build() can report it.
            this.context = context.getApplicationContext();
            return this;
        }

        /**
         * 设置统计处理类
         *
         * @param statisticHandler statisticHandler
         */
        public Builder setStatisticHandler(DynamicUIStatisticHandler statisticHandler) {
            this.statisticHandler = statisticHandler;
            return this;
        }

        /**
         * Build an instance of {@link RapidDynamicuiInfo}.
         */
        public RapidDynamicuiInfo build() {
            RapidDynamicuiInfo info = new RapidDynamicuiInfo(this);
            // TextUtils.isEmpty treats null and empty alike, so an unset product id fails, while
            // setProductIdCode(0), stored as "0", passes.
            if(TextUtils.isEmpty(info.getProductId())) {
                throw new IllegalStateException("DynamicUI: productID is not initialization");
            }

            if(TextUtils.isEmpty(info.getModuleId())) {
                throw new IllegalStateException("DynamicUI: moduleId is not initialization");
            }

            // Reached only after both id checks pass; the first failing check decides the message.
            if(info.getContext() == null) {
                throw new IllegalStateException("DynamicUI: AppContext is not initialization");
            }
            return info;
        }

        /**
         * 设置当前账号ID
         *
         * @param userId userId
         */
        public Builder setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        /**
         * 设置当前账号session
         *
         * @param sessionId sessionId
         */
        public Builder setSessionId(String sessionId) {
            this.sessionId = sessionId;
            return this;
        }

        /**
         * 设置云文件管理类
         *
         * @param cloudFileManager cloudFileManager
         */
        public Builder setCloudFileManager(CloudFileManager cloudFileManager) {
            this.cloudFileManager = cloudFileManager;
            return this;
        }

        /**
         * 设置扩展字段
         * @param extras extras
         */
        public Builder setExtras(Map<String, String> extras) {
            this.extras = extras;
            return this;
        }
    }
}
