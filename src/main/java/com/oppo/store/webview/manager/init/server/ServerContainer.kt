package com.oppo.store.webview.manager.init.server

object ServerContainer {

    private var logger: ILogger? = null
    private var reporter: IReporter? = null

    private var defaultLogger: DefaultLogger? = DefaultLogger()
    private var defaultReporter: DefaultReporter? = DefaultReporter()

    private var debug = false

    /**
     * Uses the set logger, else the default one (the web container may not be set up when a page reports).
     */
    fun getLogger(): ILogger {
        return logger ?: defaultLogger ?: throw IllegalStateException("Logger not initialized")
    }

    fun getReporter(): IReporter {
        return reporter ?: defaultReporter ?: throw IllegalStateException("Reporter not initialized")
    }

    /**
     * 设置是否打印debug日志，默认不打印
     */
    fun setDebug(isDebug: Boolean) {
        // Only reaches a logger through setLogger, so call this before setLogger.
        debug = isDebug
    }

    /**
     * Pushes the current debug flag into the new logger at once.
     */
    fun setLogger(logger: ILogger) {
        this.logger = logger
        logger.setDebug(debug)
    }

    fun setReporter(provider: IReporter) {
        this.reporter = provider
    }

}
