/*
 * Wraps one shared Gson that writes nulls and leaves HTML characters unescaped, with helpers for
 * parsing strings, readers and lists and for serializing. Error handling differs by helper.
 * parseObject swallows any exception and returns null, and isValidJson turns only
 * JsonSyntaxException into false. The other helpers let Gson's exceptions propagate.
 */
package com.heytap.store.paysdk.utils

import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.google.gson.JsonSyntaxException
import java.io.Reader
import java.lang.reflect.Type
import java.util.ArrayList

object PayGsonUtils {

    /**
     * This is a public var, so replacing it changes the behavior of every helper below.
     */
    var gson: Gson = createGson()

    fun createGson(): Gson {
        return GsonBuilder()
            .serializeNulls()
            .disableHtmlEscaping()
            .create()
    }

    fun <V> fromJsonReader(reader: Reader?, valueClz: Class<V>?): V? {
        return gson.fromJson(reader, valueClz)
    }

    fun <V> fromJsonReaderType(reader: Reader?, valueClz: Type?): V? {
        return gson.fromJson<V?>(reader, valueClz)
    }

    fun <V> fromJsonString(str: String?, valueClz: Class<V>?): V? {
        return gson.fromJson(str, valueClz)
    }

    fun <V> fromJsonStringType(str: String?, valueType: Type?): V? {
        return gson.fromJson<V>(str, valueType)
    }

    fun isValidJson(jsonInString: String?): Boolean {
        try {
            // Parsing into Any accepts any well-formed JSON value; exceptions other than
            // JsonSyntaxException are not caught here.
            fromJsonString(jsonInString, Any::class.java)
        } catch (ex: JsonSyntaxException) {
            return false
        }
        return true
    }

    private val jsonParser = JsonParser()
    fun <T> parseList(gsonString: String?, cls: Class<T>?): List<T>? {
        // Null or empty input gives null rather than an empty list, and JSON that is not an array
        // throws from getAsJsonArray.
        if (TextUtils.isEmpty(gsonString)) return null
        val list: MutableList<T> = ArrayList<T>()
        val array: JsonArray = jsonParser.parse(gsonString).getAsJsonArray()
        for (elem: JsonElement? in array) {
            // Each element is converted by the shared gson, so a JSON null element is added as
            // null.
            list.add(gson.fromJson(elem, cls))
        }
        return list
    }

    fun <T> parseObject(json: String?, cls: Class<T>?): T? {
        var list: T? = null
        try {
            list = gson.fromJson(json, cls)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return list
    }

    fun toJson(obj: Any?): String {
        // Gson writes the text null for a null object, so this matches toJsonString.
        return gson.toJson(obj)!!
    }

    fun toJsonString(data: Any?): String {
        return gson.toJson(data)
    }
}
