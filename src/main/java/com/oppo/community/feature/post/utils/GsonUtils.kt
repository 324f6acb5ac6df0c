package com.oppo.community.feature.post.utils

import com.google.gson.Gson

/**
 * Json helpers of the post feature: one shared Gson; parsing answers null instead of throwing
 * when the text is empty or malformed.
 */
object GsonUtils {

    private val gson = Gson()

    @JvmStatic
    fun toJson(any: Any?): String = gson.toJson(any)

    @JvmStatic
    fun toJsonString(any: Any?): String = toJson(any)

    @JvmStatic
    fun <T> fromJson(json: String?, clazz: Class<T>): T? {
        if (json.isNullOrEmpty()) return null
        return try {
            gson.fromJson(json, clazz)
        } catch (e: Exception) {
            null
        }
    }

    @JvmStatic
    fun <T> fromJsonClass(json: String?, clazz: Class<T>): T? = fromJson(json, clazz)

    @JvmStatic
    fun <T> jsonToObject(json: String?, clazz: Class<T>): T? = fromJson(json, clazz)
}
