/*
 * Registers an interceptor that raises connect, read and write timeouts only for matching
 * requests, using the chain's per-call overrides. All other calls keep the client's own timeouts.
 * The default matcher reads the Retrofit Invocation tag. It therefore matches only calls made
 * through a Retrofit service method annotated DomainName "community_upload". Requests built
 * directly with OkHttp carry no such tag and are never matched.
 */
@file:JvmName("UploadTimeoutInterceptorKt")

package com.oppo.community.core.service.interceptor

import com.heytap.store.platform.tools.LogUtils
import com.oppo.community.core.common.network.interceptor.DomainName
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import retrofit2.Invocation

/**
 * 为匹配的请求临时调整超时的拦截器：
 *  - 使用 [Interceptor.Chain.withConnectTimeout]/[Interceptor.Chain.withReadTimeout]/[Interceptor.Chain.withWriteTimeout] 进行临时调整。
 *  - 默认策略：带有注解 `@DomainName("community_upload")` 的请求。
 *  - 你可以通过 [matcher] 自定义匹配逻辑。
 */
fun OkHttpClient.Builder.addUploadTimeoutInterceptor(
    connectTimeout: Int = 20,
    readTimeout: Int = 30,
    writeTimeout: Int = 30,
    timeoutUnit: TimeUnit = TimeUnit.SECONDS,
    matcher: (Request) -> Boolean = { req ->
        val inv = req.tag(Invocation::class.java)
        val method = inv?.method()
        val dn = method?.getAnnotation(DomainName::class.java)
        dn?.value == "community_upload"
    }
): OkHttpClient.Builder {
    return addInterceptor(object : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            val request = chain.request()
            val urlLog = request.url.toString()

            return if (matcher(request)) {
                LogUtils.log("UploadTimeoutInterceptor",
                    "检测到上传接口，应用超时设置: connect=${connectTimeout}s, read=${readTimeout}s, write=${writeTimeout}s, url=$urlLog")
                // Each with-call returns a new chain carrying its override, so the calls are
                // chained and proceed runs on the last one. With the defaults, this gives 20
                // seconds connect, 30 seconds read and 30 seconds write for this call only.
                chain
                    .withConnectTimeout(connectTimeout, timeoutUnit)
                    .withReadTimeout(readTimeout, timeoutUnit)
                    .withWriteTimeout(writeTimeout, timeoutUnit)
                    .proceed(request)
            } else {
                chain.proceed(request)
            }
        }
    })
}
