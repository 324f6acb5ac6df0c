/*
 * Treats only the DEV and TEST environments as debug; every other value is non-debug.
 */
package com.heytap.baselib.cloudctrl

internal fun Env.isDebug(): Boolean {
    return when (this) {
        Env.DEV, Env.TEST -> true
        else -> false
    }
}
