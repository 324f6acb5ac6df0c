/*
 * Turns a CategoryTabContentAnomaly into an api_monitor tracking event with fixed code,
 * business_code, version and page_info values, and logs the report before sending it.
 */
package com.heytap.store.product.category.utils

import com.heytap.store.base.core.util.GsonUtils
import com.heytap.store.platform.tools.LogUtils
import com.heytap.store.product.common.utils.ProductOBusUtils
import org.json.JSONObject

class CategoryOBusUtils {
    private val logTag = "CategoryOBusUtils"

    /**
     * 上报分类页 tab 内容异常（api_monitor）
     */
    fun reportTabContentAnomaly(reportDataObj: CategoryTabContentAnomaly?) {
        // JSONObject.put and the Gson call can throw, so the catch keeps any reporting failure
        // from reaching the caller.
        try {
            if (reportDataObj == null) {
                return
            }
            val dataObject = JSONObject().apply {
                put("url", reportDataObj.url)
                put("code", 200)
                put("business_code", 300)
                put("params", reportDataObj.params)
                put("msg", reportDataObj.detailTree)
                put("version", 2)
                put("page_info", "分类")
            }
            // The log shows the whole report object serialized by Gson, while the event carries
            // only the fields of dataObject.
            val reportJsonObject = GsonUtils.toJsonString(reportDataObj)
            LogUtils.print(logTag, "reportCategoryTabContentErrorAnomalyConfig  : $reportJsonObject")
            ProductOBusUtils().trackEvent(
                event = "api_monitor",
                eventJson = dataObject
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
