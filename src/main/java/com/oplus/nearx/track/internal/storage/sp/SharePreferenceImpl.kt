/*
 * Adapts the platform SharedPreferences file named by fileName to the ISharePrefercence contract.
 * Construction opens the file in private mode. If that throws, the error is logged and
 * EmptySharePreferenceImpl is used instead, so later calls never see that exception. Reads
 * delegate directly. Writes go through a single shared editor: setters end in apply, which is
 * asynchronous, and clear and removeKey end in commit, which is synchronous.
 */
package com.oplus.nearx.track.internal.storage.sp

import android.content.Context
import android.content.SharedPreferences
import com.oplus.nearx.track.internal.utils.logger

internal class SharePreferenceImpl(context: Context, fileName: String):ISharePrefercence {

    /**
     * Must stay declared before editor, because Kotlin runs property initializers in declaration
     * order and editor is derived from this value.
     */
    private val preferences: SharedPreferences =
        try {
            context.getSharedPreferences(fileName, Context.MODE_PRIVATE)
        } catch (exception: Exception) {
            logger.d(TAG, "$exception")
            EmptySharePreferenceImpl()
        }
    private val editor: SharedPreferences.Editor = preferences.edit()

    override fun clear() {
        editor.clear()
        editor.commit()
    }

    override fun removeKey(key: String) {
        editor.remove(key)
        editor.commit()
    }

    override fun setString(key:String, value: String?) {
        editor.putString(key, value).apply()
    }

    override fun setStringSet(key: String, value: Set<String>?) {
        editor.putStringSet(key, value).apply()
    }

    override fun setLong(key:String, value: Long) {
        editor.putLong(key, value).apply()
    }

    override fun setInt(key:String, value: Int) {
        editor.putInt(key, value).apply()
    }

    override fun setFloat(key:String, value: Float) {
        editor.putFloat(key, value).apply()
    }

    override fun setBoolean(key:String, value: Boolean) {
        editor.putBoolean(key, value).apply()
    }

    override fun getString(key: String, def: String?) : String? {
        return preferences.getString(key, def)
    }

    override fun getStringSet(key: String, def: Set<String>?) = preferences.getStringSet(key, def)

    /**
     * For the platform file a missing key yields def, e.g. getLong("ts", 0L) returns 0 until a
     * setLong("ts", ...) has been applied.
     */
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
    companion object {
        private const val TAG = "SharePreferenceImpl"
    }
}
