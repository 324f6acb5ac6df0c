/*
 * Lazily builds one Retrofit per Domain from an OkHttp client that subclasses may adjust. That
 * Retrofit then backs both service creation and the base URL.
 */
package com.heytap.struct.webservice

import okhttp3.OkHttpClient
import retrofit2.Retrofit

/**
 * 环境统一管理
 * @param useHttps 用https还是用http
 */
open class Domain(private val clz: Class<*>,
                  private val env: Int,
                  private val useHttps: Boolean) : IDomain {

    companion object {
        const val TAG = "Domain"
        private const val timeoutMillis = 20000L
    }

    /**
     * Built on the first call to createService or url. configureClient runs once, before the
     * client is built.
     */
    private val retrofitWithoutLogin: Retrofit by lazy {
        val builder = OkHttpClient.Builder()
        configureClient(builder)
        WebServiceFactory.buildRetrofit(clz, builder.build(), env, useHttps)
    }

    val url: String by lazy { retrofitWithoutLogin.baseUrl().toString() }

    open fun configureClient(builder: OkHttpClient.Builder) {}

    override fun <T> createService(service: Class<T>): T = retrofitWithoutLogin.create(service)
}
