/*
 * Ends the chain without calling proceed. It builds the WebResource through
 * InterceptRequestManager only when a Context exists and the request's MIME type is supported, and
 * otherwise returns null.
 */
package com.oppo.store.webview.manager.init.cache.impl

import android.content.Context
import com.oppo.store.webview.manager.init.InterceptRequestManager
import com.oppo.store.webview.manager.init.WebResource
import com.oppo.store.webview.manager.init.WebViewUtils
import com.oppo.store.webview.manager.init.cache.interfaces.ICacheInterceptor

/**
 * 网络请求
 */

class NetworkCacheInterceptor(val context: Context?) : ICacheInterceptor {
    override fun intercept(chain: ICacheInterceptor.Chain): WebResource? {
        val request = chain.request()
        // A missing MIME type becomes an empty string, so the support check still receives a
        // String.
        val mimeType = request.getMimeType() ?: ""
        if (context == null || !WebViewUtils.support().supportsMimeType(mimeType)) {
            // 关闭这个类型的拦截
            return null
        }

        return InterceptRequestManager.instance.buildWebResource(context, request)
    }
}
