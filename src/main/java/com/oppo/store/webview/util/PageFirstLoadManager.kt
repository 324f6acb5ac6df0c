/*
 * Remembers which web pages have been opened in this process so a WebView can tell a first load
 * from a repeat. Every entry point first reduces the URL with normalizeUrl to scheme, host and
 * path. It then reads or changes one shared, insertion-ordered set while holding that set's lock.
 * The set lives in a singleton and keeps its entries until they are removed or cleared.
 */
package com.oppo.store.webview.util

import android.net.Uri
import androidx.annotation.Keep
import java.util.LinkedHashSet
import kotlin.jvm.JvmStatic

/**
 * 网页首次加载检测工具 - WebView使用
 *
 */
@Keep
object PageFirstLoadManager {
    // 使用LinkedHashSet来保持插入顺序
    private val visitedUrls = LinkedHashSet<String>()

    /**
     * 检查页面是否是首次加载，并标记为已访问
     * @param url 页面URL
     * @return true表示首次加载，false表示非首次加载
     */
    @JvmStatic
    fun checkAndMarkPageAsVisited(url: String?): Boolean {
        // A null or empty URL counts as a first load every time and is never recorded.
        if (url.isNullOrEmpty()) return true
        val normalizedUrl = normalizeUrl(url)
        // The contains check and the add run under one lock, so two threads loading the same page
        // cannot both get true.
        synchronized(visitedUrls) {
            val isFirstLoad = !visitedUrls.contains(normalizedUrl)
            if (isFirstLoad) visitedUrls.add(normalizedUrl)
            return isFirstLoad
        }
    }

    /**
     * 标记页面为已访问
     */
    @JvmStatic
    fun markPageAsVisited(url: String?) {
        if (url.isNullOrEmpty()) return
        val normalizedUrl = normalizeUrl(url)
        synchronized(visitedUrls) {
            visitedUrls.add(normalizedUrl)
        }
    }

    /**
     * 检查页面是否已经被访问过
     */
    @JvmStatic
    fun hasPageBeenVisited(url: String?): Boolean {
        if (url.isNullOrEmpty()) return false
        val normalizedUrl = normalizeUrl(url)
        synchronized(visitedUrls) {
            return visitedUrls.contains(normalizedUrl)
        }
    }

    /**
     * 从缓存中移除指定URL
     */
    @JvmStatic
    fun removePageFromCache(url: String?): Boolean {
        if (url.isNullOrEmpty()) return false
        val normalizedUrl = normalizeUrl(url)
        synchronized(visitedUrls) {
            return visitedUrls.remove(normalizedUrl)
        }
    }

    /**
     * 获取已访问页面数量
     */
    @JvmStatic
    fun getVisitedPagesCount(): Int {
        synchronized(visitedUrls) {
            return visitedUrls.size
        }
    }

    /**
     * 获取所有已访问页面
     */
    @JvmStatic
    fun getAllVisitedPages(): Set<String> {
        synchronized(visitedUrls) {
            return visitedUrls.toSet() // 返回副本
        }
    }

    /**
     * 清空已访问页面记录
     */
    @JvmStatic
    fun clearVisitedPagesCache() {
        synchronized(visitedUrls) {
            visitedUrls.clear()
        }
    }

    /**
     * URL标准化：
     * 仅保留 scheme + host + path，忽略 query 和 fragment
     */
    private fun normalizeUrl(url: String): String {
        return try {
            val uri = Uri.parse(url)

            // 构建标准化URL：scheme + host + path
            val sb = StringBuilder()
            // The https default applies only when there is a host but no scheme, as in
            // "//a.com/p".
            sb.append(uri.scheme ?: "https")
            sb.append("://")
            // append returns the builder, so the elvis branch runs only when host is null; that
            // covers inputs such as "a.com/p", which are stored unchanged.
            uri.host?.let { host ->
                sb.append(host)
            } ?: return url // host为null，返回原始URL

            // A null path is recorded as "/".
            uri.path?.let { path ->
                sb.append(path)
            } ?: sb.append("/")

            sb.toString()
        } catch (e: Exception) {
            url // 解析失败返回原始URL
        }
    }
}
