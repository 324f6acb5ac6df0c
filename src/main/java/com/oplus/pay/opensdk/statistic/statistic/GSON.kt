/*
 * Wraps one lenient Gson instance with helpers that turn JSON text or trees into typed objects and
 * objects into JSON text; parsing failures are logged and return null, serialization failures are
 * logged and return an empty string.
 */
package com.oplus.pay.opensdk.statistic.statistic

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import com.oplus.pay.opensdk.statistic.helper.PayLogUtil

/**
 * Gson单例
 */
object GSON {
    var gson: Gson = GsonBuilder()
        .setLenient() // 兼容 JSON 的 "非标准" 语法
        .create()

    @JvmStatic
    inline fun <reified T> fromJson3(json: String): T? {
        // The anonymous subclass captures the reified type with its generic arguments, such as
        // List<String>, so Gson can rebuild it.
        val token = object : TypeToken<T>() {}
        val type = token.type
        return try {
            GSON.gson.fromJson<T?>(json, type)
        } catch (e: Exception) {
            PayLogUtil.error(e.message)
            null
        }
    }

    @JvmStatic
    inline fun <reified T> fromJsonElement(element: JsonElement): T? {
        val token = object : TypeToken<T>() {}
        val type = token.type
        return try {
            GSON.gson.fromJson<T?>(element, type)
        } catch (e: Exception) {
            PayLogUtil.error(e.message)
            null
        }
    }

    @JvmStatic
    fun jsonElementToString(jsonElement: JsonElement): String {
        // Exceptions here reach the caller.
        return gson.toJson(jsonElement)
    }

    @JvmStatic
    fun toJsonString(any: Any?): String {
        return try {
            GSON.gson.toJson(any)
        } catch (t: Throwable) {
            PayLogUtil.error(t.message)
            ""
        }
    }
}
