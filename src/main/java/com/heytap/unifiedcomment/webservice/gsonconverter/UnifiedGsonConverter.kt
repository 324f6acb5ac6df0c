/*
 * Deserializes an HTTP response body into T with a Gson TypeAdapter. convert reads one value from
 * the body's character stream, requires that nothing follows it, and closes the body even when
 * parsing throws.
 */
package com.heytap.unifiedcomment.webservice.gsonconverter

import com.google.gson.Gson
import com.google.gson.JsonIOException
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonToken
import com.heytap.unifiedcomment.webservice.IUnifiedConverter
import okhttp3.ResponseBody

/**
 * A [UnifiedGsonConverter] which uses GSON to read but writes nothing.
 *
 */
internal class UnifiedGsonConverter<T>(private val gson: Gson, private val adapter: TypeAdapter<T>) : IUnifiedConverter<ResponseBody, T> {

    override fun convert(value: ResponseBody): T {
        val jsonReader = gson.newJsonReader(value.charStream())

        try {
            val result = adapter.read(jsonReader)
            // Trailing content after the value, such as a second JSON object, makes the read fail
            // instead of being ignored.
            if (jsonReader.peek() != JsonToken.END_DOCUMENT) {
                throw JsonIOException("JSON document was not fully consumed.")
            }
            return result
        } finally {
            value.close()
        }
    }
}
