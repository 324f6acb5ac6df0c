/*
 * Neither class holds any state, so a put followed by a get still answers the caller's default,
 * and separate instances behave the same.
 */
package com.oplus.nearx.track.internal.storage.sp

import android.content.SharedPreferences

/**
 * Preferences used when the real file can't be opened: nothing is stored, every getter answers
 * its default and every write is dropped (commit answers false).
 */
internal class EmptySharePreferenceImpl : SharedPreferences {

    /**
     * A fresh empty map on each call, so a caller that changes it affects nothing.
     */
    override fun getAll(): MutableMap<String, *> = mutableMapOf<String, Any?>()

    override fun getString(key: String?, defValue: String?): String? = defValue

    override fun getStringSet(key: String?, defValues: MutableSet<String>?): MutableSet<String>? = defValues

    override fun getInt(key: String?, defValue: Int): Int = defValue

    override fun getLong(key: String?, defValue: Long): Long = defValue

    override fun getFloat(key: String?, defValue: Float): Float = defValue

    override fun getBoolean(key: String?, defValue: Boolean): Boolean = defValue

    /**
     * False, matching the getters, which always fall back to the default.
     */
    override fun contains(key: String?): Boolean = false

    /**
     * A new editor each call; chained puts return that same editor and all of them are dropped.
     */
    override fun edit(): SharedPreferences.Editor = EmptyEditor()

    /**
     * The listener is not kept, since no value here ever changes.
     */
    override fun registerOnSharedPreferenceChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener?) {
    }

    override fun unregisterOnSharedPreferenceChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener?) {
    }

    private class EmptyEditor : SharedPreferences.Editor {
        override fun putString(key: String?, value: String?): SharedPreferences.Editor = this

        override fun putStringSet(key: String?, values: MutableSet<String>?): SharedPreferences.Editor = this

        override fun putInt(key: String?, value: Int): SharedPreferences.Editor = this

        override fun putLong(key: String?, value: Long): SharedPreferences.Editor = this

        override fun putFloat(key: String?, value: Float): SharedPreferences.Editor = this

        override fun putBoolean(key: String?, value: Boolean): SharedPreferences.Editor = this

        override fun remove(key: String?): SharedPreferences.Editor = this

        override fun clear(): SharedPreferences.Editor = this

        /**
         * False tells callers that check the result that the write was not stored; apply has no
         * result to report.
         */
        override fun commit(): Boolean = false

        override fun apply() {
        }
    }
}
