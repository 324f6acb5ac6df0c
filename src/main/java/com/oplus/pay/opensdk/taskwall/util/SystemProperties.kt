/*
 * Reads Android system properties by calling the hidden android.os.SystemProperties.get(String,
 * String) through reflection each time. Any Throwable, including a missing class or method, is
 * caught and replaced by a fallback value instead of propagating.
 */
package com.oplus.pay.opensdk.taskwall.util

/**
 * 通过反射获取系统属性（SystemProperties）。
 */
object SystemProperties {

    @JvmStatic
    fun getProperty(key: String): String {
        return try {
            Class.forName("android.os.SystemProperties")
                .getDeclaredMethod("get", String::class.java, String::class.java)
                .invoke(null, key, "") as String
        } catch (_: Throwable) {
            ""
        }
    }

    @JvmStatic
    fun getPropertyOrDefault(key: String, default: String): String {
        return try {
            Class.forName("android.os.SystemProperties")
                .getDeclaredMethod("get", String::class.java, String::class.java)
                .invoke(null, key, default) as String
        } catch (_: Throwable) {
            // On failure the caller's default is returned.
            default
        }
    }
}
