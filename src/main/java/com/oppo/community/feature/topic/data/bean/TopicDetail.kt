/*
 * Holds a topic's info, its article list, a next value and the message required by IMessage.
 */
package com.oppo.community.feature.topic.data.bean

import androidx.annotation.Keep
import com.oppo.community.core.service.data.IMessage
import com.oppo.community.core.service.data.Message

/**
 * Java callers may omit items, which then defaults to an empty list.
 */
@Keep
data class TopicDetail @JvmOverloads constructor(
    val next: Int,
    val item: TopicInfoBean,
    val items: List<TopicArticleBean>? = emptyList(),
    override val message: Message?,
) : IMessage
