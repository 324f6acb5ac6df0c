/*
 * Sends log text to android.util.Log at the given priority, appending the throwable's stack trace
 * after a newline when one is passed; printDefault fixes the priority at DEBUG.
 */
package com.oppo.community.core.common.utils

import android.util.Log

/**
 * 默认的日志输出：交给 android.util.Log，按级别打印，带异常时附上堆栈。
 */
class SimpleLoggerPrinter : LoggerPrinter {

    override fun print(level: Int, tag: String, message: String, thr: Throwable?) {
        val text = if (thr == null) message else message + "\n" + Log.getStackTraceString(thr)
        Log.println(level, tag, text)
    }

    override fun printDefault(tag: String, message: String, thr: Throwable?) {
        print(Log.DEBUG, tag, message, thr)
    }
}
