package com.heytap.statistics.helper;

import android.content.Context;

/**
 * The application context the statistics SDK works with, kept from NearMeStatistics.initStatistics.
 */
public final class ContextGetter {

    private static volatile Context appContext;

    private ContextGetter() {
    }

    public static void setAppContext(Context context) {
        if (context != null) {
            Context app = context.getApplicationContext();
            appContext = app != null ? app : context;
        }
    }

    /** Null until the SDK was initialised. */
    public static Context getAppContext() {
        return appContext;
    }
}
