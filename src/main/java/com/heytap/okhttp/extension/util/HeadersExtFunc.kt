package com.heytap.okhttp.extension.util

import okhttp3.Headers

/**
 * The headers as a name -> value map, e.g. for WebResourceResponse.responseHeaders. Names keep the case
 * they arrived in; a name sent more than once gets its values joined with ", " in arrival order.
 */
fun Headers.toHeaderMap(): Map<String, String> {
    val result = LinkedHashMap<String, String>()
    for (i in 0 until size) {
        val name = name(i)
        val value = value(i)
        val previous = result[name]
        result[name] = if (previous == null) value else "$previous, $value"
    }
    return result
}
