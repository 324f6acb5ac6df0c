// Stands in for the NearMe statistics SDK (com.heytap.statistics, no registry serves it; the tree holds this
// package, so the stand-in lives here): there is no statistics service on this machine. Events are kept in a
// bounded in-memory queue (logged when debug is on) and dropped on upload, as analytics stand-ins do here.
package com.heytap.statistics;

import android.content.Context;
import android.util.Log;

import com.heytap.statistics.config.SDKConfig;
import com.heytap.statistics.event.CustomEvent;
import com.heytap.statistics.helper.ContextGetter;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

public final class NearMeStatistics {

    private static final String TAG = "NearMeStatistics";
    private static final int MAX_PENDING = 500;

    private static final LinkedList<CustomEvent> pending = new LinkedList<>();
    private static final Map<String, Long> kvEventStarts = new HashMap<>();

    private static volatile SDKConfig config;
    private static volatile boolean debug;
    private static volatile boolean ctaCheckPass;
    private static volatile String ssoId;
    private static volatile String guid;
    private static volatile String duid;
    private static volatile String ouid;

    private NearMeStatistics() {
    }

    public static void initStatistics(Context context, SDKConfig sdkConfig) {
        ContextGetter.setAppContext(context);
        config = sdkConfig;
        if (sdkConfig != null) {
            debug = sdkConfig.isDebug();
            ctaCheckPass = sdkConfig.isCtaCheckPass();
        }
    }

    public static void setCtaCheckPass(Context context, boolean pass) {
        ctaCheckPass = pass;
    }

    public static void onDebug(boolean isDebug) {
        debug = isDebug;
    }

    public static void setSsoID(Context context, String ssoid) {
        ssoId = ssoid;
    }

    public static void removeSsoID(Context context) {
        ssoId = null;
    }

    public static void setOpenId(Context context, String guid, String duid, String ouid) {
        NearMeStatistics.guid = guid;
        NearMeStatistics.duid = duid;
        NearMeStatistics.ouid = ouid;
    }

    public static void onBaseEvent(Context context, int eventType, CustomEvent event) {
        record(event);
    }

    /** An event of the given type; key/value go in beside the extras. */
    public static void onCommon(Context context, int type, String key, String value, Map<String, String> map) {
        Map<String, String> extras = map != null ? new HashMap<>(map) : new HashMap<>();
        extras.put(key, value);
        record(new CustomEvent(String.valueOf(type), key, extras));
    }

    public static void onCommon(Context context, String tag, String eventId, Map<String, String> map) {
        record(new CustomEvent(tag, eventId, map));
    }

    public static void onKVEvent(Context context, String event, Map<String, String> map) {
        record(new CustomEvent(null, event, map));
    }

    public static void onKVEventStart(Context context, String event, Map<String, String> map) {
        synchronized (kvEventStarts) {
            kvEventStarts.put(event, System.currentTimeMillis());
        }
    }

    /** Records the event with its duration since onKVEventStart; without a start nothing is recorded. */
    public static void onKVEventEnd(Context context, String event) {
        Long start;
        synchronized (kvEventStarts) {
            start = kvEventStarts.remove(event);
        }
        if (start != null) {
            Map<String, String> extras = new HashMap<>();
            extras.put("duration", String.valueOf(System.currentTimeMillis() - start));
            record(new CustomEvent(null, event, extras));
        }
    }

    /** Errors are traced only when the config asks for it. */
    public static void onError(Context context) {
        if (config != null && config.isTraceError()) {
            record(new CustomEvent(null, "error", null));
        }
    }

    /** No statistics server here: the queued events are dropped. */
    public static void startUpload(Context context) {
        int count;
        synchronized (pending) {
            count = pending.size();
            pending.clear();
        }
        if (debug) {
            Log.d(TAG, "startUpload: no statistics service, " + count + " events dropped");
        }
    }

    private static void record(CustomEvent event) {
        if (!ctaCheckPass || (config != null && !config.isSwitchOn())) {
            return;
        }
        synchronized (pending) {
            if (pending.size() >= MAX_PENDING) {
                pending.removeFirst();
            }
            pending.add(event);
        }
        if (debug) {
            Log.d(TAG, "event " + event + " ssoid=" + ssoId);
        }
    }
}
