/*
 * Routes Retrofit calls to different hosts. A DomainName annotation on the interface method names
 * an entry in the shared domainMap or gives a full URL, and DomainInterceptor swaps the request's
 * scheme, host and port for that target. The method is found through the Invocation tag that
 * Retrofit attaches, so requests without that tag pass through unchanged. Entries can be added at
 * any time, because each request reads the concurrent map afresh.
 */
package com.oppo.community.core.common.network.interceptor

import java.util.concurrent.ConcurrentHashMap
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import retrofit2.Invocation

/**
 * 多域名支持：接口方法上的 [DomainName] 决定请求发往哪个域名，域名名称与 URL 的对应关系登记在 [domains] 中。
 */
private val domainMap: MutableMap<String, String> = ConcurrentHashMap()

/** 全局的域名表（名称 -> URL），可直接增删 */
fun domains(): MutableMap<String, String> = domainMap

/** 给客户端加上域名拦截器 */
fun OkHttpClient.Builder.installDomainInterceptor(): OkHttpClient.Builder =
    addInterceptor(DomainInterceptor())

/** 登记 [domainMap] 中的域名并加上域名拦截器 */
fun OkHttpClient.Builder.addDomainsInterceptor(domainMap: MutableMap<String, String>): OkHttpClient.Builder {
    // Each call adds another DomainInterceptor, so calling this twice installs two.
    domains().putAll(domainMap)
    return installDomainInterceptor()
}

/**
 * 按请求对应接口方法上的 [DomainName] 替换请求的 scheme、host 和 port；
 * 未标注、名称未登记或 URL 无法解析时请求不变。
 */
class DomainInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val domainName = request.tag(Invocation::class.java)
            ?.method()
            ?.getAnnotation(DomainName::class.java)
            ?.value
        val target = domainName?.let { resolve(it) } ?: return chain.proceed(request)
        val newUrl = replaceHost(request.url, target)
        return chain.proceed(request.newBuilder().url(newUrl).build())
    }

    private fun resolve(name: String): HttpUrl? {
        val url = if (name.startsWith("http://") || name.startsWith("https://")) name else domainMap[name]
        return url?.toHttpUrlOrNull()
    }

    private fun replaceHost(url: HttpUrl, target: HttpUrl): HttpUrl {
        val builder = url.newBuilder()
            .scheme(target.scheme)
            .host(target.host)
            .port(target.port)
        // 目标 URL 带有路径前缀时，把它加在原路径前面
        val prefix = target.encodedPathSegments.filter { it.isNotEmpty() }
        if (prefix.isNotEmpty()) {
            val original = url.encodedPathSegments
            for (i in original.indices.reversed()) builder.removePathSegment(i)
            (prefix + original).forEach { builder.addEncodedPathSegment(it) }
        }
        return builder.build()
    }
}
