/*
 * Checks whether the device model appears in a comma-separated blacklist held in a string
 * resource.
 */
package com.heytap.store.business.service.utils

import com.heytap.store.base.core.util.DeviceInfoUtil
import com.heytap.store.business.service.R
import com.heytap.store.platform.tools.ResourcesUtils

object ServiceUtils {
    private const val TAG = "ServiceUtils"


    val isModelBlacklisted: Boolean
        get() {
            val model = DeviceInfoUtil.getModel()
            // Quotes are stripped, and entries are not trimmed, so "A, B" yields " B", which does
            // not match model "B".
            var blackList =
                ResourcesUtils.getString(R.string.pf_service_eic_card_black_list).replace("'", "", true)
            val arr =
                blackList.split(",")
            for (b in arr) {
                if (model == b) {
                    return true
                }
            }
            return false
        }

}
