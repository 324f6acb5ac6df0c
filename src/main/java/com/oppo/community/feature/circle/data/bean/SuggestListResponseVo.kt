/*
 * One page of suggestion rows; only total lacks a default.
 */
package com.oppo.community.feature.circle.data.bean

import androidx.annotation.Keep

@Keep
data class SuggestListResponseVo(
    val hasNext:Int = 0,
    val rows: List<SuggestListItemBean> = emptyList(),
    val total: Int
)
