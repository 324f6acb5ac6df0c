package com.heytap.unifiedstatistic

import androidx.lifecycle.LifecycleOwner

/**
 * Receives posted events for a class; lifecycleOwner bounds lifecycle-scoped observation, and
 * uploader sends the results.
 */
interface IUnifiedStatHandler {
    val lifecycleOwner:LifecycleOwner
    val uploader:IUnifiedStatUploader
    fun <T : UnifiedStatEvent> handleStatEvent(eventClass:Class<T>,bundle: UnifiedDataBundle):Unit
}
