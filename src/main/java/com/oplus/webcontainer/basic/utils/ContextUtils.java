package com.oplus.webcontainer.basic.utils;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;

import java.lang.reflect.Method;

/**
 * The application context of the web container, for code that has none at hand. It is the
 * process's Application, looked up once through ActivityThread.currentApplication(); null before
 * the application is created.
 */
public class ContextUtils {

    private static volatile Context appContext;

    private ContextUtils() {
    }

    @SuppressLint("PrivateApi")
    public static Context getContext() {
        Context context = appContext;
        if (context != null) {
            return context;
        }
        try {
            Class<?> activityThread = Class.forName("android.app.ActivityThread");
            Method currentApplication = activityThread.getMethod("currentApplication");
            Application application = (Application) currentApplication.invoke(null);
            if (application != null) {
                appContext = application.getApplicationContext();
            }
        } catch (Exception ignored) {
            // no application yet
        }
        return appContext;
    }
}
