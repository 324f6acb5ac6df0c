/*
 * Immutable statistics settings made with the nested Builder. switchOn defaults to true and the
 * other flags default to false.
 */
package com.heytap.statistics.config;

/**
 * Settings given to NearMeStatistics.initStatistics.
 */
public class SDKConfig {

    private final boolean debug;
    private final boolean ctaCheckPass;
    /**
     * When false, NearMeStatistics.record drops every event.
     */
    private final boolean switchOn;
    /**
     * onError records an event only when this is true.
     */
    private final boolean traceError;

    /**
     * The flags are copied, so later builder calls do not change a config that was already built.
     */
    private SDKConfig(Builder builder) {
        this.debug = builder.debug;
        this.ctaCheckPass = builder.ctaCheckPass;
        this.switchOn = builder.switchOn;
        this.traceError = builder.traceError;
    }

    public boolean isDebug() {
        return debug;
    }

    /** Whether the user accepted the network notice (CTA); nothing is recorded before that. */
    public boolean isCtaCheckPass() {
        return ctaCheckPass;
    }

    public boolean isSwitchOn() {
        return switchOn;
    }

    public boolean isTraceError() {
        return traceError;
    }

    public static class Builder {
        private boolean debug;
        private boolean ctaCheckPass;
        /**
         * Defaults to on, unlike the other flags.
         */
        private boolean switchOn = true;
        private boolean traceError;

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder setCtaCheckPass(boolean ctaCheckPass) {
            this.ctaCheckPass = ctaCheckPass;
            return this;
        }

        public Builder setSwitchOn(boolean switchOn) {
            this.switchOn = switchOn;
            return this;
        }

        public Builder setTraceError(boolean traceError) {
            this.traceError = traceError;
            return this;
        }

        /**
         * Each call makes a new config from the builder's current flags, so one builder can
         * produce several configs.
         */
        public SDKConfig build() {
            return new SDKConfig(this);
        }
    }
}
