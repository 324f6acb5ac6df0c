/*
 * Forwards one statistics event to NearMeStatistics as a CustomEvent built from category, name and
 * extras, passing the event type number through.
 */
package com.heytap.unified_stat_impl

import android.content.Context
import com.heytap.statistics.NearMeStatistics
import com.heytap.statistics.event.CustomEvent
import com.heytap.unified.log_kit.UnifiedLogKit
import com.heytap.unifiedstatistic.IUnifiedStatUploader

class UnifiedStatUploader(val context: Context) : IUnifiedStatUploader {

    private val TAG = "UnifiedStatUploader"

    override fun upload(
        context: Context,
        statEventType: Int,
        category: String,
        name: String,
        extras: Map<String, String?>
    ) {
        try {
            // Uses the context argument, which shadows the constructor's context property.
            NearMeStatistics.onBaseEvent(
                context,
                statEventType,
                CustomEvent(category, name, extras)
            )
        } catch (e: Exception) {
            UnifiedLogKit.logError(TAG, e.message ?: "")
        }
        // Logged whether or not the upload threw.
        UnifiedLogKit
            .logInfo(TAG, "onStatEventFire: category:" + category + ", name:" + name)
    }
}
