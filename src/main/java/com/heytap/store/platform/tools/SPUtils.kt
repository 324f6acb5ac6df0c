/*
 * Stores and reads app settings in a single private SharedPreferences file, looking the file up
 * again from the app context on each access. Every write goes through put, which picks the editor
 * call from the value's runtime type and then saves with commit or apply. The typed put and set
 * methods are aliases of put. The getters return the default when the key is missing or holds a
 * value of another type.
 */
package com.heytap.store.platform.tools

import android.content.Context
import android.content.SharedPreferences

/**
 * Key/value settings of the app in one SharedPreferences file. The last "commit" argument of the
 * put methods writes synchronously.
 */
object SPUtils {
    private const val SP_NAME = "heytap_store_sp"

    /**
     * A getter rather than a stored field, so the file is fetched through ContextGetterUtils on
     * every read and write; the app must be available before the first call.
     */
    private val sp: SharedPreferences
        get() = ContextGetterUtils.getApp().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)

    private fun save(editor: SharedPreferences.Editor, commit: Boolean) {
        // commit blocks until the write is on disk, and its boolean result is dropped here; apply
        // returns at once and writes in the background.
        if (commit) editor.commit() else editor.apply()
    }

    @JvmStatic
    @JvmOverloads
    fun put(key: String?, value: Any?, commit: Boolean = false) {
        val e = sp.edit()
        // A null value deletes the key. Set elements are stored as their toString values, and any
        // type not listed here, such as a Double 1.5, is stored as the string "1.5", so it reads
        // back only through getString.
        when (value) {
            null -> e.remove(key)
            is String -> e.putString(key, value)
            is Int -> e.putInt(key, value)
            is Long -> e.putLong(key, value)
            is Float -> e.putFloat(key, value)
            is Boolean -> e.putBoolean(key, value)
            is Set<*> -> e.putStringSet(key, value.map { it.toString() }.toSet())
            else -> e.putString(key, value.toString())
        }
        save(e, commit)
    }

    @JvmStatic @JvmOverloads fun putString(key: String?, value: String?, commit: Boolean = false) = put(key, value, commit)
    @JvmStatic @JvmOverloads fun putBoolean(key: String?, value: Boolean, commit: Boolean = false) = put(key, value, commit)
    @JvmStatic @JvmOverloads fun putInt(key: String?, value: Int, commit: Boolean = false) = put(key, value, commit)
    @JvmStatic @JvmOverloads fun putLong(key: String?, value: Long, commit: Boolean = false) = put(key, value, commit)
    @JvmStatic @JvmOverloads fun setString(key: String?, value: String?, commit: Boolean = false) = put(key, value, commit)
    @JvmStatic @JvmOverloads fun setBool(key: String?, value: Boolean, commit: Boolean = false) = put(key, value, commit)
    @JvmStatic @JvmOverloads fun setInt(key: String?, value: Int, commit: Boolean = false) = put(key, value, commit)

    @JvmStatic
    @JvmOverloads
    fun getString(key: String?, defValue: String? = ""): String? = try {
        sp.getString(key, defValue)
    } catch (e: ClassCastException) {
        defValue
    }

    @JvmStatic
    @JvmOverloads
    fun getInt(key: String?, defValue: Int = -1): Int = try {
        sp.getInt(key, defValue)
    } catch (e: ClassCastException) {
        defValue
    }

    @JvmStatic
    @JvmOverloads
    fun getLong(key: String?, defValue: Long = -1L): Long = try {
        sp.getLong(key, defValue)
    } catch (e: ClassCastException) {
        defValue
    }

    @JvmStatic
    @JvmOverloads
    fun getBoolean(key: String?, defValue: Boolean = false): Boolean = try {
        sp.getBoolean(key, defValue)
    } catch (e: ClassCastException) {
        defValue
    }

    @JvmStatic
    @JvmOverloads
    fun getBool(key: String?, defValue: Boolean = false): Boolean = getBoolean(key, defValue)

    @JvmStatic
    @JvmOverloads
    fun remove(key: String?, commit: Boolean = false) = save(sp.edit().remove(key), commit)
}
