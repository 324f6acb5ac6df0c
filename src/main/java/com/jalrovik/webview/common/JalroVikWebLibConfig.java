/*
 * Settings object that JalroVikWebLib.init stores and the rest of the library reads. appId, cta,
 * token and devMode are handed to JalroVikCompat during init, and devMode also picks the config
 * host and turns on logging. The delegate goes to the web activities that startWebLib launches.
 * The nested Builder gathers the same values and copies them into a new instance in build.
 */
package com.jalrovik.webview.common;

import com.jalrovik.webview.web.DefaultWebViewDelegate;

/**
 * Settings read once by JalroVikWebLib.init. A plain new instance has needInitJalrovikCompat true
 * and every other field unset.
 */
public class JalroVikWebLibConfig {

    //是否需要初始化 JalroVikCompat
    private boolean needInitJalrovikCompat = true;

    /**
     * Replaced later by JalroVikWebLib.updateToken when a config is already stored.
     */
    private String token;

    /**
     * Passed to JalroVikCompat.init together with the context.
     */
    private String appId;

    private boolean cta;

    /**
     * Set only through setChannel; build does not copy a channel, so built configs keep it null.
     */
    private String channel;

    /**
     * True selects the test config host and, during init, the test environment and logging.
     */
    private boolean devMode;

    /**
     * Sent as the KEY_DELEGATE extra to the loading activities; it may be null.
     */
    private DefaultWebViewDelegate delegate;

    public String getAppId() {
        return appId;
    }

    public String getChannel() {
        return channel;
    }

    public DefaultWebViewDelegate getDelegate() {
        return delegate;
    }

    public String getToken() {
        return token;
    }

    public boolean isCta() {
        return cta;
    }

    public boolean isDevMode() {
        return devMode;
    }

    public boolean isNeedInitJalrovikCompat() {
        return needInitJalrovikCompat;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setCta(boolean cta) {
        this.cta = cta;
    }

    public void setDelegate(DefaultWebViewDelegate delegate) {
        this.delegate = delegate;
    }

    public void setDevMode(boolean devMode) {
        this.devMode = devMode;
    }

    public void setNeedInitJalrovikCompat(boolean needInitJalrovikCompat) {
        this.needInitJalrovikCompat = needInitJalrovikCompat;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Each setter stores one value and returns this so calls can be chained; values never set stay
     * false or null, except needInitJalrovikCompat, which starts true.
     */
    public static class Builder {

        private boolean needInitJalrovikCompat = true;

        private String appId;

        private String token;

        private boolean cta;

        private boolean devMode;

        private DefaultWebViewDelegate delegate;

        public JalroVikWebLibConfig.Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        /**
         * Copies token, appId, cta, devMode, delegate and needInitJalrovikCompat into a new
         * config; every call returns a fresh instance.
         */
        public JalroVikWebLibConfig build() {
            JalroVikWebLibConfig config = new JalroVikWebLibConfig();
            config.setToken(this.token);
            config.setAppId(this.appId);
            config.setCta(this.cta);
            config.setDevMode(this.devMode);
            config.setDelegate(this.delegate);
            config.setNeedInitJalrovikCompat(needInitJalrovikCompat);
            return config;
        }

        /**
         * Sets the cta flag that init passes to JalroVikCompat.setCtaEnabled.
         */
        public JalroVikWebLibConfig.Builder ctaPass(boolean pass) {
            this.cta = pass;
            return this;
        }

        public JalroVikWebLibConfig.Builder delegate(DefaultWebViewDelegate delegate) {
            this.delegate = delegate;
            return this;
        }

        public JalroVikWebLibConfig.Builder devMode(boolean devMode) {
            this.devMode = devMode;
            return this;
        }

        /**
         * Defaults to true. Passing false makes init skip the network config, JalroVikCompat and
         * CdnHostManager setup.
         */
        public JalroVikWebLibConfig.Builder needInitJalrovikCompat(boolean need) {
            this.needInitJalrovikCompat = need;
            return this;
        }

        public JalroVikWebLibConfig.Builder token(String token) {
            this.token = token;
            return this;
        }
    }

}
