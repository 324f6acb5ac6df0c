package com.oppo.community.core.service.data.topic

import androidx.annotation.Keep

/**
 * 分类下热门话题（热门圈子）
 */
@Keep
data class CategoryTopicBean(
    val id: Long, // 话题（圈子）id
    val categoryId: Long,     // 分类id
    val name: String,
    val smallImg: String,   // 话题缩略图
    val hotDiscussionCount: Int,   // 话题活跃度
    val readCount: Int,  // 话题阅读数
    val description: String // 话题详情
)
