/*
 * Starts the web view layer: it initializes the JS bridge, stores the config, hands the debug
 * flag, logger and reporter to ServerContainer, and defers pool creation to idle time.
 */
package com.oppo.store.webview.manager.init

import android.app.Application
import android.os.Looper
import com.heytap.store.platform.jsbridge.launch.JsBridgeManager
import com.oppo.store.webview.manager.init.server.ServerContainer
import com.oppo.store.webview.manager.webpool.WebViewPool

object WebViewInitializer {

    /**
     * Reading this before init runs throws UninitializedPropertyAccessException.
     */
    lateinit var mWebViewConfig: WebViewConfig


    fun init(application: Application, webViewConfig: WebViewConfig) {
        JsBridgeManager.getInstance().init(application)

        mWebViewConfig = webViewConfig

        ServerContainer.setDebug(webViewConfig.isDebug)
        ServerContainer.setLogger(webViewConfig.logger)
        ServerContainer.setReporter(webViewConfig.reporter)

        // 主线程空闲时初始化 WebView 池，只执行一次
        Looper.myQueue().addIdleHandler {
            WebViewPool.getInstance().initPool(application, webViewConfig)
            false
        }
    }


}
