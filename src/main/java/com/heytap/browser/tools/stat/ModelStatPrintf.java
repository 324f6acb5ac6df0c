/*
 * Builds a JSON description of a statistics event and writes it to the verbose log, but only when
 * the app is debuggable. logEvent checks StatUtils.isDebuggable first. buildLogJson then gathers
 * version, time, network and app code from StatUtils into JSON text. printLongMessage spreads that
 * text over numbered log tags when it is too long for one entry.
 */
package com.heytap.browser.tools.stat;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONStringer;

public class ModelStatPrintf {
    /**
     * Longest piece written in a single log call; longer messages are cut into pieces of this
     * size.
     */
    private final static int MAX_LOG_LENGTH = 2000;
    private static final String LOG_TAG = "ModelStat";

    private ModelStatPrintf() {
    }

    /**
     * The output has the form {"fullVer":...,"map":{...}}, with the fixed fields written into map
     * before the caller's entries. map must be non-null because its entries are iterated directly.
     * A JSONException returns an error text instead, and that text is still logged.
     */
    private static String buildLogJson(Context context, String eventId, String eventTag, String module, Map<String, String> map) {
        HashMap eventMap = new HashMap();
        JSONStringer stringer = new JSONStringer();
        try {
            stringer.object();
            stringer.key("fullVer").value(StatUtils.getFullVersion(context));

            eventMap.put("eventID", eventId);
            eventMap.put("eventTag", eventTag);
            eventMap.put("eventTime", StatUtils.formatDateFull(System.currentTimeMillis()));
            if (module != null) {
                eventMap.put("module", module);
            }
            eventMap.put("appId", String.valueOf(StatUtils.getAppCode(context)));

            // duration is always reported as 0.
            eventMap.put("duration", String.valueOf(0));

            eventMap.put("access", StatUtils.getNetworkType(context));

            eventMap.put("appVersion", StatUtils.getVersionName(context));
            stringer.key("map").object();
            for (Map.Entry entry : (java.util.Set<Map.Entry>) eventMap.entrySet()) {
                stringer.key((String) entry.getKey()).value(entry.getValue());
            }
            for (Map.Entry entry2 : map.entrySet()) {
                stringer.key((String) entry2.getKey()).value(entry2.getValue());
            }
            stringer.endObject();
            stringer.endObject();
            return stringer.toString();
        } catch (JSONException e) {
            return "log build error: " + e.getMessage();
        }
    }

    /**
     * Logs the message in chunks of at most MAX_LOG_LENGTH characters, up to 100 chunks.
     */
    private static void printLongMessage(String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        if (message.length() <= MAX_LOG_LENGTH) {
            Log.v(LOG_TAG, message);
            return;
        }
        int end = Math.min(MAX_LOG_LENGTH, message.length());
        int chunk = 0;
        int start = 0;
        // Example: a 4500-character message is written as 0–2000 under ModelStat_0, 2000–4000
        // under ModelStat_1 and 4000–4500 under ModelStat_2, then the loop stops because nextEnd
        // equals end. Anything past 100 pieces is dropped.
        while (chunk < 100) {
            Log.v(LOG_TAG + "_" + chunk, message.substring(start, end));
            int nextEnd = Math.min(end + MAX_LOG_LENGTH, message.length());
            if (end == nextEnd) {
                return;
            }
            chunk++;
            start = end;
            end = nextEnd;
        }
    }

    public static void logEvent(Context context, String eventId, String eventTag, String module, Map<String, String> map) {
        // Non-debuggable apps skip building the JSON entirely.
        if (StatUtils.isDebuggable(context)) {
            printLongMessage(buildLogJson(context, eventId, eventTag, module, map));
        }
    }

    public static void logEventWithoutModule(Context context, String eventId, String eventTag, Map<String, String> map) {
        logEvent(context, eventId, eventTag, null, map);
    }
}
