/*
 * A singleton log hook whose five level checks all return the single isEnabled flag and ignore
 * tag, format, error and arguments. The flag starts false, so every level stays off until a caller
 * sets it.
 */
package com.oplus.nearx.track.internal.utils

class DefaultLogHook private constructor() : ILogHook {

    var isEnabled = false

    companion object {
        val instance: DefaultLogHook = DefaultLogHook()
    }

    override fun isVerboseEnabled(
        tag: String, format: String, error: Throwable?, vararg obj: Any
    ) = isEnabled

    override fun isDebugEnabled(
        tag: String, format: String, error: Throwable?, vararg obj: Any
    ) = isEnabled

    override fun isInfoEnabled(
        tag: String, format: String, error: Throwable?, vararg obj: Any
    ) = isEnabled

    override fun isWarnEnabled(
        tag: String, format: String, error: Throwable?, vararg obj: Any
    ) = isEnabled

    override fun isErrorEnabled(
        tag: String, format: String, error: Throwable?, vararg obj: Any
    ) = isEnabled

}
