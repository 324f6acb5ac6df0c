/*
 * Builds an AutoTraceNew uploader whose events go to a PaySdkUploadFactory, pass through a
 * SafeTraceInterceptor over the same base map, and are uploaded on an executor from AppExecutors.
 */
package com.oplus.pay.opensdk.statistic.statistic

import android.content.Context
import com.oplus.pay.opensdk.statistic.AppExecutors
import com.platform.usercenter.trace.rumtime.AutoTraceNew

object PaySdkUploadHelper {

    private val uploadTag = "_PayMerchantSdk"

    /**
     * @param baseMap key 为 string ; value 为 string
     */
    @JvmStatic
    fun createAutoTrace(
        context: Context?,
        baseMap: Map<String, String>?
    ): AutoTraceNew {
        val factory = PaySdkUploadFactory(
            context,
            baseMap
        )
        val interceptor = SafeTraceInterceptor(baseMap)
        return AutoTraceNew.Builder(factory)
            .addTraceInterceptor(interceptor)
            .uploadExecutor(AppExecutors.b().d())
            .create()
    }

}
