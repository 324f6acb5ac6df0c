/*
 * Serialises and parses JSON with one lazily built Gson that every caller shares; each parse turns
 * any failure into null.
 */
package com.heytap.store.platform.tools

import com.google.gson.Gson
import java.lang.reflect.Type

/**
 * JSON through one shared Gson. Parse failures give null.
 */
object GsonUtils {
    private val sharedGson: Gson by lazy { Gson() }

    @JvmStatic
    fun getGson(): Gson = sharedGson

    @JvmStatic
    fun toJson(any: Any?): String = sharedGson.toJson(any)

    @JvmStatic
    fun toJsonString(any: Any?): String = toJson(any)

    @JvmStatic
    fun <T> fromJson(json: String?, clazz: Class<T>): T? = try {
        // A malformed or mismatched JSON string gives null, and so does a null json.
        sharedGson.fromJson(json, clazz)
    } catch (e: Exception) {
        null
    }

    @JvmStatic
    fun <T> fromJson(json: String?, type: Type): T? = try {
        // The Type form serves generic targets such as lists, whose element type a Class cannot
        // carry.
        sharedGson.fromJson<T>(json, type)
    } catch (e: Exception) {
        null
    }

    @JvmStatic
    fun <T> fromJsonByType(json: String?, type: Type): T? = fromJson(json, type)
}
