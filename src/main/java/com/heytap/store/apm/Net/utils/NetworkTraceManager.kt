/*
 * Keeps NetworkTraceBean objects in one process-wide concurrent map so a bean registered for a
 * request can be found again from its OkHttp Response and then removed. registerTraceBean builds a
 * key from the URL, an optional request id and a global counter, stores the bean and writes the
 * key into bean.id. findTraceBean rebuilds a request id from the response's request and scans keys
 * by the prefix url + "_", and cleanUpTraceBean removes by bean.id, or by URL prefix when id is
 * empty. Apart from getTraceBean, lookups scan the whole map.
 */
package com.heytap.store.apm.Net.utils

import android.util.Log
import com.heytap.store.apm.ApmClient
import com.heytap.store.apm.Net.data.NetworkTraceBean
import okhttp3.Request
import okhttp3.Response
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong

/**
 * 网络追踪管理器
 * 负责管理网络Trace相关的数据存储和清理
 * 支持根据不同URL和requestId获取对应的NetworkTraceBean，支持同一URL的多并发请求
 */
class NetworkTraceManager private constructor() {

    companion object {
        private const val TAG = "NetworkTraceManager"

        // 线程安全的单例实例
        private val instanceHolder by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            // Built on the first getInstance call, and SYNCHRONIZED lazy gives one instance across
            // threads.
            NetworkTraceManager()
        }

