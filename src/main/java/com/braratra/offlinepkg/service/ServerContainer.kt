/*
 * Process-wide registry of the logger, reporter, HTTP engine, interceptor and downloader that
 * other code looks up through getters. initialize creates the default instances. For each service,
 * a value installed through its setter takes precedence over the default. Each getter throws
 * IllegalStateException only when neither a set value nor a default exists, so initialize or the
 * matching setter must run before first use. The interceptor has no default and may stay null.
 */
package com.braratra.offlinepkg.service

import com.braratra.offlinepkg.service.download.IDownloader
import com.braratra.offlinepkg.service.download.impl.DefaultDownloader
import com.braratra.offlinepkg.service.http.IHttpEngine
import com.braratra.offlinepkg.service.http.IHttpInterceptor
import com.braratra.offlinepkg.service.http.impl.DefaultOkHttpEngine
import com.braratra.offlinepkg.service.log.DefaultLogger
import com.braratra.offlinepkg.service.log.ILogger
import com.braratra.offlinepkg.service.report.DefaultReporter
import com.braratra.offlinepkg.service.report.IReporter

object ServerContainer {
    private var loggerField: ILogger? = null
    private var reporterField: IReporter? = null
    private var httpEngineField: IHttpEngine? = null
    private var downloaderField: IDownloader? = null

    private var interceptor: IHttpInterceptor? = null

    private var defaultLogger: DefaultLogger? = null
    private var defaultReporter: DefaultReporter? = null
    private var defaultHttpEngine: DefaultOkHttpEngine? = null
    private var defaultDownloader: DefaultDownloader? = null

    /**
     * Calling this again replaces every default with a new instance, but values installed by
     * setters stay in effect because the getters check them first.
     */
    fun initialize(isDebug: Boolean) {
        defaultLogger = DefaultLogger().apply { setDebug(isDebug) }
        defaultReporter = DefaultReporter()
        defaultHttpEngine = DefaultOkHttpEngine()
        defaultDownloader = DefaultDownloader()
    }

    fun getDownloader(): IDownloader {
        return downloaderField
            ?: defaultDownloader
            ?: throw IllegalStateException("Downloader not initialized")
    }

    fun setDownloader(provider: IDownloader) {
        downloaderField = provider
    }

    /**
     * Unlike setHttpEngine, this accepts null, which removes the interceptor that send would
     * otherwise apply.
     */
    fun setInterceptor(interceptor: IHttpInterceptor?) {
        this.interceptor = interceptor
    }

    fun getInterceptor(): IHttpInterceptor? = interceptor

    /**
     * A null interceptor here keeps the current one, so setInterceptor(null) is the only way to
     * clear it.
     */
    fun setHttpEngine(httpEngine: IHttpEngine, interceptor: IHttpInterceptor? = null) {
        this.httpEngineField = httpEngine
        if (interceptor != null) {
            this.interceptor = interceptor
        }
    }
    fun getHttpEngine(): IHttpEngine {
        // For example, after initialize(false) with no setHttpEngine call, this returns the
        // default engine; before initialize, it throws.
        return httpEngineField ?: defaultHttpEngine ?: throw IllegalStateException("HttpEngine not initialized")
    }

    fun setLogger(logger: ILogger) {
        loggerField = logger
    }

    fun getLogger(): ILogger {
        return loggerField ?: defaultLogger ?: throw IllegalStateException("Logger not initialized")
    }

    fun setReporter(provider: IReporter) {
        reporterField = provider
    }

    fun getReporter(): IReporter {
        return reporterField
            ?: defaultReporter
            ?: throw IllegalStateException("Reporter not initialized")
    }
}
