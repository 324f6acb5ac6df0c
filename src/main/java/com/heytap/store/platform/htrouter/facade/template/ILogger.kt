package com.heytap.store.platform.htrouter.facade.template

/**
 * Logger of the router.
 */
abstract class ILogger {
    abstract fun showLog(isShowLog: Boolean)

    abstract fun showStackTrace(isShowStackTrace: Boolean)

    abstract fun debug(tag: String?, text: String?)

    abstract fun info(tag: String?, text: String?)

    abstract fun warning(tag: String?, text: String?)

    abstract fun error(tag: String?, text: String?)

    abstract fun error(tag: String?, text: String?, exception: Throwable?)

    /**
     * Same as [warning].
     */
    fun warn(tag: String?, text: String?) {
        warning(tag, text)
    }

    /**
     * Logs [text] with the exception as an error.
     */
    fun exception(tag: String?, text: String?, exception: Throwable?) {
        error(tag, text, exception)
    }

    /** Short form of [debug]. */
    fun d(tag: String?, text: String?) {
        debug(tag, text)
    }

    /** Short form of [info]. */
    fun i(tag: String?, text: String?) {
        info(tag, text)
    }

    /** Short form of [warning]. */
    fun w(tag: String?, text: String?) {
        warning(tag, text)
    }

    /** Short form of [error]. */
    fun e(tag: String?, text: String?) {
        error(tag, text)
    }
}
