/*
 * Pairs a topic id with an integer follow-state code.
 */
package com.oppo.community.core.service.data.topic

data class TopicFollowStateBean(
    val topicId: Long, // 话题（圈子）id
    val topicFollowState: Int
)
