package com.heytap.store.business.component.widget.topic

import androidx.annotation.Keep

/**
 * topic info
 */
@Keep
data class TopicInfo(
    val title: String?,
    val data: List<TopicBean>,
)
