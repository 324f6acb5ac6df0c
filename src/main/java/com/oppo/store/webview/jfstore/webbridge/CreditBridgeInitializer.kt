/*
 * Prepares the credit-center web view. A one-shot step adds a fixed set of host names to the local
 * whitelist list from HostDomainCenter, and a factory builds a CreditWebViewManager bound to a
 * WebView with its JS bridge method table filled in. The factory runs the whitelist step first.
 * The companion's isEnable flag is the only state shared between calls, and it stops the hosts
 * from being added twice.
 */
package com.oppo.store.webview.jfstore.webbridge

import android.webkit.WebView
import com.heytap.store.base.core.util.app.HostDomainCenter

class CreditBridgeInitializer {

    /**
     * Everything lives in the companion, so the flag and both entry points are used without an
     * instance, and every caller in the process sees the same flag.
     */
    companion object {
        // 白名单是否尚待初始化
        private var isEnable = true

        /**
         * 获取白名单是否尚待初始化
         */
        fun isEnable() = isEnable

        /**
         * 设置白名单是否尚待初始化
         */
        fun setEnable(enable: Boolean) {
            // Setting true makes the next initWhiteList call add the whole host set to the list
            // again.
            isEnable = enable
        }

        /**
         * 初始化白名单
         */
        fun initWhiteList() {
            // 检查是否已经初始化
            if (!isEnable()) {
                // A false flag means an earlier call has already added the hosts, so this call
                // does nothing.
                return
            }

            // 设置为false，防止重复初始化
            setEnable(false)

            // 获取白名单列表
            val list = HostDomainCenter.localWhiteList

            // 添加域名到白名单
            list.add("host01.example")
            // Entries are added in this order with no check for an existing entry, so what
            // repeated names do depends on the list that localWhiteList returns.
            list.add("host02.example")
            list.add("host03.example")
            list.add("host04.example")
            list.add("host05.example")
            list.add("host06.example")
            list.add("host07.example")
            list.add("host08.example")
            list.add("host09.example")
            list.add("host10.example")
            list.add("host11.example")

            list.add("host12.example")
            list.add("host13.example")
            list.add("host14.example")
            list.add("host15.example")
            list.add("host16.example")
            list.add("host17.example")
            list.add("host18.example")
            list.add("host19.example")
            list.add("host20.example")

            list.add("host21.example")

            list.add("host22.example")
            list.add("host23.example")
            list.add("host24.example")
            list.add("host25.example")
            list.add("host26.example")
            list.add("host27.example")

            list.add("host28.example")

            list.add("host29.example")

            list.add("host30.example")

            list.add("host31.example")

            list.add("host32.example")

            list.add("host33.example")
            list.add("host34.example")

            list.add("host35.example")

            list.add("host36.example")
            list.add("host37.example")
            list.add("host38.example")

            list.add("host39.example")

            list.add("host40.example")
            list.add("host41.example")
            list.add("host42.example")

            list.add("host43.example")

            list.add("host44.example")

            list.add("host45.example")
            list.add("host46.example")
            list.add("host47.example")

            list.add("host48.example")
            list.add("host49.example")

            list.add("host50.example")
            list.add("host51.example")

            list.add("host52.example")
            list.add("host53.example")

            list.add("host54.example")
            list.add("host55.example")
            list.add("host56.example")
            list.add("host57.example")
            list.add("host58.example")
            list.add("host59.example")
            list.add("host60.example")
            list.add("host61.example")
            list.add("host62.example")

            list.add("host43.example")
            list.add("host63.example")
        }

        /**
         * Builds the manager in a fixed order: whitelist first, then the WebView is attached, then
         * the bridge APIs are created from its context, and each method name is registered before
         * onCreate runs.
         */
        fun createWebViewManager(webview: WebView): CreditWebViewManager {
            initWhiteList() // 确保白名单初始化

            val manager = CreditWebViewManager()
            manager.webView = webview

            // 注册所有必要的处理器
            val historyApis = CreditHistoryBridgeApis(webview.context, manager)

            // Each JS method name maps to a handler from the same CreditHistoryBridgeApis
            // instance.
            manager.bridgeManager.register("vip.operateVisitNode", historyApis.getOperateVisitNodeHandler())
            manager.bridgeManager.register("vip.getToken", historyApis.getTokenHandler())
            manager.bridgeManager.register("vip.getClientContext", historyApis.getClientContextHandler())
            manager.bridgeManager.register("vip.getHeaderJson", historyApis.getHeaderJsonHandler())
            manager.bridgeManager.register("vip.setClientTitle", historyApis.getSetClientTitleHandler())
            manager.bridgeManager.register("vip.showToast", historyApis.getShowToastHandler())
            manager.bridgeManager.register("vip.showLogin", historyApis.getShowLoginHandler())
            manager.bridgeManager.register("vip.closeWebview", historyApis.getCloseWebviewHandler())
            manager.bridgeManager.register("vip.isPackageInstalled", historyApis.getPackageInstalledHandler())
            manager.bridgeManager.register("vip.launchActivity", historyApis.getLaunchActivityHandler())
            manager.bridgeManager.register("vip.isLogin", historyApis.getIsLoginHandler())
            manager.bridgeManager.register("common.open", historyApis.getOpenLinkHandler())
            // common.close, vip.onFinish and vip.close all share the close-activity handler.
            manager.bridgeManager.register("common.close", historyApis.getCloseActivityHandler())
            manager.bridgeManager.register("vip.onFinish", historyApis.getCloseActivityHandler())
            manager.bridgeManager.register("vip.close", historyApis.getCloseActivityHandler())

            // Called last, with both arguments null, once the WebView and handlers are in place.
            manager.onCreate(null, null)
            return manager
        }
    }
}
