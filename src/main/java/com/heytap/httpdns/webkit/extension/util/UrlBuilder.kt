/*
 * Collects query parameters, then sorts them by key and appends them to a base URL as a query
 * string. Each add method returns the same builder and adds to one shared list, so calls chain,
 * and build can be called again after more adds.
 */
package com.heytap.httpdns.webkit.extension.util

import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.util.Collections

class UrlBuilder(private val mUrl: String) {
    private val params = ArrayList<android.util.Pair<String, String>>()

    /**
     * A null or empty map adds nothing; unlike the single adders, this does not skip empty keys.
     */
    fun addParams(map: Map<String, String>?): UrlBuilder {
        if (map != null && map.isNotEmpty()) {
            for (key in map.keys) {
                params.add(android.util.Pair(key, map[key]))
            }
        }
        return this
    }

    /**
     * A null or empty key is dropped along with its value.
     */
    fun addParam(key: String?, value: String): UrlBuilder {
        if (key != null && key.isNotEmpty()) {
            params.add(android.util.Pair(key, value))
        }
        return this
    }

    fun addIntParam(key: String?, value: Int): UrlBuilder {
        if (key != null && key.isNotEmpty()) {
            params.add(android.util.Pair(key, value.toString()))
        }
        return this
    }

    fun addLongParam(key: String?, value: Long): UrlBuilder {
        if (key != null && key.isNotEmpty()) {
            params.add(android.util.Pair(key, value.toString()))
        }
        return this
    }

    fun build(): String {
        if (params.isEmpty()) {
            return mUrl
        }
        // Sorting by key makes the output independent of add order; Collections.sort is stable, so
        // repeated keys keep their insertion order.
        Collections.sort(params, paramsComparator)
        val paramBuilder = StringBuilder()
        try {
            for (pair in params) {
                if (paramBuilder.isNotEmpty()) {
                    paramBuilder.append("&")
                }
                // Only values are URL-encoded as UTF-8; keys are appended as given, and an empty
                // value yields "key=".
                if (pair.second != null && pair.second.isNotEmpty()) {
                    paramBuilder.append(pair.first).append("=").append(URLEncoder.encode(pair.second, "UTF-8"))
                } else {
                    paramBuilder.append(pair.first).append("=")
                }
            }
        } catch (e: UnsupportedEncodingException) {
            throw IllegalArgumentException(e.message)
        }
        return appendQuery(mUrl, paramBuilder.toString())
    }

    companion object {
        private val paramsComparator: Comparator<android.util.Pair<String, String>> =
                Comparator { pair1, pair2 -> pair1.first.compareTo(pair2.first) }

        private fun appendQuery(url: String, params: String): String {
            return if (url.contains("?")) {
                if (url.endsWith("&")) url + params else "$url&$params"
            } else {
                "$url?$params"
            }
        }
    }

}
