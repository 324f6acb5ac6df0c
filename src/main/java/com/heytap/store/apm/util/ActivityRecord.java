/*
 * Keeps a rolling log of recent activity lifecycle events. Each event is a map holding the
 * activity's simple name plus hashCode, the event type and, if asked, a dump of the intent extras.
 * recordEvent appends to the shared static list, and getAllHistory renders that list as one
 * string. Extras that fail to read are stored as error text and reported along with the intent's
 * link.
 */
package com.heytap.store.apm.util;

import android.app.Activity;
import android.content.Intent;
import android.os.BaseBundle;
import android.util.Log;

import com.heytap.store.apm.ApmClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivityRecord {
    public static final String DESTROY_EVENT = "onDestroy";
    public static final String CREATED_EVENT = "onCreated";
    /**
     * Ordered oldest first and capped at ten entries by recordEvent.
     */
    private static List<Map> history = new ArrayList<>();
    /**
     * Counts only onCreated events and is never decremented here.
     */
    public static int createdCount = 0;

    public static void recordEvent(Activity activity, String event, boolean needParamDum) {
        if (event == CREATED_EVENT)
            createdCount++;

        String upacName = activity.getClass().getSimpleName();
        Map<String, Object> activityHistory = new HashMap<>();
        // Appending hashCode tells apart separate instances of the same activity class.
        activityHistory.put("activity", upacName + activity.hashCode());
        activityHistory.put("event_type", event);

        if (needParamDum) {
            Intent intent = null;
            BaseBundle bundle = null;
            if (activity.getIntent() != null) {
                intent = activity.getIntent();
                bundle = intent.getExtras();
            }
            if (bundle != null) {
                Map<String, Object> extras = new HashMap<>();

                for (String key : bundle.keySet()) {
                    try {
                        extras.put(key, bundle.get(key));
                    } catch (Exception e) {
                        if (ApmClient.debug) {
                            Log.d("ApmClient", e.getMessage());
                        }
                        String errorMsg = e.getMessage();
                        extras.put(key, " get param error：" + errorMsg);
                        // The link reported with the failure is the original_link extra, else the
                        // intent's data URI, else null.
                        String url = intent.getStringExtra("original_link");
                        if (url == null) {
                            if (intent.getData() != null) {
                                url = intent.getData().toString();
                            }
                        }
                        DataReportUtilKt.reportIntentParamError(errorMsg, url, upacName);
                    }
                }
                activityHistory.put("intent_extras", extras);
            }
        }

        // Drops the oldest entry before adding, so the list never exceeds ten; an eleventh event
        // evicts the first.
        if (history.size() >= 10) {
            history.remove(0);
        }
        history.add(activityHistory);
    }

    public static String getAllHistory() {
        String allHistory = "";
        if (history.isEmpty()) {
            return allHistory;
        }
        // Uses the List and HashMap toString forms, giving text like [{activity=...,
        // event_type=...}] with unspecified key order.
        allHistory = history.toString();
        if (ApmClient.debug) {
            Log.d("ApmClient", "长度：" + allHistory.length() + "  ActivityRecord allHistory " + allHistory);
        }
        return allHistory;
    }

}
