/*
 * Base upload factory that logs and skips every upload when built with a null context, and
 * otherwise hands each map to onUpload, which subclasses override; the default does nothing.
 */
package com.oplus.pay.opensdk.statistic.statistic

import android.content.Context
import com.oplus.pay.opensdk.statistic.helper.PayLogUtil
import com.platform.usercenter.trace.rumtime.IUploadFactory

open class SafeUploadFactory(private val context: Context?) : IUploadFactory {

    protected open fun onUpload(context: Context, updateMap: Map<String, String>) {}

    override fun upload(updateMap: Map<String, String>) {
        if (context == null) {
            PayLogUtil.warn("SafeUploadFactory: Context has been garbage collected, skip upload")
            return
        }
        onUpload(context, updateMap)
    }

}
