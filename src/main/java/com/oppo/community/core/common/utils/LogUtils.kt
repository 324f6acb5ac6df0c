package com.oppo.community.core.common.utils

import android.util.Log

/**
 * 日志辅助：按调用栈找调用方、生成 TAG，以及 [log] 的其他写法。
 */

/** 日志自身的栈帧（native 帧、Thread.getStackTrace、Logger 及本工具），查找调用方时跳过 */
fun isLoggerFrame(element: StackTraceElement): Boolean =
    element.isIgnorable() ||
        element.className.startsWith("com.oppo.community.core.common.utils.LoggerKt") ||
        element.className.startsWith("com.oppo.community.core.common.utils.LogUtilsKt")

fun isIgnoredFrame(element: StackTraceElement): Boolean = isLoggerFrame(element)

fun isLoggerStackFrame(element: StackTraceElement): Boolean = isLoggerFrame(element)

fun isInternalFrame(element: StackTraceElement): Boolean = isLoggerFrame(element)

/** 栈帧对应的 TAG：类的简单名（最多 23 个字符） */
fun simpleClassName(element: StackTraceElement): String = element.simpleClassName() ?: ""

fun StackTraceElement.toLogTag(): String = simpleClassName() ?: ""

@JvmName("toLogTagAlias")
fun toLogTag(element: StackTraceElement): String = element.toLogTag()

fun stackTag(element: StackTraceElement): String = element.toLogTag()

fun getLogTag(element: StackTraceElement): String = element.toLogTag()

fun formatCaller(element: StackTraceElement): String = element.toLogTag()

/** 对象的 TAG：类的简单名 */
fun logTag(obj: Any): String = tagOf(obj)

/** 同 [log] */
fun printLog(level: Int, tag: String, message: Any?, thr: Throwable? = null) = log(level, tag, message, thr)

/** 同 [log] */
fun writeLog(level: Int, tag: String, message: Any?, thr: Throwable? = null) = log(level, tag, message, thr)

/** 以调用方类名为 TAG 打印 debug 日志，[message] 只在需要打印时才计算 */
inline fun logD(throwable: Throwable? = null, message: () -> Any?) {
    log(Log.DEBUG, callerTag(), message(), throwable)
}

/** 以调用方类名为 TAG 打印 error 日志 */
inline fun logE(throwable: Throwable? = null, message: () -> Any?) {
    log(Log.ERROR, callerTag(), message(), throwable)
}

/** [log] with a [LogLevel] instead of the raw priority. */
fun log(level: LogLevel, tag: String, message: Any?, thr: Throwable? = null) = log(level.value, tag, message, thr)

/** Logs at [level] (debug by default) with the caller's class name as the tag. */
fun log(level: LogLevel = LogLevel.debugLevel, message: Any?, thr: Throwable? = null) =
    log(level.value, Thread.currentThread().stackTrace.firstOrNull { !isLoggerFrame(it) }?.toLogTag() ?: "", message, thr)

/** [printLog] with a [LogLevel] instead of the raw priority. */
fun printLog(level: LogLevel, tag: String, message: Any?, thr: Throwable? = null) = log(level.value, tag, message, thr)
