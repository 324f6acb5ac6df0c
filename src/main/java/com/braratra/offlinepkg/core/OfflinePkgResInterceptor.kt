/*
 * Turns a cached offline-package entry for an app and url into a WebResourceResponse that streams
 * the local file with status 200, the cached MIME type, UTF-8 encoding and the cached headers. A
 * null return covers a cache miss, an empty path, or an exception while building the response, and
 * only that last case is reported along with the package id.
 */
package com.braratra.offlinepkg.core

import android.text.TextUtils
import android.webkit.WebResourceResponse
import com.braratra.offlinepkg.monitor.OfflinePkgReportUtil
import com.braratra.offlinepkg.service.ServerContainer
import java.io.File

class OfflinePkgResInterceptor {

    /**
     * 命中离线包缓存时返回本地资源响应，否则返回 null
     * @param appId 应用 ID
     * @param url 请求地址
     * @return WebResourceResponse
     * @throws Exception
     */
    @Throws(Exception::class)
    fun getWebResponse(appId: String, url: String): WebResourceResponse? {

        val resourceCache = OfflinePkgCacheManager.getInstance().getResourceCache(appId, url)

        if (resourceCache == null) {
            return null
        }

        var webResourceResponse: WebResourceResponse? = null

        if (TextUtils.isEmpty(resourceCache.path)) {
            ServerContainer.getLogger().e(TAG, "getWebResponse, file not found! resource path is null! url:$url")
            return null
        }

        try {
            val file = resourceCache.path?.let { File(it) }

            // The file is opened here, so a path that no longer exists on disk throws and lands in
            // the catch below.
            val stream = OfflinePkgResInputStream(file, url)

            webResourceResponse = WebResourceResponse(
                resourceCache.type,
                "UTF-8",
                stream
            )

            webResourceResponse.setStatusCodeAndReasonPhrase(200, "success")
            webResourceResponse.setResponseHeaders(resourceCache.headers)
            ServerContainer.getLogger().i(TAG, "getWebResponse, intercept success! url:$url")

            return webResourceResponse
        } catch (e: Exception) {
            // A null pkgId is reported as 0.
            val pkgId = resourceCache.pkgId ?: 0
            OfflinePkgReportUtil.reportInterceptResult(url, pkgId,
                        1, e.toString())
            ServerContainer.getLogger().w(TAG, "getWebResponse, preloadResInterceptorFailed url is $url, error is ${e.message}")
        }

        return null
        
    }

    companion object {

        private const val TAG = "OfflinePkgResInterceptor"
    }

}
