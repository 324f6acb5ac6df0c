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
    }
}
