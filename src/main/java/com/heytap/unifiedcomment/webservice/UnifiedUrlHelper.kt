/*
 * Resolves request URLs from annotations. The domain class's @BaseUrl supplies the base for the
 * bundle's env and protocol, and a method's Retrofit @POST or @GET supplies the relative path.
 * getFullUrl calls getBaseUrl, joins the two with one slash and reports whether the call is a
 * POST.
 */
package com.heytap.unifiedcomment.webservice

import com.heytap.struct.webservice.BaseUrl
import com.heytap.unified.log_kit.UnifiedLogKit
import java.lang.reflect.Method
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * 处理定义类的url
 */
object UnifiedUrlHelper {
    private const val TAG = "UnifiedUrlHelper"

    fun getBaseUrl(unifiedRequestBundle: UnifiedRequestBundle<*>): String? {
        val annotation = unifiedRequestBundle.domainClass.getAnnotation(BaseUrl::class.java)
        if (annotation == null || annotation.value.isEmpty()) {
            throw IllegalArgumentException("class need Annotation @BaseUrl value")
        }
        // 1: pre_rls, 2: test, 3: dev
        val urls = when (unifiedRequestBundle.env) {
            1 -> annotation.pre_rls.toList()
            2 -> annotation.test.toList()
            3 -> annotation.dev.toList()
            else -> annotation.value.toList()//如果是00，则直接取value
        }
        // An env whose array is empty falls back to value; for example, env 2 with an empty test
        // array uses value.
        val unifiedBaseUrl = urls.ifEmpty {
            annotation.value.toList()
        }

        // Index 0 holds the https base and index 1 the http one. This log reads both; the http
        // entry may be absent when only https is used.
        UnifiedLogKit.instance.logInfo(TAG, "getBaseUrl.https:" + unifiedBaseUrl[0] + ","+"http:"+unifiedBaseUrl.getOrNull(1))

        return if (unifiedRequestBundle.useHttps)
            unifiedBaseUrl[0]
        else
            unifiedBaseUrl[1]
    }

    fun getFullUrl(method: Method, unifiedRequestBundle: UnifiedRequestBundle<*>): Pair<String, Boolean> {
        // base url
        var unifiedBaseUrl: String = getBaseUrl(unifiedRequestBundle) ?: ""
        UnifiedLogKit.instance.logInfo(TAG, "unifiedBaseUrl=$unifiedBaseUrl")
        if (unifiedBaseUrl.endsWith("/")) {
            unifiedBaseUrl = unifiedBaseUrl.substring(0, unifiedBaseUrl.length - 1)
        }
        // This is checked after trimming, so a base of only "/" becomes empty and is rejected
        // here.
        if (unifiedBaseUrl.isBlank()) {
            throw IllegalArgumentException("Missing base url!")
        }
        // relative url with only two possible values of @POST or @GET
        var isPost = false
        // isPost becomes true only when @POST carries a non-empty path; an empty @POST path falls
        // through to @GET with isPost false.
        method.getAnnotation(POST::class.java)?.let {
            isPost = !it.value.isNullOrEmpty()
        }
        var relativeUrl = method.getAnnotation(POST::class.java)?.value
        UnifiedLogKit.instance.logInfo(TAG, "relativeUrl=$relativeUrl")
        if (relativeUrl.isNullOrEmpty()) {
            isPost = false
            relativeUrl = method.getAnnotation(GET::class.java)?.value
        }
        if (relativeUrl == null) {
            relativeUrl = ""
        }
        if (relativeUrl.length > 1 && relativeUrl.startsWith("/")) {
            relativeUrl = relativeUrl.substring(1)
        }
        if (relativeUrl.isEmpty()) {
            throw IllegalArgumentException("Missing either POST or GET URL parameter")
        }
        val fullUrl = "$unifiedBaseUrl/$relativeUrl"
        UnifiedLogKit.instance.logInfo(TAG, "[isPost=$isPost] getFullUrl: $fullUrl")
        return Pair(fullUrl, isPost)
    }
}
