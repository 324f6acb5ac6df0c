/*
 * Route interceptor that lets RNRouterConfigCenter.handlePageJump decide, for each postcard,
 * whether normal routing goes on. A true result continues the chain with the same postcard. A
 * false result interrupts it, so the router does not open its own target.
 */
package com.heytap.store.business.rn.config.router

import android.content.Context
import com.heytap.store.platform.barcode.util.LogUtils
import com.heytap.store.platform.htrouter.facade.Postcard
import com.heytap.store.platform.htrouter.facade.annotations.Interceptor
import com.heytap.store.platform.htrouter.facade.callback.InterceptorCallback
import com.heytap.store.platform.htrouter.facade.template.IInterceptor
import com.heytap.store.platform.htrouter.launcher.business.getOriginUrl

@Interceptor(priority = 0)
class RNDpInterceptor : IInterceptor {
    override fun process(postcard: Postcard?, callback: InterceptorCallback?) {
        // The context is taken from the postcard itself, so a null postcard also means a null
        // context.
        if (RNRouterConfigCenter.handlePageJump(postcard?.context, postcard)) {
            LogUtils.l("rnBundleDownload   走兜底逻辑 url -> ${postcard?.let { it.getOriginUrl() }}")
            // Continuing needs both objects. If either is null, nothing is signalled on this
            // branch.
            if (postcard != null && callback != null) {
                callback.onContinue(postcard)
            }
        } else {
            LogUtils.l("rnBundleDownload   走rn逻辑 url -> ${postcard?.let { it.getOriginUrl() }}")
            if (callback != null) {
                callback.onInterrupt(Exception(""))
            }
        }
    }

    override fun init(context: Context?) {
        LogUtils.l("rnBundleDownload   RNDpInterceptor init...")
    }
}
