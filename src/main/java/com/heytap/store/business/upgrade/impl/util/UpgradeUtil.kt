/*
 * Decides whether the server's upgrade record offers a newer installable version, and converts dp
 * to pixels.
 */
package com.heytap.store.business.upgrade.impl.util

import com.heytap.store.business.upgrade.impl.bean.AppUpgradeBean
import com.heytap.store.platform.tools.ContextGetterUtils
import com.heytap.store.platform.tools.DeviceUtils

/**
 * 更新工具类
 */
fun isUpgradeAvailable(netWorkEntity: AppUpgradeBean?): Boolean {
    if (netWorkEntity == null) {
        return false
    }
    val lastVersion: String? = netWorkEntity.lastVersion
    // lastVersion is compared as an integer version code: "105" against an installed 104 counts as
    // newer. A non-numeric value throws NumberFormatException.
    if (lastVersion != null && lastVersion.toInt() > DeviceUtils.getAppVersionCode()) {
        if (netWorkEntity.updateType == 2) {
            // 此更新类型需要有效的下载地址
            if (netWorkEntity.downloadUrl.isNullOrEmpty()) {
                return false
            }
        }
        return true
    }
    return false
}

/**
 * dp to px with the app's display density, rounded to the nearest pixel.
 */
fun Int.dp2px(): Int =
    (this * ContextGetterUtils.getApp().resources.displayMetrics.density + 0.5f).toInt()
