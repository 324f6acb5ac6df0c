/*
 * Holds one shared trace uploader, built only by the first init call from the application context;
 * later init calls are ignored, and upload does nothing until init has run.
 */
package com.oplus.pay.opensdk.statistic.statistic

import android.content.Context
import com.platform.usercenter.trace.rumtime.AutoTraceNew
import java.util.concurrent.atomic.AtomicBoolean

object AutoTraceHelper {
    @Volatile
    private var autoTrace: AutoTraceNew? = null
    private val initialized = AtomicBoolean(false)

    fun init(context: Context?, baseMap: Map<String, String>?) {
        if (initialized.compareAndSet(false, true)) {
            autoTrace = PaySdkUploadHelper.createAutoTrace(context?.applicationContext, baseMap)
        }
    }

    fun upload(map: Map<String, String>) {
        autoTrace?.upload(map)
    }
}
