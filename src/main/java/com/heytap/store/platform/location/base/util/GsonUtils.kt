package com.heytap.store.platform.location.base.util

import com.google.gson.Gson

/**
 * JSON of the location module (saved locations). Parse failures give null.
 */
object GsonUtils {
    private val gson = Gson()

    @JvmStatic
    fun toJson(any: Any?): String? = try {
        gson.toJson(any)
    } catch (e: Exception) {
        null
    }

    @JvmStatic
    fun <T> fromJson(json: String?, clazz: Class<T>): T? = try {
        gson.fromJson(json, clazz)
    } catch (e: Exception) {
        null
    }
}
