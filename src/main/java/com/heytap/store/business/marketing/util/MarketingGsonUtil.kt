/*
 * Turns a JSON array string into a list of objects, using one Gson and one JsonParser that are
 * created lazily and shared by every call.
 */
package com.heytap.store.business.marketing.util

import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonParser

object MarketingGsonUtil {

    private val gsonLazy: Lazy<Gson> = lazy {
        Gson()
    }

    private val jsonParserLazy: Lazy<JsonParser> = lazy {
        JsonParser()
    }

    private val gson: Gson
        get(): Gson {
            return gsonLazy.value
        }

    private val jsonParser: JsonParser
        get(): JsonParser {
            return jsonParserLazy.value
        }


    /**
     * json字符串转化成list
     */
    fun <T> parseGsonList(gsonString: String?, cls: Class<T>?): List<T?> {
        // Null or empty text gives a new empty list without parsing.
        if (TextUtils.isEmpty(gsonString)) {
            return ArrayList()
        }
        val gsonArray: MutableList<T?> = ArrayList()
        // Text that is not a JSON array makes asJsonArray throw, and nothing here catches it.
        val asJsonArray: JsonArray = jsonParser.parse(gsonString).asJsonArray
        for (jsonElement in asJsonArray) {
            gsonArray.add(gson.fromJson(jsonElement, cls))
        }
        return gsonArray
    }


}
