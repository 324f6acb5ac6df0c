/*
 * Sends the SDK's log calls through a replaceable ILogHook. Each level method first asks the hook
 * with the raw format and arguments, and only then formats the text and writes it to logcat with
 * the tag prefixed, so a refused message is never formatted. The long-named methods forward to the
 * one-letter ones. setLogHook swaps the hook for every later call.
 */
package com.oplus.nearx.track.internal.utils

import android.util.Log

/**
 * The track SDK's log. Each message is formatted with String.format when arguments are given, and
 * printed to logcat under "Track.<tag>" when the hook lets it through; the default hook
 * (DefaultLogHook) lets nothing through until it is enabled.
 */
class Logger(private var hook: ILogHook = DefaultLogHook.instance) {

    fun setLogHook(logHook: ILogHook) {
        hook = logHook
    }

    fun v(tag: String, format: String, error: Throwable? = null, vararg obj: Any) {
        // obj is spread back into varargs, so the hook sees the same argument list the caller
        // passed. error is passed to logcat as the stack trace, and a null error prints no trace.
        if (hook.isVerboseEnabled(tag, format, error, *obj)) Log.v(prefix(tag), message(format, obj), error)
    }

    fun d(tag: String, format: String, error: Throwable? = null, vararg obj: Any) {
        if (hook.isDebugEnabled(tag, format, error, *obj)) Log.d(prefix(tag), message(format, obj), error)
    }

    fun i(tag: String, format: String, error: Throwable? = null, vararg obj: Any) {
        if (hook.isInfoEnabled(tag, format, error, *obj)) Log.i(prefix(tag), message(format, obj), error)
    }

    fun w(tag: String, format: String, error: Throwable? = null, vararg obj: Any) {
        if (hook.isWarnEnabled(tag, format, error, *obj)) Log.w(prefix(tag), message(format, obj), error)
    }

    fun e(tag: String, format: String, error: Throwable? = null, vararg obj: Any) {
        if (hook.isErrorEnabled(tag, format, error, *obj)) Log.e(prefix(tag), message(format, obj), error)
    }

    /**
     * The full-name methods add no behaviour of their own; they pass every argument through
     * unchanged.
     */
    fun verbose(tag: String, format: String, error: Throwable? = null, vararg obj: Any) = v(tag, format, error, *obj)

    fun debug(tag: String, format: String, error: Throwable? = null, vararg obj: Any) = d(tag, format, error, *obj)

    fun info(tag: String, format: String, error: Throwable? = null, vararg obj: Any) = i(tag, format, error, *obj)

    fun warn(tag: String, format: String, error: Throwable? = null, vararg obj: Any) = w(tag, format, error, *obj)

    fun error(tag: String, format: String, error: Throwable? = null, vararg obj: Any) = e(tag, format, error, *obj)

    /** Debug level, for the HLog messages. */
    fun log(tag: String, format: String, error: Throwable?) = d(tag, format, error)

    private fun prefix(tag: String) = "Track.$tag"

    /**
     * With no arguments the format is used as it stands, so a lone % in it can't fail. A format
     * that doesn't fit its arguments, such as "%d" with "x", is logged unformatted instead of
     * throwing.
     */
    private fun message(format: String, args: Array<out Any>): String =
        if (args.isEmpty()) format else try {
            String.format(format, *args)
        } catch (e: Exception) {
            format
        }
}
