/*
 * Defines a typed key-value store contract: setters write one value under a key, getters return
 * the stored value or the supplied default, and clear and removeKey drop all entries or a single
 * one.
 */
package com.oplus.nearx.track.internal.storage.sp

internal interface ISharePrefercence {

    fun setString(key: String, value: String?)

    fun setStringSet(key: String, value: Set<String>?)

    fun setLong(key: String, value: Long)

    fun setInt(key: String, value: Int)

    fun setFloat(key: String, value: Float)

    fun setBoolean(key: String, value: Boolean)

    fun clear()

    fun removeKey(key: String)

    fun getString(key: String, def: String?) : String?

    fun getStringSet(key: String, def: Set<String>?) : MutableSet<String>?

    fun getLong(key: String, def: Long) : Long

    fun getInt(key: String, def: Int) : Int

    fun getFloat(key: String, def: Float) : Float

    fun getBoolean(key: String, def: Boolean) : Boolean

}
