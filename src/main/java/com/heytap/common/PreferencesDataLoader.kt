/*
 * Loads a list per key, with clearing and a chainable key setter.
 */
package com.heytap.common

interface PreferencesDataLoader<T> {
    fun get(key: String): List<T>

    fun clear()

    fun setKey(key: String): PreferencesDataLoader<T>

}
