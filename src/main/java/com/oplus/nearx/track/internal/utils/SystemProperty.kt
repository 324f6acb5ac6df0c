/*
 * Finds the hidden SystemProperties.get(String, String) once by reflection and reuses it for every
 * read.
 */
package com.oplus.nearx.track.internal.utils

/**
 * Reads system properties (android.os.SystemProperties, by reflection). A property that can't be
 * read gives the default.
 */
object SystemProperty {

    private val getMethod by lazy {
        runCatching {
            Class.forName("android.os.SystemProperties")
                .getMethod("get", String::class.java, String::class.java)
        }.getOrNull()
    }

    @JvmStatic
    fun get(key: String): String = get(key, "")

    @JvmStatic
    fun get(key: String, def: String): String {
        // If the reflective lookup failed, the method is null and def is returned. An invocation
        // error or a non-String result also gives def.
        return runCatching { getMethod?.invoke(null, key, def) as? String }.getOrNull() ?: def
    }

    @JvmStatic
    fun getBoolean(key: String, def: Boolean): Boolean {
        val value = get(key, "")
        // The value is compared in lower case, so "TRUE" or "On" count. An empty or unknown value
        // gives def.
        return when (value.lowercase()) {
            "1", "y", "yes", "true", "on" -> true
            "0", "n", "no", "false", "off" -> false
            else -> def
        }
    }
}
