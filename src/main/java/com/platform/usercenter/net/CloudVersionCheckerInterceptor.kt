/*
 * Adds the local config versions to each request in one header and checks the same header on
 * responses. versionChecker supplies product-to-version pairs, and these are joined into a string.
 * For each product, a server version above the local one triggers action. The config endpoint
 * itself is sent unchanged. Errors in building or parsing are only logged when a response already
 * exists.
 */
package com.platform.usercenter.net

import com.platform.usercenter.tools.log.UCLogUtil
import okhttp3.Interceptor
import okhttp3.Response

/**
 * 版本级联检测器，用于检测服务端协议配置和产品端的配置版本是否一致，
 * 如果不一致，则触发需求的动作，该动作可用于获取全量数据、同步最新数据等任务。
 *
 *
 * 版本检测格式：产品ID:版本号,产品ID:版本号
 *
 * @param versionChecker 提供本地各产品的配置版本（产品ID -> 版本号），请求时写入请求头上传至服务端。
 * @param action 服务端返回的版本号大于本地版本时触发，参数为产品ID与最新版本号。
 */
class CloudVersionCheckerInterceptor(

    private val versionChecker: () -> Map<String, String>,

    private val action: (productId: String, newestReqVer: Int) -> Unit = { _, _ -> }
) : Interceptor {

    companion object {
        /**
         * The same header name is used to send local versions and to read server versions.
         */
        const val CLOUD_CONFIG_VER = "TAP-APP-CONF-VER"
    }

    /**
     * 是否为配置接口
     */
    private fun isConfigApi(urlPath: String): Boolean {
        // Substring match on the encoded path, so any path containing this segment counts.
        return urlPath.contains("api/config/system-configurations")
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        // sent and response let the catch block tell whether proceed was already called.
        var sent = false
        var response: Response? = null
        return try {
            val checklist: Map<String, String> = versionChecker()
            // For example, {"mdp_291":"5","x":"2"} becomes "mdp_291:5,x:2".
            val value = checklist.entries.map {
                "${it.key}:${it.value}"
            }.joinToString(",")

            val oldRequest = chain.request()
            val newRequest = chain.request()
                .newBuilder()
                .header(CLOUD_CONFIG_VER, value)
                .build()
            val url = newRequest.url.encodedPath
            //不拦截配置接口
            if (isConfigApi(url)) {
                sent = true
                // The original request goes out without the version header, and its response
                // header is not inspected.
                return chain.proceed(oldRequest)
            } else {
                sent = true
                val proceed = chain.proceed(newRequest)
                response = proceed
                proceed.header(CLOUD_CONFIG_VER)?.let {
                    it.split(",").forEach {
                        // "mdp_291:7" gives product "mdp_291" and version 7, and pieces without a
                        // colon are skipped. A non-numeric or missing version counts as 0, so with
                        // local "5" the action runs with 7.
                        val split = it.split(":")
                        if (split.size >= 2) {
                            val productId = split.first()
                            val newestReqVer = split[1]?.toIntOrNull() ?: 0

                            val localVer = checklist[productId]?.toIntOrNull() ?: 0
                            if (newestReqVer > localVer) {
                                action(productId, newestReqVer)
                            }
                        }
                    }
                }
                return proceed
            }

        } catch (e: Exception) {
            UCLogUtil.e("CloudVersionCheckerInterceptor", e.message)
            // If the request was never sent, it is retried once as the original request. If a
            // response exists, it is returned despite the error. If proceed itself threw, the
            // exception is rethrown.
            response ?: if (sent) throw e else chain.proceed(chain.request())
        }
    }

}
