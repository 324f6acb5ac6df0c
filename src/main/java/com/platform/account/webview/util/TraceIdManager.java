package com.platform.account.webview.util;

import android.app.Activity;
import android.text.TextUtils;

import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

/**
 * Trace id of each account web page, kept per activity so every log and request of one page can
 * be tied together. A page opened without an id gets a new one.
 */
public final class TraceIdManager {

    private static final Map<Activity, String> TRACE_IDS = new WeakHashMap<>();

    private TraceIdManager() {
    }

    /** Keeps the id the page was opened with; an empty id is replaced by a new one on read. */
    public static synchronized void saveTraceId(String traceId, Activity activity) {
        if (activity == null) {
            return;
        }
        TRACE_IDS.put(activity, traceId);
    }

    /** The page's trace id, made (and kept) on first use when none was saved. */
    public static synchronized String getTraceId(Activity activity) {
        if (activity == null) {
            return "";
        }
        String traceId = TRACE_IDS.get(activity);
        if (TextUtils.isEmpty(traceId)) {
            traceId = UUID.randomUUID().toString().replace("-", "");
            TRACE_IDS.put(activity, traceId);
        }
        return traceId;
    }
}
