/*
 * Holds one hot-topic card's display settings, button texts and colors, scrolling options and an
 * optional nested HotTopicBean.
 */
package com.oppo.community.feature.topic.data.bean

import androidx.annotation.Keep

/**
 * Keep stops shrinkers from renaming or removing this class, and JvmOverloads gives Java callers
 * constructors that fill in the defaults.
 */
@Keep
data class HotTopicWrapBean @JvmOverloads constructor(
    val topicId: Long = 0L,
    val cardBackground: String? = "",
    val imgUrl: String? = "",
    val buttonDescribe: String? = "",
    val buttonColorValue: String? = "",
    val buttonDescribeColorValue: String? = "",
    val isScrolling: Int = 0, // 0不走马，1走马
    val showFrontNum: Int? = null,  // 滚动显示前几个
    val hotTopic: HotTopicBean? = null,
)
