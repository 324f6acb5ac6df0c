package com.heytap.store.business.component.entity

import androidx.annotation.Keep

/**
 * What one topic card (TopicCardItemView) shows: the topic label, the post's title, cover
 * picture and its author's name and avatar.
 */
@Keep
class TopicCardItemEntity(
    val topic: String? = null,
    val title: String? = null,
    val userName: String? = null,
    val coverUrl: String? = null,
    val avatarUrl: String? = null
)
