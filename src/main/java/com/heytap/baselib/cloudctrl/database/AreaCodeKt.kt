/*
 * Gives an AreaCode's cloud-config base URL: SA, SEA and EU have their own, and all other codes
 * share a default.
 */
@file:JvmName("AreaCodeKt")

package com.heytap.baselib.cloudctrl.database

fun AreaCode.configUrl(): String {
    return when (this) {
        AreaCode.SA -> "https://in.cloudconfig.example"
        AreaCode.SEA -> "https://sgp.cloudconfig.example"
        AreaCode.EU -> "https://eu.cloudconfig.example"
        else -> "https://cloudconfig.example"
    }
}
