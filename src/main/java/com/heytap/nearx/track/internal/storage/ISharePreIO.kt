/*
 * Key-value storage contract made of typed put and get pairs plus key removal. Each getter takes a
 * default that stands in for a missing key. SharePreHelper supplies one implementation backed by
 * SharedPreferences and one that does nothing.
 */
package com.heytap.nearx.track.internal.storage

interface ISharePreIO {
    /**
     * 异步插入数据
     */
    fun putBoolean(key: String, value: Boolean)
    fun putFloat(key: String, value: Float)
    fun putInt(key: String, value: Int)
    fun putLong(key: String, value: Long)
    fun putStringSet(key: String, value: Set<String>?)
    fun putString(key: String, value: String?)


    fun getBoolean(key: String, def: Boolean): Boolean
    fun getFloat(key: String, def: Float): Float
    fun getInt(key: String, def: Int): Int
    fun getLong(key: String, def: Long): Long
    fun getStringSet(key: String, def: Set<String>?): Set<String>?
    fun getString(key: String, def: String?): String?

    fun removeKey(key:String)


}
