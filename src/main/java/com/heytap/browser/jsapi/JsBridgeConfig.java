/*
 * Process-wide static holder for bridge settings: the application context and package name from
 * init, the host's init params, an OkHttp interceptor, the server environment, and debug and trace
 * flags. JsBridgeManager.init fills the context and init params; each other value has its own
 * setter.
 */
package com.heytap.browser.jsapi;

import android.content.Context;

import com.heytap.browser.jsapi.util.GlobalContext;

import okhttp3.Interceptor;

public class JsBridgeConfig {
    private static Context context;
    private static String packageName;
    private static Interceptor interceptor;
    private static JsBridgeInitParam initParam;
    private static int env;
    private static boolean debugEnabled;
    private static boolean traceEnabled;

    public static Context getContext() {
        return context;
    }

    public static String getDeviceId() {
        // Each init-param getter returns an empty string rather than null, whether the init params
        // were never set or the field itself is null.
        return initParam != null ? (initParam.getDeviceId() != null ? initParam.getDeviceId() : "") : "";
    }

    public static String getChannel() {
        return initParam != null ? (initParam.getChannel() != null ? initParam.getChannel() : "") : "";
    }

    public static Interceptor getInterceptor() {
        return interceptor;
    }

    public static String getAppId() {
        return initParam != null ? (initParam.getAppId() != null ? initParam.getAppId() : "") : "";
    }

    public static String getAppVersion() {
        return initParam != null ? (initParam.getAppVersion() != null ? initParam.getAppVersion() : "") : "";
    }

    /**
     * Null until init is called with a non-null context.
     */
    public static String getPackageName2() {
        return packageName;
    }

    public static int getEnv() {
        return env;
    }

    public static boolean isDebugEnabled() {
        return debugEnabled;
    }

    public static boolean isTraceEnabled() {
        return traceEnabled;
    }

    /**
     * Compares against ServerEnv.PROD (3); env stays 0, which is DEV, until setEnv is called.
     */
    public static boolean isProdEnv() {
        return env == 3;
    }

    public static void init(Context ctx) {
        if (ctx != null) {
            // Keeps the application context rather than the one passed in, so a short-lived
            // context is not held statically; a null ctx leaves context, package name and
            // GlobalContext untouched.
            context = ctx.getApplicationContext();
            packageName = context.getPackageName();
            GlobalContext.init(context);
        }

    }

    public static void setDebugEnabled(boolean debugEnabled) {
        JsBridgeConfig.debugEnabled = debugEnabled;
    }

    public static void setTraceEnabled(boolean traceEnabled) {
        JsBridgeConfig.traceEnabled = traceEnabled;
    }

    public static void setInterceptor(Interceptor s) {
        interceptor = s;
    }

    public static void setInitParam(JsBridgeInitParam initParam1) {
        initParam = initParam1;
    }

    public static void setEnv(int env1) {
        env = env1;
    }

    /**
     * Values for setEnv; of these, only PROD is tested, by isProdEnv.
     */
    public interface ServerEnv {
        int DEV = 0;
        int TEST = 1;
        int PRE = 2;
        int PROD = 3;
    }
}
