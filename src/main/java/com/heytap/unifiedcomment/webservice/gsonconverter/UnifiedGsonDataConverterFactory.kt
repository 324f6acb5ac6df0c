/*
 * Builds UnifiedGsonConverter instances for a requested class, sharing one Gson that is created
 * lazily on first use. Each call fetches a TypeAdapter for the class from that Gson and pairs the
 * two.
 */
package com.heytap.unifiedcomment.webservice.gsonconverter

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.heytap.unifiedcomment.webservice.IUnifiedConverter
import com.heytap.unifiedcomment.webservice.IUnifiedDataConverterFactory
import okhttp3.ResponseBody

internal class UnifiedGsonDataConverterFactory : IUnifiedDataConverterFactory {

    private val gsonLazy = lazy { Gson() }

    override fun <T> createConverter(type: Class<T>): IUnifiedConverter<ResponseBody, T> {
        val adapter = gson.getAdapter(TypeToken.get(type))
        return UnifiedGsonConverter(gson, adapter)
    }

    private val gson: Gson
        get() = gsonLazy.value
}
