/*
 * Immutable host identity (app id, app version, channel, device id), built through its Builder and
 * read by JsBridgeConfig, whose getters turn nulls into empty strings.
 */
package com.heytap.browser.jsapi;

public class JsBridgeInitParam {
    private final String appId;
    private final String appVersion;
    private final String channel;
    private final String deviceId;

    /**
     * Copies the builder's fields once, so later builder changes do not affect instances already
     * built.
     */
    JsBridgeInitParam(Builder builder) {
        this.appId = builder.appId;
        this.appVersion = builder.appVersion;
        this.channel = builder.channel;
        this.deviceId = builder.deviceId;
    }

    String getChannel() {
        return this.channel;
    }

    String getDeviceId() {
        return this.deviceId;
    }

    String getAppId() {
        return this.appId;
    }

    String getAppVersion() {
        return this.appVersion;
    }

    /**
     * Each setter returns the builder for chaining; unset fields stay null, and each build call
     * makes a new instance.
     */
    public static class Builder {
        private String appId;
        private String appVersion;
        private String channel;
        private String deviceId;

        public Builder() {
        }

        public JsBridgeInitParam build() {
            return new JsBridgeInitParam(this);
        }

        public Builder setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        public Builder setDeviceId(String deviceId) {
            this.deviceId = deviceId;
            return this;
        }

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setAppVersion(String appVersion) {
            this.appVersion = appVersion;
            return this;
        }
    }
}
