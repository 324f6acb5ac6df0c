/*
 * Null-aware text helpers used by the router's logger.
 */
package com.heytap.store.platform.htrouter.utils

/**
 * Text helpers of the router.
 */
object TextUtils {
    @JvmStatic
    fun isEmpty(cs: CharSequence?): Boolean = cs == null || cs.isEmpty()

    /**
     * Print thread stack
     */
    @JvmStatic
    fun formatStackTrace(stackTrace: Array<StackTraceElement>?): String {
        val sb = StringBuilder()
        // A null array yields an empty string; each element becomes its own indented line prefixed
        // with "at".
        stackTrace?.forEach { element ->
            sb.append("    at ").append(element.toString()).append("\n")
        }
        return sb.toString()
    }
}
