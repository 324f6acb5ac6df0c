/*
 * Reports whether either of two system boolean properties is true, each read with a default of
 * false.
 */
package com.heytap.store.base.core.util

object OSDeviceUtil {
    fun isOSHSDevices(): Boolean {
        val lightos = SystemPropertyUtils.getBoolean("ro.oplus.lightos", false)
        val lightosAms = SystemPropertyUtils.getBoolean("ro.oplus.lightos.ams", false)
        return lightos || lightosAms
    }
}
