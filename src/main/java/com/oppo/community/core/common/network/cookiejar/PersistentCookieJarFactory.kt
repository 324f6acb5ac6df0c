/*
 * Provides one process-wide CookieJar that keeps cookies in memory and mirrors the persistent,
 * unexpired ones to SharedPreferences under domain|path|name keys. On construction it reloads
 * stored entries, parsing each against an https URL built from the domain part of its key.
 * saveFromResponse updates memory and prefs together. loadForRequest first drops expired cookies
 * from both stores, then returns those matching the URL. The jar's methods are synchronized on the
 * jar, and clear empties both stores.
 */
package com.oppo.community.core.common.network.cookiejar

import android.content.Context
import android.content.SharedPreferences
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl
import okhttp3.OkHttpClient

/**
 * 持久化的 CookieJar：cookie 按 “域名|路径|名称” 存在 SharedPreferences 中，进程重启后仍然有效；
 * 会话 cookie 与过期 cookie 不保存。
 */
object PersistentCookieJarFactory {

    private const val PREFS_NAME = "community_cookie_prefs"

    /**
     * Volatile together with the synchronized re-check in create means only one jar is built, even
     * when threads race on first use.
     */
    @Volatile
    private var cookieJar: PersistentCookieJar? = null

    /** 取（必要时创建）全局唯一的持久化 CookieJar */
    fun create(context: Context): CookieJar =
        cookieJar ?: synchronized(this) {
            // Using the application context means the singleton does not keep the passed Context
            // alive.
            cookieJar ?: PersistentCookieJar(
                context.applicationContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            ).also { cookieJar = it }
        }

    /** 清除所有已保存的 cookie */
    fun clear() {
        // Does nothing if create was never called, so cookies already stored on disk stay there in
        // that case.
        cookieJar?.clear()
    }

    private class PersistentCookieJar(private val prefs: SharedPreferences) : CookieJar {

        /**
         * Uses the same keys as the prefs, so a new cookie with the same domain, path and name
         * replaces the old one in both stores.
         */
        private val cache = LinkedHashMap<String, Cookie>()

        init {
            prefs.all.forEach { (key, value) ->
                val text = value as? String ?: return@forEach
                val url = HttpUrl.Builder().scheme("https").host(key.substringBefore('|')).build()
                Cookie.parse(url, text)?.let { cache[key] = it }
            }
        }

        private fun keyOf(cookie: Cookie) = "${cookie.domain}|${cookie.path}|${cookie.name}"

        @Synchronized
        override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
            val editor = prefs.edit()
            cookies.forEach { cookie ->
                val key = keyOf(cookie)
                cache[key] = cookie
                // Session cookies are kept in memory for this process only; saving a
                // non-persistent or expired cookie removes any stored copy under that key.
                if (cookie.persistent && cookie.expiresAt > System.currentTimeMillis()) {
                    editor.putString(key, cookie.toString())
                } else {
                    editor.remove(key)
                }
            }
            editor.apply()
        }

        @Synchronized
        override fun loadForRequest(url: HttpUrl): List<Cookie> {
            val now = System.currentTimeMillis()
            // filterValues builds a separate map, so removing these keys below does not change the
            // map being iterated.
            val expired = cache.filterValues { it.expiresAt <= now }.keys
            if (expired.isNotEmpty()) {
                val editor = prefs.edit()
                expired.forEach { cache.remove(it); editor.remove(it) }
                editor.apply()
            }
            return cache.values.filter { it.matches(url) }
        }

        @Synchronized
        fun clear() {
            cache.clear()
            prefs.edit().clear().apply()
        }
    }
}

/** 给客户端装上持久化的 CookieJar */
fun OkHttpClient.Builder.addPersistentCookieJar(context: Context): OkHttpClient.Builder =
    cookieJar(PersistentCookieJarFactory.create(context))
