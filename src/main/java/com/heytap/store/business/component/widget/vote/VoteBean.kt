package com.heytap.store.business.component.widget.vote

import androidx.annotation.Keep

/**
 * Vote bean
 *
 * @property data  item data
 * @param startTime start time
 * @param endTime end time
 * @param voteCount 投票总人数
 * @param policy 视图展示策略
 */
@Keep
data class VoteBean(
    val title: String? = null,
    val desc: String? = null,
    val bg: String? = null,
    val data: List<VoteItemBean>? = null,
    val startTime: Long? = null,
    val endTime: Long? = null,
    val voteCount: Long? = null,
    val policy : ShowPolicy? = ShowPolicy.SHOW_WHEN_VOTED,
)
