/*
 * Like TopicDetail but without the topic info: only a next value, an article list and an IMessage
 * message.
 */
package com.oppo.community.feature.topic.data.bean

import androidx.annotation.Keep
import com.oppo.community.core.service.data.IMessage
import com.oppo.community.core.service.data.Message

@Keep
data class TopicDetailMore @JvmOverloads constructor(
    val next: Int,
    val items: List<TopicArticleBean>? = emptyList(),
    override val message: Message?,
) : IMessage
