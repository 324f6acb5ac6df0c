/*
 * Wraps one JSONObject and reads fields without throwing. Each getter first checks isMissing, then
 * reads the value. Any JSONException from a type mismatch becomes a default of false, 0, 0.0 or
 * null. fromJson, the only way to build an instance, is the one place a JSONException from
 * malformed text can escape.
 */
package com.oplus.nearx.track.internal.common

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * 对 JSONObject 的安全读取封装，字段缺失或类型不符时返回默认值
 */
class JsonContainer private constructor(private val jsonObject: JSONObject) {

    fun getBoolean(name: String): Boolean {
        return try {
            if (isMissing(name)) false else this.jsonObject.getBoolean(name)
        } catch (jsonException: JSONException) {
            false
        }
    }

    fun getDouble(name: String): Double {
        return try {
            if (isMissing(name)) 0.0 else jsonObject.getDouble(name)
        } catch (jsonException: JSONException) {
            0.0
        }
    }

    fun getFloat(name: String): Float {
        return try {
            // Reads the value as a double and then narrows it to float, so precision beyond float
            // range is lost.
            if (isMissing(name)) 0.0f else jsonObject.getDouble(name).toFloat()
        } catch (jsonException: JSONException) {
            0.0f
        }
    }

    fun getInt(name: String): Int {
        return try {
            if (isMissing(name)) 0 else jsonObject.getInt(name)
        } catch (jsonException: JSONException) {
            0
        }
    }

    fun getJsonArray(name: String): JSONArray? {
        return try {
            if (isMissing(name)) null else jsonObject.getJSONArray(name)
        } catch (jsonException: JSONException) {
            null
        }

    }

    fun getJsonObject(name: String): JSONObject? {
        // No try is needed here: optJSONObject returns null when the value is not an object, such
        // as a string or a number.
        return if (isMissing(name)) null else jsonObject.optJSONObject(name)
    }

    fun getLong(name: String): Long {
        return try {
            if (isMissing(name)) 0L else this.jsonObject.getLong(name)
        } catch (jsonException: JSONException) {
            0L
        }
    }

    fun getString(name: String): String? {
        // optString returns the text form of a non-string value, so a stored 5 comes back as "5"
        // rather than null.
        return if (isMissing(name)) null else this.jsonObject.optString(name)
    }

    /**
     * True when the key is absent or maps to JSONObject.NULL, so an explicit JSON null reads as
     * the default, just like a missing key.
     */
    fun isMissing(name: String): Boolean {
        return this.jsonObject.isNull(name) || this.jsonObject.opt(name) == null
    }

    override fun toString(): String {
        return jsonObject.toString()
    }

    companion object {
        @Throws(JSONException::class)
        fun fromJson(jsonString: String): JsonContainer {
            return JsonContainer(JSONObject(jsonString))
        }
    }

}
