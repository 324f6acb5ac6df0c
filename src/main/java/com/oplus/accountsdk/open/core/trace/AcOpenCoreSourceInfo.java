package com.oplus.accountsdk.open.core.trace;

import com.oplus.accountsdk.base.account.trace.AcBaseTraceHelper;

/**
 * Where an account core request comes from: the calling app's id, the trace id that the business
 * side sent, and the trace id of this request inside the account SDK.
 */
public class AcOpenCoreSourceInfo {

    private final String appId;
    private final String bizTraceId;
    private final String appTraceId;

    /** A new app trace id is made from the app id. */
    public AcOpenCoreSourceInfo(String appId, String bizTraceId) {
        this(appId, bizTraceId, AcBaseTraceHelper.createTraceId(appId));
    }

    public AcOpenCoreSourceInfo(String appId, String bizTraceId, String appTraceId) {
        this.appId = appId == null ? "" : appId;
        this.bizTraceId = bizTraceId == null ? "" : bizTraceId;
        this.appTraceId = appTraceId == null ? "" : appTraceId;
    }

    public String getAppId() {
        return appId;
    }

    public String getBizTraceId() {
        return bizTraceId;
    }

    public String getAppTraceId() {
        return appTraceId;
    }

    @Override
    public String toString() {
        return "AcOpenCoreSourceInfo{appId='" + appId + "', bizTraceId='" + bizTraceId
                + "', appTraceId='" + appTraceId + "'}";
    }
}
