package com.oppo.store.helper

import android.content.Context

data class DialogCheckEnv(
    val context: Context,
    val isPause: Boolean,
    var isPreLoadData: Boolean,
    var isForceRefresh: Boolean,
    var isPreView: Boolean = false,
    var preViewTime: Long = System.currentTimeMillis(),
    /**
     * 预览内容显示完成，回调
     */
    var previewCompleteCallback: (() -> Unit)? = null
)
