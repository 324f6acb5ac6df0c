/*
 * Holds the options for initialising a WebView. WebViewParams carries the context, a retry limit
 * defaulting to 3, an InitWebViewSetting defaulting to DefaultInitWebViewSetting, optional init
 * arguments, extra info and web hooks, each with a getter and setter. attachTo stores a params
 * object on a controller, and getParams then returns it.
 */
package com.oppo.store.webview.manager.init

import android.content.Context
import com.oppo.store.webview.manager.init.settings.DefaultInitWebViewSetting
import com.oppo.store.webview.manager.init.settings.InitWebViewSetting
import com.oppo.store.webview.manager.init.webhook.WebHook

class WebViewController {

    /**
     * Stays null, and getParams returns null, until attachTo is called.
     */
    private var params: WebViewParams? = null

    fun getParams() = params

    class WebViewParams(private val context: Context) {

        private var maxRetries = 3
        private var setting: InitWebViewSetting = DefaultInitWebViewSetting()
        private var initArgs: Array<String>? = null
        private var extraInfo: String = ""
        private var webHooks : Collection<WebHook>? = null

        fun getContext(): Context = context

        fun getMaxRetries(): Int = maxRetries

        fun getSetting(): InitWebViewSetting = setting

        fun getInitArgs(): Array<String>? = initArgs

        fun getExtraInfo(): String = extraInfo

        fun getWebHooks(): Collection<WebHook>? = webHooks

        /**
         * Stores the params argument, which need not be this instance, as the controller's params.
         */
        fun attachTo(controller: WebViewController, params: WebViewParams) {
            controller.params = params
        }

        fun setMaxRetries(maxRetries: Int) {
            this.maxRetries = maxRetries
        }

        fun setSetting(setting: InitWebViewSetting) {
            this.setting = setting
        }

        fun setInitArgs(initArgs: Array<String>?) {
            this.initArgs = initArgs
        }

        fun setExtraInfo(extraInfo: String) {
            this.extraInfo = extraInfo
        }

        fun setWebHooks(webHooks: Collection<WebHook>?) {
            this.webHooks = webHooks
        }
    }
}
