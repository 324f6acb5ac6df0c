/*
 * Holds four boolean switches; reporting and tracking each need their own switch and the privacy
 * flag, which starts false, so both stay off until setPrivacyAgreed(true) is called even though
 * the two switches start true.
 */
package com.heytap.store.apm.config;

/**
 * Switches of the APM (performance and network tracking) module.
 */
public class ApmConfig {

    private boolean debug;
    private boolean privacyAgreed;
    private boolean apmEnabled = true;
    private boolean reportEnabled = true;

    public boolean isDebug() {
        return debug;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public boolean isPrivacyAgreed() {
        return privacyAgreed;
    }

    public void setPrivacyAgreed(boolean privacyAgreed) {
        this.privacyAgreed = privacyAgreed;
    }

    public boolean isApmEnabled() {
        return apmEnabled;
    }

    public void setApmEnabled(boolean apmEnabled) {
        this.apmEnabled = apmEnabled;
    }

    /**
     * Reads false whenever privacyAgreed is false, whatever setReportEnabled stored.
     */
    public boolean isReportEnabled() {
        return reportEnabled && privacyAgreed;
    }

    public void setReportEnabled(boolean reportEnabled) {
        this.reportEnabled = reportEnabled;
    }

    /** Tracking runs only once the user accepted the privacy policy. */
    public boolean isEnabled() {
        return apmEnabled && privacyAgreed;
    }
}
