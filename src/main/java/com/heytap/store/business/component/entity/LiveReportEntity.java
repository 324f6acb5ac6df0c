package com.heytap.store.business.component.entity;

import androidx.annotation.Keep;

/**
 * Statistics carried by a live card: the module the card sits in, and the report data sent with
 * its click and subscribe events.
 */
@Keep
public class LiveReportEntity {

    private String moduleName = "";
    private String reportData;

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName == null ? "" : moduleName;
    }

    /** The report data given by the card's holder; the module name when none was given. */
    public String getReportData() {
        return reportData != null ? reportData : moduleName;
    }

    public void setReportData(String reportData) {
        this.reportData = reportData;
    }
}
