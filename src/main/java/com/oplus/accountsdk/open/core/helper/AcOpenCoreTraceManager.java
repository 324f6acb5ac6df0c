package com.oplus.accountsdk.open.core.helper;

import android.content.Context;

import com.oplus.accountsdk.base.common.util.AcLogUtil;

import java.util.Map;

/**
 * Records the trace events of the account core (login web pages, token refresh, avatar upload):
 * report() for a step of a traced request and reportEnd() for its last step. No analytics service
 * is joined here, so each event is written to the SDK log under its app id and trace id.
 */
public final class AcOpenCoreTraceManager {

    private static final String TAG = "AcOpenCoreTraceManager";

    private static volatile AcOpenCoreTraceManager sInstance;

    private final Context appContext;

    private AcOpenCoreTraceManager(Context context) {
        this.appContext = context == null ? null : context.getApplicationContext();
    }

    public static AcOpenCoreTraceManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (AcOpenCoreTraceManager.class) {
                if (sInstance == null) {
                    sInstance = new AcOpenCoreTraceManager(context);
                }
            }
        }
        return sInstance;
    }

    public void report(String appId, String traceId, Map<String, String> event) {
        AcLogUtil.d(TAG, "trace appId=" + appId + " traceId=" + traceId + " event=" + event);
    }

    public void reportEnd(String appId, String traceId, Map<String, String> event) {
        AcLogUtil.d(TAG, "trace end appId=" + appId + " traceId=" + traceId + " event=" + event);
    }
}
