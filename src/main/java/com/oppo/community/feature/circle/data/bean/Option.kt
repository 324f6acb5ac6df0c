/*
 * Holds one voting option with its vote count, share, and owning vote id.
 */
package com.oppo.community.feature.circle.data.bean

import androidx.annotation.Keep

@Keep
data class Option(
    val id: Long,
    val name: String,//选项名称
    val optionsCount: Int,//投票总数
    val optionsCountProportion: Double,//选项投票占比
    val voteId: Long,//投票id
)
