package com.heytap.store.platform.tools

import android.util.Log

/**
 * Log helper of the store. Every method takes the message parts as arguments: with two or more,
 * the first one is the tag and the rest are joined into the message (a [Throwable] among them is
 * logged with its stack trace); with one, the default tag is used.
 */
object LogUtils {
    private const val DEFAULT_TAG = "HTStore"

    /**
     * Whether logs are written.
     */
    @JvmStatic
    var isDebug: Boolean = true

    private fun write(priority: Int, args: Array<out Any?>) {
        if (!isDebug) return
        val tag: String
        val parts: List<Any?>
        if (args.size >= 2) {
            tag = args[0]?.toString() ?: DEFAULT_TAG
            parts = args.drop(1)
        } else {
            tag = DEFAULT_TAG
            parts = args.toList()
        }
        val throwable = parts.firstOrNull { it is Throwable } as Throwable?
        val msg = parts.filter { it !is Throwable }.joinToString(" ") { it.toString() }
        try {
            if (throwable != null) {
                Log.println(priority, tag, msg + "\n" + Log.getStackTraceString(throwable))
            } else {
                Log.println(priority, tag, msg)
            }
        } catch (e: RuntimeException) {
            // Not on a device (plain JVM): fall back to standard out.
            println("$tag: $msg")
        }
    }

    @JvmStatic fun v(vararg args: Any?) = write(Log.VERBOSE, args)
    @JvmStatic fun d(vararg args: Any?) = write(Log.DEBUG, args)
    @JvmStatic fun i(vararg args: Any?) = write(Log.INFO, args)
    @JvmStatic fun w(vararg args: Any?) = write(Log.WARN, args)
    @JvmStatic fun e(vararg args: Any?) = write(Log.ERROR, args)

    @JvmStatic fun log(vararg args: Any?) = write(Log.DEBUG, args)
    @JvmStatic fun debug(vararg args: Any?) = write(Log.DEBUG, args)
    @JvmStatic fun info(vararg args: Any?) = write(Log.INFO, args)
    @JvmStatic fun warn(vararg args: Any?) = write(Log.WARN, args)
    @JvmStatic fun error(vararg args: Any?) = write(Log.ERROR, args)
    @JvmStatic fun print(vararg args: Any?) = write(Log.DEBUG, args)
    @JvmStatic fun printLog(vararg args: Any?) = write(Log.DEBUG, args)
    @JvmStatic fun trace(vararg args: Any?) = write(Log.VERBOSE, args)

    @JvmStatic fun logWithTag(vararg args: Any?) = write(Log.DEBUG, args)
    @JvmStatic fun logTagged(vararg args: Any?) = write(Log.DEBUG, args)
    @JvmStatic fun logTag(vararg args: Any?) = write(Log.DEBUG, args)
    @JvmStatic fun logMessage(vararg args: Any?) = write(Log.DEBUG, args)
    @JvmStatic fun logDebug(vararg args: Any?) = write(Log.DEBUG, args)
    @JvmStatic fun debugLog(vararg args: Any?) = write(Log.DEBUG, args)
    @JvmStatic fun logInfo(vararg args: Any?) = write(Log.INFO, args)
    @JvmStatic fun infoLog(vararg args: Any?) = write(Log.INFO, args)
    @JvmStatic fun logDetail(vararg args: Any?) = write(Log.DEBUG, args)
    @JvmStatic fun logWarning(vararg args: Any?) = write(Log.WARN, args)
    @JvmStatic fun logError(vararg args: Any?) = write(Log.ERROR, args)

    /** This object (for callers written against an instance). */
    @get:JvmName("instanceValue")
    val instance: LogUtils
        get() = this
}
