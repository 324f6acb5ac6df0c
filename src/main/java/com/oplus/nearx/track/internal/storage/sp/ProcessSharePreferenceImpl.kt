/*
 * Adapts a MultiProcessSharedPreferences instance to the ISharePrefercence contract, opening the
 * named file once at construction. Reads go straight to the preferences object. All writes go
 * through one editor obtained in init and reused for every call. The setters finish with apply,
 * whereas clear and removeKey finish with commit.
 */
package com.oplus.nearx.track.internal.storage.sp

import android.content.Context
import android.content.SharedPreferences

internal class ProcessSharePreferenceImpl(context: Context, fileName: String) : ISharePrefercence {
    private val preferences: MultiProcessSharedPreferences
    private val editor: SharedPreferences.Editor

    /**
     * The factory result is cast to the concrete type, so construction throws ClassCastException
     * if getSharedPreferences returns any other SharedPreferences.
     */
    init {
        preferences = MultiProcessSharedPreferences.getSharedPreferences(
            context,
            fileName,
            Context.MODE_PRIVATE
        ) as MultiProcessSharedPreferences
        // Created once and shared by every setter, clear and removeKey, so edits staged by one
        // call are flushed by whichever call applies or commits next.
        editor = preferences.edit()
    }

    override fun clear() {
        editor.clear()
        editor.commit()
    }

    override fun removeKey(key: String) {
        editor.remove(key)
        editor.commit()
    }

    override fun setString(key: String, value: String?) {
        editor.putString(key, value).apply()
    }

    override fun setStringSet(key: String, value: Set<String>?) {
        editor.putStringSet(key, value).apply()
    }

    override fun setLong(key: String, value: Long) {
        editor.putLong(key, value).apply()
    }

    override fun setInt(key: String, value: Int) {
        editor.putInt(key, value).apply()
    }

    override fun setFloat(key: String, value: Float) {
        editor.putFloat(key, value).apply()
    }

    override fun setBoolean(key: String, value: Boolean) {
        editor.putBoolean(key, value).apply()
    }

    override fun getString(key: String, def: String?): String? {
        return preferences.getString(key, def)
    }

    override fun getStringSet(key: String, def: Set<String>?) = preferences.getStringSet(key, def)

    override fun getLong(key: String, def: Long): Long {
        return preferences.getLong(key, def)
    }

    override fun getInt(key: String, def: Int): Int {
        return preferences.getInt(key, def)
    }

    override fun getFloat(key: String, def: Float): Float {
        return preferences.getFloat(key, def)
    }

    override fun getBoolean(key: String, def: Boolean): Boolean {
        return preferences.getBoolean(key, def)
    }
}
