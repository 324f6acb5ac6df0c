/*
 * Splits a link's query into decoded name/value pairs in query order. A nested `url` parameter is
 * cut off first, because its own `&` separators would otherwise split it. Pairs with an empty name
 * or an empty value are dropped.
 */
package com.oppo.store.deeplink

import android.net.Uri
import java.net.URLDecoder

class UrlParse {

    /**
     * Parses the query of [url] into a map. A `url=` parameter takes the whole rest of the query as its value.
     */
    fun parseUrlParams(url: String?): Map<String, String>? {
        val queryParam: MutableMap<String, String> = LinkedHashMap()
        try {
            val uri = Uri.parse(url)
            var query = uri.encodedQuery
            if (query == null) {
                return queryParam
            }
            if (query.startsWith("url=") || query.contains("&url=")) {
                val i = if (query.startsWith("url=")) 0 else query.indexOf("&url=") + 1
                val origin = query.substring(4 + i)
                val decode = URLDecoder.decode(origin, "UTF-8")
                queryParam["url"] = decode
                query = query.substring(0, i)
            }
            if (query.isNotEmpty()) {
                for (param in query.split("&".toRegex()).toTypedArray()) {
                    val index = param.indexOf("=")
                    // The trailing empty piece left by the cut, "a=" and "=b" all fail this test;
                    // a repeated name keeps its last value.
                    if (index > 0 && index < param.length - 1) {
                        val name = URLDecoder.decode(param.substring(0, index), "UTF-8")
                        val value = URLDecoder.decode(param.substring(index + 1), "UTF-8")
                        queryParam[name] = value
                    }
                }
            }
        } catch (e: Exception) {
            // Pairs parsed before the failure stay in the returned map.
            e.printStackTrace()
        }
        return queryParam
    }
}
