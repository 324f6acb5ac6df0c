/*
 * Looks up services through HTAliasRouter and creates a web page fragment by its class name.
 */
package com.heytap.store.product.productdetail.utils

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import com.heytap.store.message.service.ITempWebViewService
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.oppo.store.config.WebViewSwitchConfigViewModel

/**
 *  通过路由获取服务接口
 */
inline fun <reified T : Any> getRouterService(): T? {
    // The reified type supplies the class token. The nullable cast passes null through when the
    // router has no such service.
    return HTAliasRouter.getInstance().getService(T::class.java) as T?
}

/**
 * 功能描述:创建网页 Fragment
 */

fun Context.createWebFragment(): Fragment? {
    val webService = HTAliasRouter.getInstance().getService(ITempWebViewService::class.java)
    val webBrowserClass = webService?.getWebViewClass()
    return try {
        // The refactor switch only picks the fallback class name, which is used when the service
        // supplies no class. Otherwise both branches load the service's class.
        if (WebViewSwitchConfigViewModel.isRefactorEnabled()) {
            FragmentFactory.loadFragmentClass(this.classLoader, webBrowserClass?.name
                    ?: "com.oppo.store.webview.WebBrowserFragment2").getConstructor().newInstance() as Fragment
        } else {
            FragmentFactory.loadFragmentClass(this.classLoader, webBrowserClass?.name
                    ?: "com.oppo.store.web.WebBrowserFragment").getConstructor().newInstance() as Fragment
        }
    } catch (e: Exception) {
        // Any failure to load or construct the fragment, including a missing no-arg constructor,
        // ends in null.
        e.printStackTrace()
        null
    }
}
