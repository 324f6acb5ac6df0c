/*
 * Fills a HomeExposureJson with the given ad fields, with toolid fixed to "0000", and attaches it
 * to the view through StoreExposureUtils with null as the third argument; null fields are stored
 * as null.
 */
package com.oppo.store.category.utils

import android.view.View
import com.oppo.store.util.exposure.HomeExposureJson
import com.oppo.store.util.exposure.StoreExposureUtils

object CategoryReportUtil {

    fun reportExposure(
        view: View,
        module: String?,
        adPosition: String?,
        adId: String?,
        addetail: String?,
        adName: String?,
        attach: String?
    ) {
        val exposureConfig = HomeExposureJson()
        exposureConfig.toolid = "0000"
        exposureConfig.module = module
        exposureConfig.adPosition = adPosition
        exposureConfig.adId = adId
        exposureConfig.addetail = addetail
        exposureConfig.adName = adName
        exposureConfig.attach = attach
        StoreExposureUtils.setExposureJson(view, exposureConfig, null)
    }
}
