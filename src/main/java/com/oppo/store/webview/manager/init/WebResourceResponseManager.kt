/*
 * Serves a WebView resource request from a cache as a WebResourceResponse, or returns null when it
 * should not or cannot. getResponse skips URLs that match configured strings, then fills a
 * CacheRequest from the request, the user agent and the WebView. buildResponse asks
 * RealCacheInterfaceCall for the cached entry and turns its headers, status and bytes into the
 * response. A null at any step means no response is offered.
 */
package com.oppo.store.webview.manager.init

import android.content.Context
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import com.oppo.store.webview.manager.init.cache.RealCacheInterfaceCall
import com.oppo.store.webview.widget.BaseWebView
import java.io.ByteArrayInputStream
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

class WebResourceResponseManager private constructor() {

    companion object {
        fun getResponse(
            context: Context?,
            request: WebResourceRequest,
            userAgent: String?,
            webView: BaseWebView?
        ): WebResourceResponse? {
            val url = request.url.toString()

            // URL 包含配置中的任一字符串时不拦截
            webView?.let {
                it.webViewConfig?.run {
                    paramProvider?.run {
                        this.schemes?.let {
                            // The return inside forEach leaves getResponse itself, because forEach
                            // is inline; if the WebView, its config, the provider or the schemes
                            // is null, no URL is skipped.
                            it.forEach {
                                if (url.contains(it)) {
                                    return null
                                }
                            }
                        }
                    }
                }
            }

            val extension = WebViewUtils.getInstance().getFileExtension(url)
            val mimeType = WebViewUtils.getInstance().getMimeType(url)

            val cacheRequest = CacheRequest()
            run {
                // WebView 的 url 需在主线程读取
                CoroutineScope(Dispatchers.Main).async {
                    cacheRequest.setNormalizedUrl(webView?.url)
                }

                cacheRequest.run {
                    this.setUrl(url)
                    this.setSourceTag(mimeType)
                    this.setMimeType(extension)
                    this.setCacheKey(userAgent)

                    // 获取请求头，并做处理
                    val heads = request.requestHeaders
                    // This entry is added to the request's own header map before that map is
                    // stored on the cache request.
                    heads["Access-Control-Allow-Origin"] = "*"
                    this.setHeaders(heads)
                }
            }

            // 获取 Response
            return buildResponse(context, cacheRequest)
        }

        private fun buildResponse(context: Context?, request: CacheRequest): WebResourceResponse? {
            // A null cache result ends here with null, so the caller gets no response.
            val cache = RealCacheInterfaceCall(context, request).call() ?: return null

            val headers = cache.getHeaders()

            var mimeType: String? = ""
            var encoding = ""

            request.run {
                // 从 Content-Type 中解析 MIME 类型和编码
                if (headers != null) {
                    val contentTypeStr = headers.findHeader("Content-Type")

                    if (!contentTypeStr.isNullOrEmpty()) {
                        // Example: "text/html; charset=utf-8" splits into "text/html" as the MIME
                        // type and " charset=utf-8", whose part after "=" gives the encoding
                        // "utf-8"; a second segment without "=" is kept whole as the encoding.
                        val contentTypeArr = contentTypeStr.split(";")

                        if (contentTypeArr != null && contentTypeArr.isNotEmpty()) {
                            mimeType = contentTypeArr[0]
                        }
                        if (contentTypeArr != null && contentTypeArr.size >= 2) {
                            encoding = contentTypeArr[1]
                            val split = encoding.split("=")
                            if (split != null && split.size >= 2) {
                                encoding = split[1]
                            }
                        }
                    }

                }

                // Without a usable Content-Type, the source tag is used, which getResponse fills
                // with the MIME type that WebViewUtils derives from the URL.
                if (mimeType.isNullOrEmpty()) {
                    mimeType = request.getSourceTag()
                }

                if (mimeType.isNullOrEmpty()) {
                    return null
                }

                val data = cache.getData()
                // Missing or empty bytes give null rather than an empty response.
                if (data == null || data.isEmpty()) {
                    return null
                }

                val inputStream = ByteArrayInputStream(data)
                val statusCode = cache.getStatusCode()

                var reasonPhrase = cache.getReasonPhrase()


                // The framework constructor needs a reason phrase, so a missing one is derived
                // from the status code.
                if (reasonPhrase.isNullOrEmpty()) {
                    reasonPhrase = WebViewUtils.getInstance().getReasonPhrase(statusCode)
                }
                return WebResourceResponse(
                    mimeType,
                    encoding,
                    statusCode,
                    reasonPhrase ?: "",
                    cache?.getHeaders(),
                    inputStream
                )
            }
        }

        /**
         * Tries the key as given and then its lowercase form in the default locale, so
         * "Content-Type" also matches "content-type"; a null map gives null.
         */
        private fun Map<String, String>?.findHeader(key: String): String? {

            this?.let {
                // 原样的键找不到时，再按小写查找
                return it[key] ?: it[key.lowercase(Locale.getDefault())]
            }
            return null
        }
    }
}
