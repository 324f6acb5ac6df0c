/*
 * Writes info-level messages to the Android log under one fixed tag, and keeps a private static
 * logger reference taken from AcNetLoggingInterceptor's default.
 */
package com.oplus.account.netrequest.intercepter;

import android.util.Log;

/**
 * OkHttp网络请求框架日志类.
 */
public final class AcInterceptorLogger {

    /**
     * 输出info信息.
     * @param msg 消息
     */
    public static void logInfo(String msg) {
        Log.i("AcIntercept.Log", msg);
    }

    /**
     * 日志输出的raw类.
     */
    private static AcNetLoggingInterceptor.ILogger logger =
            AcNetLoggingInterceptor.ILogger.DEFAULT_LOGGER;
}
