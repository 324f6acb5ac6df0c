/*
 * Settings object for the DNS extension, made only through the nested Builder. Each builder setter
 * stores one value and returns the builder so calls can be chained. build() then copies every
 * builder field into a new ConfigNearX. All fields except enableSampling are final, so after
 * construction only that flag can be changed on the config itself.
 */
package com.heytap.httpdns.webkit.extension.api;

import com.heytap.httpdns.webkit.extension.util.DnsEnv;
import com.heytap.httpdns.webkit.extension.util.DnsLogLevel;
import com.heytap.httpdns.webkit.extension.util.IDnsLogHook;
import com.heytap.httpdns.webkit.extension.util.IHttpHandler;
import com.heytap.httpdns.webkit.extension.util.StatConfig;

public class ConfigNearX {
    /**
     * This is the only non-final field, so it can be changed on a built config. It is a boxed
     * Boolean, but the builder defaults it to false and its setter takes a primitive, so a config
     * from build() never holds null here.
     */
    public Boolean enableSampling;

    public final String appId;

    public final String channel;

    public final StatConfig statConfig;

    public final IHttpHandler httpHandler;

    public final boolean debugMode;

    public final DnsEnv dnsEnv;

    public final IDnsLogHook logHook;

    public final DnsLogLevel logLevel;

    public final String userAgent;

    /**
     * Private, so a config can only come from Builder.build(). Each field is assigned once from
     * the builder, so later setter calls on the same builder do not change this instance.
     */
    private ConfigNearX(Builder builder) {
        this.appId = builder.appId;
        this.userAgent = builder.userAgent;
        this.channel = builder.channel;
        this.statConfig = builder.statConfig;
        this.httpHandler = builder.httpHandler;
        this.debugMode = builder.debugMode;
        this.dnsEnv = builder.dnsEnv;
        this.logHook = builder.logHook;
        this.logLevel = builder.logLevel;
        this.enableSampling = builder.enableSampling;
    }

    public static class Builder {

        /**
         * appId, channel, statConfig, httpHandler, dnsEnv, logHook and logLevel have no default
         * and stay null unless their setter is called; build() checks none of them.
         */
        private String appId;

        private String channel;

        private StatConfig statConfig;

        private IHttpHandler httpHandler;

        private boolean debugMode;

        private DnsEnv dnsEnv;

        private IDnsLogHook logHook;

        private DnsLogLevel logLevel;

        /**
         * Defaults to an empty string, so a config built without calling setUserAgent carries ""
         * here rather than null.
         */
        private String userAgent = "";

        private Boolean enableSampling = false;

        /**
         * Can be called more than once; each call makes a separate config from the builder's
         * current values.
         */
        public ConfigNearX build() {
            return new ConfigNearX(this);
        }

        public Builder setDnsEnv(DnsEnv env) {
            this.dnsEnv = env;
            return this;
        }

        public Builder setUserAgent(String userAgent) {
            this.userAgent = userAgent;
            return this;
        }

        public Builder setLogHook(IDnsLogHook logHook) {
            this.logHook = logHook;
            return this;
        }

        public Builder setLogLevel(DnsLogLevel logLevel) {
            this.logLevel = logLevel;
            return this;
        }

        public Builder setEnableSampling(boolean sampling) {
            this.enableSampling = sampling;
            return this;
        }

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        public Builder setHttpHandler(IHttpHandler httpHandler) {
            this.httpHandler = httpHandler;
            return this;
        }

        public Builder setStatConfig(StatConfig statConfig) {
            this.statConfig = statConfig;
            return this;
        }

        public Builder setDebugMode(boolean debugMode) {
            this.debugMode = debugMode;
            return this;
        }
    }
}
