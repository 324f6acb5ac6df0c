/*
 * Routes JSON conversion through one Gson instance, created on first use and shared by every call.
 */
package com.heytap.unified.comment.base.common.utils

import com.google.gson.Gson
import java.lang.reflect.Type

object GsonUtils {
    private val mGson: Gson by lazy { Gson() }

    /**
     * JsonString 转为 指定类
     */
    @JvmStatic
    fun <T> fromJson(json: String, clz: Class<T>): T {
        return mGson.fromJson(json,clz)
    }

    /**
     * 将对象转为 JsonString
     */
    @JvmStatic
    fun toJson(data: Any?): String {
        return mGson.toJson(data)
    }

    /**
     * JsonString 转为 指定类型
     */
    @JvmStatic
    fun <T> fromJson(json: String, type: Type): T {
        // Takes a Type rather than a Class, so generic targets such as lists keep their element
        // type.
        return mGson.fromJson(json,type)
    }
}
