package com.oplus.gallery.olivesdk.util

import android.util.Log

object GLog {

    /**
     * Starts as Release, so only error and warn reach logcat until setLevel is called; other
     * levels fall through to the no-op defaults in LogSink.
     */
    private var level: LogEnum = LogEnum.Release

    /**
     * Returns milliseconds since startTime at every level, even LogNone, since no level overrides
     * it; start 1000 and now 1250 gives 250.
     */
    @JvmStatic
    fun elapsedTime(startTime: Long) = level.elapsedTime(startTime)

    @JvmStatic
    fun debug(tag: String?, message: String?, e: Throwable?) = level.debug(tag, message, e)

    @JvmStatic
    fun debug(tag: String?, message: String?) = debug(tag, message, null)

    @JvmStatic
    fun debug(tag: String?) {
        debug(tag, null, getEmptyMessage())
    }

    /**
     * Uses an empty block, so the output is only the throwable text from formatThrowable.
     */
    @JvmStatic
    fun debug(tag: String?, e: Throwable?) = debug(tag, e, getEmptyMessage())

    /**
     * Lazy print the message of debugLevel,collect the value of the msgBlock through e, and if the current level is lower than debugLevel, the value of the msgBlock will not be collected
     */
    @JvmStatic
    fun debug(tag: String?, e: Throwable?, msgBlock: () -> String?) =
        level.debug(tag, e, msgBlock)


    @JvmStatic
    fun error(tag: String?) {
        error(tag, null, getEmptyMessage())
    }

    @JvmStatic
    fun error(tag: String?, message: String?, e: Throwable?) = level.error(tag, message, e)

    @JvmStatic
    fun error(tag: String?, message: String?) = error(tag, message, null)

    @JvmStatic
    fun error(tag: String?, e: Throwable?) = error(tag, e, getEmptyMessage())


    /**
     * Lazy print the message of errorLevel,collect the value of the msgBlock through e, and if the current level is lower than errorLevel, the value of the msgBlock will not be collected
     */
    @JvmStatic
    fun error(tag: String?, e: Throwable?, msgBlock: () -> String?) =
        level.error(tag, e, msgBlock)


    @JvmStatic
    fun info(tag: String?) {
        info(tag, null, getEmptyMessage())
    }

    @JvmStatic
    fun info(tag: String?, message: String?, e: Throwable?) = level.info(tag, message, e)

    @JvmStatic
    fun info(tag: String?, message: String?) = info(tag, message, null)

    @JvmStatic
    fun info(tag: String?, e: Throwable?) = info(tag, e, getEmptyMessage())


    /** Lazy print the message of infoLevel,collect the value of the msgBlock through e, and if the current level is lower than infoLevel, the value of the msgBlock will not be collected
     */
    @JvmStatic
    fun info(tag: String?, e: Throwable?, msgBlock: () -> String?) =
        level.info(tag, e, msgBlock)


    @JvmStatic
    fun verbose(tag: String?) {
        verbose(tag, null, getEmptyMessage())
    }

    @JvmStatic
    fun verbose(tag: String?, message: String?, e: Throwable?) = level.verbose(tag, message, e)

    @JvmStatic
    fun verbose(tag: String?, message: String?) = verbose(tag, message, null)

    @JvmStatic
    fun verbose(tag: String?, e: Throwable?) = verbose(tag, e, getEmptyMessage())


    /** Lazy print the message of verboseLevel,collect the value of the msgBlock through e, and if the current level is lower than verboseLevel, the value of the msgBlock will not be collected
     */
    @JvmStatic
    fun verbose(tag: String?, e: Throwable?, msgBlock: () -> String?) =
        level.verbose(tag, e, msgBlock)


    @JvmStatic
    fun warn(tag: String?) {
        warn(tag, null, getEmptyMessage())
    }

    @JvmStatic
    fun warn(tag: String?, message: String?, e: Throwable?) = level.warn(tag, message, e)

    @JvmStatic
    fun warn(tag: String?, message: String?) = warn(tag, message, null)

