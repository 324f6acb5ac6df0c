/*
 * Gives one static logging front that filters each call through isLoggable and then passes it to a
 * replaceable LogDelegate. The delegate, the default tag and the minimum priority are shared by
 * every call, and the setters change them for all later calls. The methods without a tag parameter
 * use the shared tag, and the error variants can also pass a throwable.
 */
package com.heytap.nearx.uikit.log

import android.util.Log

/**
 * description: NearX日志输出器；定义日志输出的规范；输出的行为可以自定义；默认输出时Logcat控制台
 *
 */
object NearLog {

    /**
     * Starts as logcat output, and setDelegate swaps in a different sink.
     */
    private var delegate: LogDelegate? = LogcatLogImpl()

    //默认Tag
    private var tag = "[UIKit]"
    /**
     * This is a val, so no setter can change it. isLoggable checks it first.
     */
    private val enabled = false

    //默认高于
    private var minPriority = 0

    @JvmStatic
    fun verbose(msg: String) {
        if (isLoggable(Log.VERBOSE)) {
            // The !! is only reached after isLoggable has confirmed that the delegate is non-null.
            delegate!!.log(Log.VERBOSE, tag, msg, null)
        }
    }

    @JvmStatic
    fun verboseWithTag(tag: String, msg: String) {
        if (isLoggable(Log.VERBOSE)) {
            // The caller's tag replaces the shared tag for this call only.
            delegate!!.log(Log.VERBOSE, tag, msg, null)
        }
    }

    @JvmStatic
    fun infoWithTag(tag: String, msg: String) {
        if (isLoggable(Log.INFO)) {
            delegate!!.log(Log.INFO, tag, msg, null)
        }
    }

    @JvmStatic
    fun debugWithTag(tag: String, msg: String) {
        if (isLoggable(Log.DEBUG)) {
            delegate!!.log(Log.DEBUG, tag, msg, null)
        }
    }

    @JvmStatic
    fun debug(msg: String) {
        if (isLoggable(Log.DEBUG)) {
            delegate!!.log(Log.DEBUG, tag, msg, null)
        }
    }

    @JvmStatic
    fun info(msg: String) {
        if (isLoggable(Log.INFO)) {
            delegate!!.log(Log.INFO, tag, msg, null)
        }
    }

    @JvmStatic
    fun warnWithTag(tag: String, msg: String) {
        if (isLoggable(Log.WARN)) {
            delegate!!.log(Log.WARN, tag, msg, null)
        }
    }

    @JvmStatic
    fun warn(msg: String) {
        if (isLoggable(Log.WARN)) {
            delegate!!.log(Log.WARN, tag, msg, null)
        }
    }

    @JvmStatic
    fun errorWithTagAndThrowable(tag: String, msg: String, t: Throwable) {
        if (isLoggable(Log.ERROR)) {
            delegate!!.log(Log.ERROR, tag, msg, t)
        }
    }

    @JvmStatic
    fun errorWithThrowable(msg: String, t: Throwable) {
        if (isLoggable(Log.ERROR)) {
            delegate!!.log(Log.ERROR, tag, msg, t)
        }
    }

    @JvmStatic
    fun errorWithTagFromThrowable(tag: String, t: Throwable) {
        if (isLoggable(Log.ERROR)) {
            // A null message makes LogcatLogImpl print only the stack trace.
            delegate!!.log(Log.ERROR, tag, null, t)
        }
    }

    @JvmStatic
    fun errorFromThrowable(t: Throwable) {
        if (isLoggable(Log.ERROR)) {
            delegate!!.log(Log.ERROR, tag, null, t)
        }
    }

    @JvmStatic
    fun errorWithTag(tag: String, msg: String) {
        if (isLoggable(Log.ERROR)) {
            delegate!!.log(Log.ERROR, tag, msg, null)
        }
    }

    @JvmStatic
    fun error(msg: String) {
        if (isLoggable(Log.ERROR)) {
            delegate!!.log(Log.ERROR, tag, msg, null)
        }
    }

    @JvmStatic
    fun wtfWithTag(tag: String, msg: String) {
        if (isLoggable(Log.ASSERT)) {
            delegate!!.log(Log.ASSERT, tag, msg, null)
        }
    }

    @JvmStatic
    fun wtf(msg: String) {
        if (isLoggable(Log.ASSERT)) {
            delegate!!.log(Log.ASSERT, tag, msg, null)
        }
    }

    @JvmStatic
    fun setDelegate(logDelegate: LogDelegate) {
        this.delegate = logDelegate
    }

    @JvmStatic
    fun setTag(tag: String) {
        this.tag = tag
    }

    @JvmStatic
    fun setMinPriority(priority: Int) {
        // The value is compared with the Log constants, so Log.WARN (5) drops verbose, debug and
        // info calls. The default of 0 lets every level through.
        this.minPriority = priority
    }

    private fun isLoggable(logPriority: Int): Boolean {
        // A call is made only when enabled is set, a delegate is present and the priority reaches
        // minPriority.
        return enabled && delegate != null && logPriority >= minPriority
    }

}
