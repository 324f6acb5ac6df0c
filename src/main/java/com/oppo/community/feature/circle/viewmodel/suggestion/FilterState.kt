/*
 * Immutable state for the suggestion filter bar: which filter is checked, one title per filter,
 * and the filter entries.
 */
package com.oppo.community.feature.circle.viewmodel.suggestion

import com.oppo.community.feature.circle.data.bean.SuggestFilterBean

/**
 * Every field has a default, so FilterState() means nothing checked and no filters.
 */
data class FilterState(
    val checked: FilterEnum = FilterEnum.NONE,
    val typeTitle: String = "建议类型",
    val stateTitle: String = "建议状态",
    val sortTitle: String = "综合排序",
    val filters: List<SuggestFilterBean> = emptyList()
)
