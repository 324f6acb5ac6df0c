package com.oppo.community.core.common.network

import java.util.concurrent.ConcurrentHashMap
import retrofit2.Retrofit

/**
 * 社区网络层的 Retrofit 缓存：[initCache]（或 [cacheRetrofit]）登记全局 Retrofit，之后按接口类创建并缓存服务实例，
 * 同一个接口类只创建一次。登记新的 Retrofit 时清空已缓存的服务。
 */
@Volatile
private var cachedRetrofit: Retrofit? = null

private val serviceCache = ConcurrentHashMap<Class<*>, Any>()

/** 登记全局 Retrofit */
fun initCache(retrofit: Retrofit) {
    cachedRetrofit = retrofit
    serviceCache.clear()
}

/** 把本 Retrofit 登记为全局 Retrofit */
fun Retrofit.cacheRetrofit() = initCache(this)

/** 已登记的全局 Retrofit；未登记时抛出 IllegalStateException */
fun getCachedRetrofit(): Retrofit =
    checkNotNull(cachedRetrofit) { "Retrofit is not initialised, call initCache() first" }

/**
 * 从本 Retrofit 创建接口 [service] 的实例并缓存。
 * [useApiUrl] 为 true（默认）且本 Retrofit 是已登记的全局 Retrofit 时使用缓存；否则每次新建、不缓存。
 */
@Suppress("UNCHECKED_CAST")
fun <T> Retrofit.createCachedService(service: Class<T>, useApiUrl: Boolean = true): T {
    if (!useApiUrl || this !== cachedRetrofit) return create(service)
    return serviceCache.getOrPut(service) { create(service) as Any } as T
}

/** 取接口 [service] 的缓存实例（全局 Retrofit 创建） */
fun <T> getCachedService(service: Class<T>): T = getCachedRetrofit().createCachedService(service)

/** 首次使用时才取服务实例的委托：`val api by lazyService(Api::class.java)` */
fun <T> lazyService(service: Class<T>): Lazy<T> = lazy { getCachedService(service) }

/** 同 [lazyService] */
fun <T> serviceLazy(service: Class<T>): Lazy<T> = lazyService(service)

/** 同 [lazyService] */
fun <T> lazyApiService(service: Class<T>): Lazy<T> = lazyService(service)

/** 同 [lazyService] */
fun <T> lazyRetrofitService(service: Class<T>): Lazy<T> = lazyService(service)

/** 同 [lazyService] */
fun <T> retrofitService(service: Class<T>): Lazy<T> = lazyService(service)

/** 同 [lazyService] */
fun <T> retrofitCache(service: Class<T>): Lazy<T> = lazyService(service)

/** 同 [lazyService] */
fun <T> createCachedService(service: Class<T>): Lazy<T> = lazyService(service)
