/*
 * Holds the settings the web view layer starts with: the debug flag, parameter provider, init
 * setting, logger, reporter and web hooks. Builder collects optional values through chained
 * setters, and build fills any gaps with defaults, so paramProvider is the only value callers must
 * supply.
 */
package com.oppo.store.webview.manager.init

import com.oppo.store.webview.manager.init.server.DefaultLogger
import com.oppo.store.webview.manager.init.server.DefaultReporter
import com.oppo.store.webview.manager.init.server.ILogger
import com.oppo.store.webview.manager.init.server.IReporter
import com.oppo.store.webview.manager.init.server.IWebParam
import com.oppo.store.webview.manager.init.settings.DefaultInitWebViewSetting
import com.oppo.store.webview.manager.init.settings.InitWebViewSetting
import com.oppo.store.webview.manager.init.webhook.WebHook

/**
 * mWebViewSetting and webHooks are var, so holders of the config can replace them after it is
 * built.
 */
class WebViewConfig(
    val isDebug: Boolean,
    val paramProvider: IWebParam,
    var mWebViewSetting: InitWebViewSetting,
    val logger: ILogger,
    val reporter: IReporter,
    var webHooks: Collection<WebHook>? = null
) {


    /**
     * Each setter returns the same Builder so calls can be chained; calling a setter twice keeps
     * the last value.
     */
    class Builder {
        private var debug: Boolean? = null
        private var paramProvider: IWebParam? = null
        private var logger: ILogger? = null
        private var reporter: IReporter? = null
        /**
         * Starts as an empty list, so a built config always has non-null hooks even though the
         * constructor allows null.
         */
        private var webHooks: Collection<WebHook> = listOf()
        private var setting: InitWebViewSetting? = null

        fun setDebug(debug: Boolean): Builder {
            this.debug = debug
            return this
        }

        fun setParamProvider(paramProvider: IWebParam): Builder {
            this.paramProvider = paramProvider
            return this
        }

        fun setLogger(logger: ILogger): Builder {
            this.logger = logger
            return this
        }

        fun setReporter(reporter: IReporter): Builder {
            this.reporter = reporter
            return this
        }

        fun setWebHooks(webHooks: Collection<WebHook>): Builder {
            this.webHooks = webHooks
            return this
        }

        fun setSetting(webViewSetting: InitWebViewSetting): Builder {
            this.setting = webViewSetting
            return this
        }

        /**
         * Throws IllegalArgumentException when paramProvider was never set; debug falls back to
         * false, and setting, logger and reporter fall back to their Default implementations.
         */
        fun build(): WebViewConfig {
            val isDebug = this.debug ?: false
            val paramProvider =
                this.paramProvider ?: throw IllegalArgumentException("paramProvider must be set")
            val setting = this.setting ?: DefaultInitWebViewSetting()
            val logger = this.logger ?: DefaultLogger()
            val reporter = this.reporter ?: DefaultReporter()
            val webHooks = this.webHooks
            return WebViewConfig(isDebug, paramProvider, setting, logger, reporter, webHooks)
        }
    }
}
