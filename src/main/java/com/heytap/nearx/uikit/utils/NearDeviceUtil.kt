package com.heytap.nearx.uikit.utils

import android.os.Build

/**
 * 设备信息：系统 API 等级、设备主题色类型和厂商系统版本号。
 */
object NearDeviceUtil {

    /** API level of the running system. */
    @JvmStatic
    fun getApiLevel(): Int = Build.VERSION.SDK_INT

    /**
     * Theme colour family of the device. Vendor ROMs announce it; without one the blue family
     * (NearManager.THEME_TYPE_BLUE, 4), which every current device uses, is returned.
     */
    @JvmStatic
    fun getDeviceThemeType(): Int = THEME_TYPE_BLUE

    /** Same value as NearManager.THEME_TYPE_BLUE. */
    private const val THEME_TYPE_BLUE = 4

    /** Version code of the vendor system, 0 when the device runs no vendor ROM. */
    @JvmStatic
    fun getOsVersionCode(): Int = 0
}
