/*
 * Picks a response body converter for each service method. A method annotated with
 * ResponseFormat("pb") is decoded by Wire protobuf, and every other method is decoded by Gson.
 */
package com.heytap.network.converter

import com.heytap.network.http.ResponseFormat
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.wire.WireConverterFactory
import java.lang.reflect.Type

class JsonOrPbConvertFactory private constructor() : Converter.Factory() {
    private val protoFactory = WireConverterFactory.create()
    private val gsonFactory = GsonConverterFactory.create()

    override fun responseBodyConverter(
            type: Type, annotations: Array<out Annotation>, retrofit: Retrofit): Converter<ResponseBody, *>? {
        // A ResponseFormat with any other value, or no such annotation at all, falls through to
        // Gson.
        for (annotation in annotations) {
            if (annotation is ResponseFormat) {
                val value = annotation.value
                if ("pb" == value) {
                    return protoFactory.responseBodyConverter(type, annotations, retrofit)
                }
            }
        }
        return gsonFactory.responseBodyConverter(type, annotations, retrofit)
    }

    companion object {
        fun create() = JsonOrPbConvertFactory()
    }
}
