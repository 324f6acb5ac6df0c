/*
 * Bundles a context with pause, preload, force-refresh and preview flags. The preview time
 * defaults to the moment of construction, and an optional completion callback can be attached.
 */
package com.oppo.store.helper

import android.content.Context

data class DialogCheckEnv(
    val contextRef: Context,
    var isPauseFlag: Boolean,
    var isPreLoadDataFlag: Boolean,
    var isForceRefreshFlag: Boolean,
    var isPreViewFlag: Boolean = false,
    var preViewTimeValue: Long = System.currentTimeMillis(),
    /**
     * 预览内容显示完成，回调
     */
    var completeCallback: (() -> Unit)? = null
)
