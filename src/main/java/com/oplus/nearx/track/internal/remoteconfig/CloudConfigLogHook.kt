/*
 * Forwards log calls from the cloud-config library's Logger hook into this module's logger,
 * mapping a to info, b to error, c to trace, d to state and e to verbose.
 */
package com.oplus.nearx.track.internal.remoteconfig

import com.heytap.common.Logger
import com.oplus.nearx.track.internal.utils.logger

class CloudConfigLogHook : Logger.ILogHook {

    /**
     * Each method returns true whatever the logger does.
     */
    override fun a(tag: String, subTag: String, t: Throwable?, vararg args: Any): Boolean {
        logger.logInfo(tag, subTag, t, args)
        return true
    }

    override fun b(tag: String, subTag: String, t: Throwable?, vararg args: Any): Boolean {
        logger.logError(tag, subTag, t, args)
        return true
    }

    override fun c(tag: String, subTag: String, t: Throwable?, vararg args: Any): Boolean {
        logger.logTrace(tag, subTag, t, args)
        return true
    }

    override fun d(tag: String, subTag: String, t: Throwable?, vararg args: Any): Boolean {
        logger.logState(tag, subTag, t, args)
        return true
    }

    override fun e(tag: String, subTag: String, t: Throwable?, vararg args: Any): Boolean {
        logger.logVerbose(tag, subTag, t, args)
        return true
    }
}
