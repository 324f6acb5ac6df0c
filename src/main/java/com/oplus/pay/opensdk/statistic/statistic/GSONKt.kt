/*
 * Lets any object serialize itself through GSON, getting empty text on failure.
 */
package com.oplus.pay.opensdk.statistic.statistic

fun Any.toJson(): String {
    return GSON.toJsonString(this)
}
