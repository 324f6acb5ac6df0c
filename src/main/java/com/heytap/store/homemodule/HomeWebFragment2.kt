package com.heytap.store.homemodule

import android.os.Bundle
import android.view.View
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.heytap.store.usercenter.AccountInfo
import com.heytap.store.usercenter.IStoreUserService
import com.heytap.store.usercenter.LoginCallBack
import com.oppo.store.webview.WebBrowserFragment2
import com.oppo.store.webview.jsbridge.javacalljs.JavaCallJs

/**
 * A web tab of the home page on the new web view stack: the browser fragment, which also reports
 * its vertical scroll to the home page so the top bar can follow it.
 */
class HomeWebFragment2 : WebBrowserFragment2() {

    private var scrollCallback: ((scrollY: Int, fromRefresh: Boolean) -> Unit)? = null

    fun setScrollCallback(callback: ((scrollY: Int, fromRefresh: Boolean) -> Unit)?) {
        scrollCallback = callback
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        webView?.setOnScrollChangeListener { _, _, scrollY, _, _ ->
            scrollCallback?.invoke(scrollY, false)
        }
    }

    /** Loads the page again from its url. */
    fun refreshContent() {
        reloadWeb()
    }

    /**
     * Asks the page's user to sign in (the home page's login bridge call). On success the page is
     * loaded again when [isRefresh] is set, so it shows the signed-in state; [jsCallback] is the
     * bridge call that asked and gets no direct answer.
     */
    fun doLogin(jsCallback: JavaCallJs, isRefresh: Boolean) {
        val userService = HTAliasRouter.getInstance().getService(IStoreUserService::class.java) ?: return
        userService.loginIfNeeded(true, object : LoginCallBack {
            override fun loginSuccess(account: AccountInfo) {
                if (isRefresh && isAdded) reloadWeb()
            }

            override fun loginFailed() {
            }
        })
    }
}
