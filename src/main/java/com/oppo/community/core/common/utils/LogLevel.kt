package com.oppo.community.core.common.utils

import android.util.Log

/**
 * Wraps an android.util.Log priority int. Callers pass the raw value to log(), so the numbers must
 * stay equal to the Log constants.
 */
@JvmInline
value class LogLevel(val value: Int) {

    companion object {
        /**
         * Priority constant matching [Log.VERBOSE].
         */
        val verboseLevel = LogLevel(Log.VERBOSE)

        /**
         * Priority constant matching [Log.DEBUG].
         */
        val debugLevel = LogLevel(Log.DEBUG)

        /**
         * Priority constant matching [Log.INFO].
         */
        val infoLevel = LogLevel(Log.INFO)

        /**
         * Priority constant matching [Log.WARN].
         */
        val warnLevel = LogLevel(Log.WARN)

        /**
         * Priority constant matching [Log.ERROR].
         */
        val errorLevel = LogLevel(Log.ERROR)

        /**
         * Priority constant matching [Log.ASSERT].
         */
        val assertLevel = LogLevel(Log.ASSERT)

        // Other names that callers use for the same levels: the properties give a LogLevel, the
        // functions give the raw priority int.
        val ERROR = errorLevel
        val error = errorLevel
        val DEBUG = debugLevel
        val Debug = debugLevel
        val INFO = infoLevel

        fun error(): Int = Log.ERROR

        fun debug(): Int = Log.DEBUG

        fun verbose(): Int = Log.VERBOSE

        /** The priority used when a caller gives none: debug. */
        fun defaultLevel(): Int = Log.DEBUG

        /** Same as [defaultLevel]. */
        fun getDefaultLevel(): Int = Log.DEBUG
    }

    /** Same as [value]. */
    val priority: Int
        get() = value

    /** Logs [message] at this level under [tag]. */
    fun log(tag: String, message: Any?, thr: Throwable? = null) {
        log(value, tag, message, thr)
    }
}