    @JvmStatic
    fun warn(tag: String?, e: Throwable?) = warn(tag, e, getEmptyMessage())


    /**
     * Lazy print the message of warnLevel,collect the value of the msgBlock through e, and if the current level is lower than warnLevel, the value of the msgBlock will not be collected
     */
    @JvmStatic
    fun warn(tag: String?, e: Throwable?, msgBlock: () -> String?) =
        level.warn(tag, e, msgBlock)



    @JvmStatic
    fun setLevel(logEnum: LogEnum) {
        level = logEnum
    }

    /**
     * Only the msgBlock overloads produce output; the message overloads wrap the message in a
     * block and forward, so a level overrides just those five.
     */
    interface LogSink {
        fun debug(tag: String?, message: String?, e: Throwable?) {
            debug(tag, e) { message }
        }

        /**
         * Empty by default: a level that does not override this drops the call without running
         * msgBlock, so unlogged messages are never built.
         */
        fun debug(tag: String?, e: Throwable? = null, msgBlock: () -> String? = getEmptyMessage()) {}

        fun error(tag: String?, message: String?, e: Throwable?) {
            error(tag, e) { message }
        }

        fun error(tag: String?, e: Throwable? = null, msgBlock: () -> String? = getEmptyMessage()) {}

        fun warn(tag: String?, message: String?, e: Throwable?) {
            warn(tag, e) { message }
        }

        fun warn(tag: String?, e: Throwable? = null, msgBlock: () -> String? = getEmptyMessage()) {}

        fun info(tag: String?, message: String?, e: Throwable?) {
            info(tag, e) { message }
        }

        fun info(tag: String?, e: Throwable? = null, msgBlock: () -> String? = getEmptyMessage()) {}

        fun verbose(tag: String?, message: String?, e: Throwable?) {
            verbose(tag, e) { message }
        }

        fun verbose(tag: String?, e: Throwable? = null, msgBlock: () -> String? = getEmptyMessage()) {}

        fun elapsedTime(startTime: Long): Long {
            return System.currentTimeMillis() - startTime
        }
    }

    /**
     * Each level overrides only what it prints: Debug all five, Release error and warn, LogNone
     * nothing.
     */
    enum class LogEnum : LogSink {
        /**
         * A null from msgBlock is concatenated as the text "null", followed directly by the
         * throwable text.
         */
        Debug {
            override fun debug(tag: String?, e: Throwable?, msgBlock: () -> String?) {
                Log.d(tag, msgBlock() + formatThrowable(e))
            }

            override fun error(tag: String?, e: Throwable?, msgBlock: () -> String?) {
                Log.e(tag, msgBlock() + formatThrowable(e))
            }

            override fun info(tag: String?, e: Throwable?, msgBlock: () -> String?) {
                Log.i(tag, msgBlock() + formatThrowable(e))
            }

            override fun verbose(tag: String?, e: Throwable?, msgBlock: () -> String?) {
                Log.v(tag, msgBlock() + formatThrowable(e))
            }

            override fun warn(tag: String?, e: Throwable?, msgBlock: () -> String?) {
                Log.w(tag, msgBlock() + formatThrowable(e))
            }
        },
        Release {
            override fun error(tag: String?, e: Throwable?, msgBlock: () -> String?) {
                Log.e(tag, msgBlock() + formatThrowable(e))
            }

            override fun warn(tag: String?, e: Throwable?, msgBlock: () -> String?) {
                Log.w(tag, msgBlock() + formatThrowable(e))
            }
        },
        LogNone
    }

    // Appends the throwable's message and its top stack frame.
    private fun formatThrowable(e: Throwable?): String {
        if (e != null) {
            // A null message prints as "null", and an empty stack trace prints "null" for the
            // frame; message "boom" with top frame Foo.bar(Foo.kt:10) gives "boom
            // Foo.bar(Foo.kt:10)".
            return "${e.message.toString()} ${e.stackTrace.getOrNull(0)}"
        } else {
            return ""
        }
    }
}
