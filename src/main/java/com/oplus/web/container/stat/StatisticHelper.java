package com.oplus.web.container.stat;

import android.util.Log;

import java.util.Map;

/**
 * Reporting of the web container's trace events. There is no analytics service in this build, so
 * an event is only written to the debug log.
 */
public class StatisticHelper {

    private static final String TAG = "WebContainerStat";

    private StatisticHelper() {
    }

    public static void report(Map<String, String> event) {
        if (event != null && Log.isLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, event.toString());
        }
    }
}
