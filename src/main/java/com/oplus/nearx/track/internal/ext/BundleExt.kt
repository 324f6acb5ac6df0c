package com.oplus.nearx.track.internal.ext

import android.os.Bundle

/**
 * The int under key, or null when the bundle holds no such key.
 */
internal fun Bundle.optInt(key: String): Int? = if (containsKey(key)) getInt(key) else null

/**
 * The string list under key, or null when absent or of another type.
 */
internal fun Bundle.optStringArrayList(key: String): ArrayList<String>? =
    try {
        getStringArrayList(key)
    } catch (e: ClassCastException) {
        null
    }
