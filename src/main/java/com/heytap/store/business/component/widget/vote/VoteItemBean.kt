package com.heytap.store.business.component.widget.vote

import androidx.annotation.Keep

/**
 * Vote item bean
 *
 * @param count 每一项票数
 * @param progress 进度
 * @param selected 已选中
 */
@Keep
data class VoteItemBean(
    val id: String,
    val title: String? = null,
    val count: Long? = 0L,
    val progress: Float? = 0F,
    var selected: Boolean? = false,
)
