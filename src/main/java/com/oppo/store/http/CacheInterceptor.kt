/*
 * Rewrites HTTP caching for product-related requests. forceCacheIfNeeded makes product URLs be
 * answered from the cache only, createCache supplies a 10485760-byte disk cache under the app
 * cache directory, and intercept proceeds with each request and then, when the product service
 * flags the URL, rewrites the response's caching headers.
 */
package com.oppo.store.http

import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.heytap.store.platform.tools.ContextGetterUtils
import com.heytap.store.product.service.IProductService
import java.io.File
import java.io.IOException
import okhttp3.Cache
import okhttp3.CacheControl
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

/**
 * 缓存拦截器
 */
class CacheInterceptor : Interceptor {


    companion object {
        /**
         * 判断是否是要强制缓存的url
         */
        fun forceCacheIfNeeded(request: Request): Request {
            val productService = HTAliasRouter.getInstance().call(IProductService::class.java)
            // Without a registered product service, nothing is forced and the same request object
            // is returned.
            return if (productService != null && productService.isProductUrl(request.url.toUrl())) {
                request.newBuilder().cacheControl(CacheControl.FORCE_CACHE).build()
            } else {
                request
            }

        }
    }

    /**
     * 创建缓存
     */
    fun createCache(): Cache {
        return Cache(File(ContextGetterUtils.getInstance().getContext().cacheDir, "HttpCache"), 10485760L)
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val url = request.url.toUrl()
        val productService = HTAliasRouter.getInstance().call(IProductService::class.java)
        val check = productService?.parseUrlParams(url)
        var response = chain.proceed(request)
        // Only the response is rewritten, after the network call; a null check or a false second
        // value leaves it exactly as received.
        if (check != null && check.second) {
            val timeout = check.first
            // 去掉Pragma，按timeout秒缓存响应
            response = response.newBuilder()
                    .removeHeader("Pragma")
                    .header("Cache-Control", "public,max-age=" + timeout)
                    .build()
        }
        return response
    }

}
