/*
 * Exposes a property that queries OSDeviceUtil for HS device status on every read and logs the
 * result under the tag isHS.
 */
package com.heytap.store.homemodule.utils

import com.heytap.store.base.core.util.OSDeviceUtil
import com.heytap.store.platform.tools.LogUtils

/**
 * LazyLoadUtil
 */
object HomeLazyLoadUtil {
    /**
     * 是否HS设备
     *
     * @return boolean
     */
    val isHSDevice: Boolean
        get() {
            val isHS: Boolean = OSDeviceUtil.isOSHSDevices()
            LogUtils.logWithTag("isHS", "isHS:$isHS")
            return isHS
        }
}
