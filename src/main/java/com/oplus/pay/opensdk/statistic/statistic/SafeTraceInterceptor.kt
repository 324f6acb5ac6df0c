/*
 * Trace interceptor that answers with a fresh copy of a base map held through a soft reference.
 */
package com.oplus.pay.opensdk.statistic.statistic

import com.platform.usercenter.trace.rumtime.ITraceInterceptor
import java.lang.ref.SoftReference

class SafeTraceInterceptor(baseMap: Map<String, String>?) : ITraceInterceptor {
    private val baseMapRef: SoftReference<Map<String, String>?>

    init {
        baseMapRef = SoftReference<Map<String, String>?>(baseMap)
    }

    /**
     * rawMap is not merged, so the result holds only base entries and is empty once the reference
     * is cleared or the map was null or empty.
     */
    override fun intercept(rawMap: Map<String, String>): MutableMap<String, String> {
        val result: MutableMap<String, String> = HashMap()
        val loadBaseMap = baseMapRef.get()
        val baseMap = if (loadBaseMap != null) HashMap<String, String>(loadBaseMap) else null
        if (!baseMap.isNullOrEmpty()) {
            result.putAll(baseMap)
        }
        return result
    }
}
