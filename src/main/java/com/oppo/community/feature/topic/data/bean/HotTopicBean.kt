package com.oppo.community.feature.topic.data.bean

import androidx.annotation.Keep

/**
 * Description: Hot topic bean
 */
@Keep
data class HotTopicBean @JvmOverloads constructor(
    val topicId: Long = 0,
    val topicName: String? = "Find 系列圈",
    val backgroundImage: String? = "https://cdn.pixabay.com/photo/2017/05/09/03/46/alberta-2297204__480.jpg",
    val hotDiscussionCount: Int = 0,
    val threads: List<HotTopicPostBean>? = null,
    val avatars: List<String>? = emptyList()
)
