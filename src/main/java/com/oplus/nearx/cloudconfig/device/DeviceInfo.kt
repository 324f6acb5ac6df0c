package com.oplus.nearx.cloudconfig.device

import android.content.Context
import android.os.Build

/**
 * The device facts that config matching is keyed on.
 */
internal class DeviceInfo(private val context: Context) {

    val brand: String
        get() = Build.BRAND ?: ""

    /** Android release, e.g. "13". */
    val osv: String
        get() = Build.VERSION.RELEASE ?: ""

    val model: String
        get() = Build.MODEL ?: ""
}
