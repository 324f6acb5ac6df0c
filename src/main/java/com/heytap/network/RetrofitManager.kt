/*
 * Holds one shared OkHttpClient and a cache of Retrofit instances keyed by baseUrl. init must run
 * first: it builds the client, stores the response adapter, preloads the Retrofit for the default
 * url and then records that url. createService reuses or builds the cached Retrofit for the given
 * or default url, while createServiceWithBuilder builds an uncached one around its own client.
 */
package com.heytap.network

import com.heytap.network.converter.JsonOrPbConvertFactory
import com.heytap.network.converter.RetryCallAdapterFactory
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

object RetrofitManager {

    /**
     * Each entry keeps the okHttpClient that was set when the entry was first built.
     */
    private val retrofitCache = mutableMapOf<String, Retrofit>()

    // 未指定 baseUrl 时使用的默认 baseUrl
    private var baseUrl = ""

    private var okHttpClient: OkHttpClient? = null

    var responseAdapter: ResponseAdapter? = null

    /**
     * 根据传入的 Builder 或使用默认配置构建 OKHttpClient。
     */
    private fun buildClient(builder: OkHttpClient.Builder?): OkHttpClient =
        builder?.build() ?: createDefaultClient()

    /**
     * 使用指定的 baseUrl 和 client 创建 Retrofit 实例。
     * - baseUrl: 请求的基础 URL
     * - client: OkHttpClient 实例
     * 返回新的 Retrofit 实例。
     */
    private fun createRetrofit(baseUrl: String, client: OkHttpClient): Retrofit =
        Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(client)
            .addCallAdapterFactory(RetryCallAdapterFactory())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(JsonOrPbConvertFactory.create())
            .build()

    // 根据给定的 baseUrl 获取 Retrofit，若缓存中不存在则创建并缓存。
    private fun getRetrofit(baseUrl: String): Retrofit {
        // Locks on the object so concurrent first calls for one url build and cache a single
        // instance.
        return synchronized(this) {
            retrofitCache[baseUrl] ?: run {
                val client = okHttpClient ?:
                    throw IllegalArgumentException("the okHttpClient is null,RetrofitManager.init() must be called before using")
                // createRetrofit registers the retry factory ahead of RxJava2 so that it can wrap
                // it, and scalars ahead of the JSON/protobuf factory, whose Gson fallback takes
                // any type.
                val retrofit = createRetrofit(baseUrl, client)
                retrofitCache[baseUrl] = retrofit
                retrofit
            }
        }
    }

    /**
     * 创建泛型 Service 接口实例。
     */
    fun <T> createService(service: Class<T>, baseUrl: String? = ""): T {
        // Both null and an empty string select the url that was given to init.
        val retrofit = if (baseUrl.isNullOrEmpty()) {
            getRetrofit(this.baseUrl)
        } else {
            getRetrofit(baseUrl = baseUrl)
        }
        return retrofit.create(service)
    }

    /**
     * 使用自定义的 OkHttpClient.Builder 来构建 OkHttpClient 并创建 Service 实例。
     */
    fun <T> createServiceWithBuilder(baseUrl: String, builder: OkHttpClient.Builder, service: Class<T>): T {
        // Neither the client nor the Retrofit is cached, so every call builds new ones.
        val client = builder.build()
        val retrofit = createRetrofit(baseUrl, client)
        return retrofit.create(service)
    }

    /**
     * 初始化 RetrofitManager，设置 OkHttpClient 与 baseUrl。
     */
    fun init(
        baseUrl: String,
        builder: OkHttpClient.Builder? = null,
        responseAdapter: ResponseAdapter? = null) {
        // The client must be set before the preload, which throws without it; the default url is
        // stored only after Retrofit has accepted it.
        this.okHttpClient = buildClient(builder)
        this.responseAdapter = responseAdapter
        getRetrofit(baseUrl) // preload
        this.baseUrl = baseUrl
    }
}
