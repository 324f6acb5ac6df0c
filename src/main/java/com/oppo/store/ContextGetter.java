/*
 * Keeps one process-wide application Context that init must set exactly once, with an Application
 * instance, before getContext or getApplication are called; isInitialized lets callers check first
 * without throwing.
 */
package com.oppo.store;

import android.app.Application;
import android.content.Context;

public class ContextGetter {

    private static Context appContext;

    private static void validateInitContext(Context ctx) {
        // Rejects both a second init and any Context that is not an Application, e.g. an Activity;
        // this also lets getApplication cast without failing.
        if (ContextGetter.appContext != null || !(ctx instanceof Application)) {
            throw new IllegalStateException("Context can be only initialized by Application class once.");
        }
    }

    private static void checkInitialized() {
        if (ContextGetter.appContext == null) {
            throw new IllegalStateException("Please invoke 'init' method in 'onCreate' of Application class.");
        }
    }

    public static Application getApplication() {
        return (Application) getContext();
    }

    public static Context getContext() {
        checkInitialized();
        return ContextGetter.appContext;
    }

    public static boolean isInitialized() {
        return appContext != null;
    }

    public static void init(Context context) {
        validateInitContext(context);
        ContextGetter.appContext = context;
    }
}
