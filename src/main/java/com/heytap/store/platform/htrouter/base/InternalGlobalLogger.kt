/*
 * Process-wide logger whose warning, debug, error, info and display-switch calls all go straight
 * to a replaceable delegate. The single instance is built lazily on the first getInstance call,
 * starting with a DefaultLogger delegate. Calling setDelegate or assigning the public field swaps
 * the target, and every later call reaches the new logger.
 */
package com.heytap.store.platform.htrouter.base

import com.heytap.store.platform.htrouter.facade.template.ILogger
import com.heytap.store.platform.htrouter.utils.DefaultLogger
import kotlin.LazyThreadSafetyMode
import kotlin.jvm.JvmField

class InternalGlobalLogger private constructor(logger: ILogger = DefaultLogger()) : ILogger() {

    companion object {
        /**
         * SYNCHRONIZED mode makes concurrent first callers share one instance.
         */
        private val instanceLazy: Lazy<InternalGlobalLogger> =
            lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { InternalGlobalLogger() }

        fun getInstance(): InternalGlobalLogger = instanceLazy.value
    }

    @JvmField
    var delegate: ILogger = logger

    fun setDelegate(iLogger: ILogger) {
        delegate = iLogger
    }

    override fun warning(tag: String?, text: String?) {
        delegate.warning(tag, text)
    }

    override fun debug(tag: String?, text: String?) {
        delegate.debug(tag, text)
    }

    override fun error(tag: String?, text: String?, exception: Throwable?) {
        delegate.error(tag, text, exception)
    }

    override fun error(tag: String?, text: String?) {
        delegate.error(tag, text)
    }

    override fun info(tag: String?, text: String?) {
        delegate.info(tag, text)
    }

    override fun showLog(isShowLog: Boolean) {
        delegate.showLog(isShowLog)
    }

    override fun showStackTrace(isShowStackTrace: Boolean) {
        delegate.showStackTrace(isShowStackTrace)
    }
}
