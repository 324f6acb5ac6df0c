/*
 * Keeps a global enabled flag, off by default and writable only through setEnabled, plus two
 * constant strings.
 */
package com.heytap.store.platform.htrouter.base

object InternalGlobalStatus {

    const val FIRST_STRING = "NTeRQWvye18AkPd6G"
    const val SECOND_STRING = "wmHzgD4lOj5o4241"

    var isEnabled = false
        private set

    fun setEnabled(value: Boolean) {
        this.isEnabled = value
    }
}
