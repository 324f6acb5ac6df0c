/*
 * Routes log output from the cloud-config library into the track logger, pairing each
 * single-letter hook with a level: a verbose, b debug, c info, d warn, e error. Every method
 * returns true whatever the logger does.
 */
package com.heytap.nearx.track.internal.cloudctrl

import com.heytap.common.Logger
import com.heytap.nearx.track.internal.extension.trackLogger

internal class CloudConfigLogHook : Logger.ILogHook {
    /**
     * let { true } throws away the logger's result and always reports the message as handled.
     */
    override fun a(
        t: String,
        msg: String,
        throwable: Throwable?,
        vararg param: Any?
    ) = trackLogger().verbose(t, msg, throwable, param).let { true }

    override fun c(
        t: String,
        msg: String,
        throwable: Throwable?,
        vararg param: Any?
    ): Boolean = trackLogger().info(t, msg, throwable, param).let { true }

    override fun d(
        t: String,
        msg: String,
        throwable: Throwable?,
        vararg param: Any?
    ): Boolean = trackLogger().warn(t, msg, throwable, param).let { true }

    override fun e(
        t: String,
        msg: String,
        throwable: Throwable?,
        vararg param: Any?
    ): Boolean = trackLogger().error(t, msg, throwable, param).let { true }

    override fun b(
        t: String,
        msg: String,
        throwable: Throwable?,
        vararg param: Any?
    ): Boolean = trackLogger().debug(t, msg, throwable, param).let { true }

}
