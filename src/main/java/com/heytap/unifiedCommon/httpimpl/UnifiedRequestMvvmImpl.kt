/*
 * Builds Retrofit service proxies: a fresh OkHttp client gets the configured interceptors, then
 * the bundle's domain class, environment and HTTPS flag select the Retrofit instance.
 */
package com.heytap.unifiedCommon.httpimpl

import com.heytap.struct.webservice.WebServiceFactory
import com.heytap.unifiedcomment.webservice.AbstractUnifiedHttpRequest
import okhttp3.OkHttpClient

class UnifiedRequestMvvmImpl : AbstractUnifiedHttpRequest(){
    /**
     * configureRequest must run first, or reading the lateinit bundle throws.
     */
    override fun <T> createService(service: Class<T>): T {
        val builder: OkHttpClient.Builder = OkHttpClient.Builder()
        //添加公共拦截器
        addInterceptors(builder)
        return WebServiceFactory.buildRetrofit(
            unifiedRequestBundle.domainClass,
            builder.build(),
            unifiedRequestBundle.env,
            unifiedRequestBundle.useHttps
        ).create(service)
    }

}
