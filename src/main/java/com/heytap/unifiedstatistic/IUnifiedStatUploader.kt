/*
 * Final reporting step: an implementation sends one event's type, category, id and params using
 * the given Context.
 */
package com.heytap.unifiedstatistic

import android.content.Context

/**
 * 描述：统计信息上传器
 * 实现本接口，完成数据的最终上报
 */
interface IUnifiedStatUploader {
    fun upload(
        context: Context,
        type: Int,
        category: String,
        eventId: String,
        params: Map<String, String?>
    )
}