        @JvmStatic
        fun getInstance(): NetworkTraceManager = instanceHolder
    }

    // 使用ConcurrentHashMap确保线程安全，支持同一URL的多个并发请求
    // Key格式: url + "_" + requestId + "_" + 计数器 (如果requestId为空则使用url + "_" + 计数器)
    private val traceBeanMap = ConcurrentHashMap<String, NetworkTraceBean>()

    // 用于生成唯一标识的计数器
    private val idCounter = AtomicLong(0)

    /**
     * 注册网络追踪Bean
     * @param url 原始请求URL（fullUrl）
     * @param traceBean 追踪Bean
     * @param requestId 可选的请求ID，如果传入则使用url+requestId+计数器作为key
     * @return 生成的唯一key
     */
    fun registerTraceBean(url: String?, traceBean: NetworkTraceBean?, requestId: String?): String? {
        // An empty URL or a null bean registers nothing and returns null, so callers must handle a
        // null key.
        if (url.isNullOrEmpty() || traceBean == null) {
            return null
        }

        // 生成唯一key
        val uniqueKey = generateUniqueKey(url, requestId)
        // The key written into bean.id next is what cleanUpTraceBean later removes by exact match.
        traceBeanMap[uniqueKey] = traceBean
        // 同时将生成的key绑定到traceBean的id字段，方便后续查找和清理
        traceBean.id = uniqueKey
        if (ApmClient.debug) {
            Log.d(TAG, "Registered traceBean for URL: $url, uniqueKey: $uniqueKey")
        }
        return uniqueKey
    }

    /**
     * 生成唯一的key
     * @param url 原始URL
     * @param requestId 可选的请求ID
     * @return 唯一key
     */
    private fun generateUniqueKey(url: String, requestId: String?): String {
        // The counter is global and never reset, so keys differ even for the same url and
        // requestId. Url u with requestId r on the seventh call gives u_r_7, and without requestId
        // it gives u_7.
        val counter = idCounter.incrementAndGet()
        return if (!requestId.isNullOrEmpty()) {
            // 如果有requestId，使用url + "_" + requestId + "_" + 计数器
            "${url}_${requestId}_${counter}"
        } else {
            // 否则使用url + "_" + 计数器（确保每次请求都是唯一的）
            "${url}_${counter}"
        }
    }

    /**
     * 根据响应对应的请求获取网络追踪Bean
     * 如果找到精确匹配的requestId，返回对应的Bean
     * 如果找不到精确匹配，尝试查找同一URL的第一个匹配项
     * @param response 网络响应
     * @return NetworkTraceBean或null
     */
    fun findTraceBean(response: Response): NetworkTraceBean? {
        return try {
            val request = response.request
            val fullUrl = request.url.toString()


            // 首先尝试根据requestId精确查找
            val requestId = generateRequestId(request)

            var traceBean: NetworkTraceBean? = null

            // 1. 优先使用url + requestId精确匹配
            traceBean = findBeanByUrlAndRequestId(fullUrl, requestId)
            // The rebuilt id matches only when the same string was passed as requestId at
            // registration, for example from generateRequestId on the same Request; otherwise the
            // URL-only fallback runs.
            if (traceBean != null) {
                if (ApmClient.debug) {
                    Log.d(TAG, "Found traceBean by requestId: $requestId,fullUrl: $fullUrl")
                }
                return traceBean
            }

            // 2. 如果找不到精确匹配，尝试使用URL匹配（第一个匹配项）
            traceBean = findBeanByUrl(fullUrl)
            // Among several beans for one URL, which one comes back depends on the map's iteration
            // order.
            if (traceBean != null) {
                if (ApmClient.debug) {
                    Log.d(TAG, "Found traceBean by URL: $fullUrl")
                }
            }

            traceBean
        } catch (e: Exception) {
            if (ApmClient.debug) {
                Log.e(TAG, "Error finding network trace bean", e)
            }
            null
        }
    }

    /**
     * 根据URL查找TraceBean（返回第一个匹配项）
     * @param url 完整URL
     * @return NetworkTraceBean或null
     */
    private fun findBeanByUrl(url: String?): NetworkTraceBean? {
        if (url.isNullOrEmpty()) {
            return null
        }

        // 遍历所有key，查找以 url+"_" 开头的key
        for ((key, bean) in traceBeanMap) {
            // The prefix url_ matches keys built with or without a requestId, and the first entry
            // seen in iteration wins.
            if (key.startsWith("${url}_")) {
                return bean
            }
        }
        return null
    }

    /**
     * 根据URL和requestId查找TraceBean
     * @param url 完整URL
     * @param requestId 请求ID
     * @return NetworkTraceBean或null
     */
    private fun findBeanByUrlAndRequestId(url: String?, requestId: String?): NetworkTraceBean? {
        if (url.isNullOrEmpty()) {
            return null
        }

        // 遍历查找匹配的key
        for ((key, bean) in traceBeanMap) {

            // 检查key是否以url+"_"开头
            if (key.startsWith("${url}_")) {
                // 如果有requestId，检查requestId是否包含在key中
                if (requestId == null || key.contains("_${requestId}_")) {
                    // Reached when requestId is null or appears between underscores in the key:
                    // key u_req_12_-5_7 matches requestId req_12_-5, and the underscores keep
                    // req_12 from matching req_123.
                    return bean
                }
            }
        }
        return null
    }

    /**
     * 根据请求生成requestId（用于请求和响应匹配）
     */
    fun generateRequestId(request:Request): String? {
        return try {
            // Combines the Request object's hashCode with the URL string's hash, so hashes 12 and
            // -5 give req_12_-5; the same Request instance yields the same id.
            val requestHashCode = request.hashCode()
            val url = request.url.toString()
            val urlHashCode = url.hashCode()
            String.format("req_%d_%d", requestHashCode, urlHashCode)
        } catch (e: Exception) {
            if (ApmClient.debug) {
                Log.e(TAG, "Error generating requestId from request", e)
            }
            null
        }
    }

    /**
     * 根据URL移除所有相关的TraceBean
     * @param url 完整URL
     */
    private fun removeBeansByUrl(url: String?) {
        if (url.isNullOrEmpty()) {
            return
        }

        // Every key with prefix url_ is collected and then removed, so all beans for the URL go,
        // whichever request registered them.
        val keysToRemove = mutableListOf<String>()
        // 查找所有以 url+"_" 开头的key
        for ((key, _) in traceBeanMap) {
            if (key.startsWith("${url}_")) {
                keysToRemove.add(key)
            }
        }

        // 移除所有匹配的key
        keysToRemove.forEach { key ->
            val removed = traceBeanMap.remove(key)
            if (ApmClient.debug && removed != null) {
                Log.d(TAG, "Removed traceBean for URL: $url, key: $key")
            }
        }
    }

    /**
     * 根据key移除TraceBean
     * @param key 唯一key
     */
    private fun removeBeanByKey(key: String?) {
        if (key.isNullOrEmpty()) {
            return
        }

        val removed = traceBeanMap.remove(key)
        if (ApmClient.debug && removed != null) {
            Log.d(TAG, "Removed traceBean by key: $key")
        }
    }

    /**
     * 移除指定的TraceBean
     */
    fun cleanUpTraceBean(networkTraceBean: NetworkTraceBean?) {
        if (networkTraceBean == null) {
            return
        }
        try {
            // 优先使用id字段（如果traceBean注册时绑定了id）
            val id = networkTraceBean.id
            // A registered bean carries its exact key in id, so only that entry is removed; an
            // empty id falls back to removing by the bean's url prefix.
            if (!id.isNullOrEmpty()) {
                // 直接根据key移除
                getInstance().removeBeanByKey(id)
                return
            }
            val networkTraceKey = networkTraceBean.url

            if (networkTraceKey.isNullOrEmpty()) {
                return
            }

            // 根据URL移除所有相关的TraceBean
            getInstance().removeBeansByUrl(networkTraceKey)

        } catch (e: Exception) {
            if (ApmClient.debug) {
                Log.e(TAG, "Error cleaning up traceBean", e)
            }
        }
    }

    /**
     * 清理所有存储的TraceBean
     */
    fun clear() {
        // Drops every entry, including beans whose responses have not been looked up yet.
        traceBeanMap.clear()
        if (ApmClient.debug) {
            Log.d(TAG, "Cleared all traceBeans")
        }
    }

    /**
     * 获取Map大小
     */
    fun getTraceBeanCount(): Int = traceBeanMap.size

    /**
     * 检查是否存在指定URL的TraceBean
     */
    fun hasTraceBeanForUrl(url: String?): Boolean {
        if (url.isNullOrEmpty()) {
            return false
        }
        // Uses the same url_ prefix rule as findBeanByUrl.
        return traceBeanMap.keys.any { it.startsWith("${url}_") }
    }

    /**
     * 根据key获取TraceBean
     */
    fun getTraceBean(key: String?): NetworkTraceBean? {
        // Direct lookup by the key that registerTraceBean returned, with no prefix matching.
        return if (key.isNullOrEmpty()) {
            null
        } else {
            traceBeanMap[key]
        }
    }
}
