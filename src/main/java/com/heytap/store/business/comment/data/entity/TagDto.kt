package com.heytap.store.business.comment.data.entity

import androidx.annotation.Keep

/**
 * @title: 标签DTO
 */
@Keep
data class TagDto(
    val tagName: String = "",
    val count: Long = 0,
    val tagId: Long = 0,
    var isSelected: Boolean = false,
    var positionId: String = "",
    var elementId: String = "",
    var elementName: String = "",
)
