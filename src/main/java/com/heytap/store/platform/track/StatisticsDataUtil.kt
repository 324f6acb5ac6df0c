package com.heytap.store.platform.track

import android.util.Log
import org.json.JSONException
import org.json.JSONObject

/**
 * File-private, so other files in the package cannot use it.
 */
private const val TAG = "StatisticsDataUtil"

/**
 * Turns the value an event carries into the JSON object the statistics SDKs take. The result is
 * always a fresh object, so a caller may change it without touching the event's own value.
 */
object StatisticsDataUtil {

    /**
     * A JSONObject value is copied, a Map becomes an object of its entries and a String is parsed
     * as JSON. Anything else, a null value and a String that is not a JSON object give null.
     */
    fun <T> convertToJson(data: EventData<T>?): JSONObject? {
        val value = data?.value ?: return null
        return try {
            when (value) {
                is JSONObject -> JSONObject(value.toString())
                is Map<*, *> -> JSONObject(value.entries.associate { (k, v) -> k.toString() to v })
                is String -> JSONObject(value)
                else -> null
            }
        } catch (e: JSONException) {
            Log.e(TAG, "convertToJson: ${e.message}")
            null
        }
    }
}
