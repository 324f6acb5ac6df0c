package com.oplus.accountsdk.open.core.trace;

import android.content.Context;

import java.util.Map;

/**
 * Records the entry and exit events that AcOpenCoreTraceDecorator wraps around a traced operation,
 * and measures its time.
 */
public interface IAcOpenCoreTraceHandler {

    long getCurrentTime();

    long getSpendTime(long startTime);

    void traceEntry(String appId, String traceId, Context context, Map<String, String> entryEvent);

    void traceExit(String appId, String traceId, Context context, long spendTime, Object result,
                   Map<String, String> exitEvent);
}
