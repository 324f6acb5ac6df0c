/*
 * Holds a stat toggle and sample ratio, defaulting to enabled and 1.
 */
package com.heytap.httpdns.webkit.extension.util

data class StatConfig @JvmOverloads constructor(val enable: Boolean = true, val sampleRatio: Int = 1)
