/*
 * Pairs a topic category id with its required, non-null name.
 */
package com.oppo.community.feature.topic.data.bean

import androidx.annotation.Keep

@Keep
data class TopicCategoryBean(
    val id: Long = 0L,
    val name: String,
)
