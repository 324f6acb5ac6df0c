package com.heytap.store.business.component.widget.topic

import androidx.annotation.Keep

/**
 * topic bean
 */
@Keep
data class TopicBean(
    val title: String? = "",
    val link :String? = ""
)
