/*
 * Reads Android system properties through reflection on the platform's
 * SystemProperties.get(String, String) and turns any failure into a fallback value.
 */
package com.oplus.pay.opensdk.web.util

open class SystemProperties {
    companion object {
        @JvmStatic
        fun getProperty(key: String): String {
            // getPropertyWithDefault already catches every failure, so this catch is a second
            // guard around it.
            return try {
                getPropertyWithDefault(key, "")
            } catch (t: Throwable) {
                ""
            }
        }

        @JvmStatic
        fun getPropertyWithDefault(key: String, default: String): String {
            return try {
                val systemProperties = Class.forName(
                    "android" + "." + "os" + "." + "SystemProperties"
                )
                // The target method is static, so invoke takes null as its receiver; any
                // Throwable, such as a missing class or method, returns the given default.
                systemProperties.getDeclaredMethod(
                    "get",
                    kotlin.String::class.java,
                    kotlin.String::class.java
                ).invoke(null, key, default) as String
            } catch (t: Throwable) {
                default
            }
        }

    }
}
