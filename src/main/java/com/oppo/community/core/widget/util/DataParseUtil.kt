/*
 * Wraps feed posts, in input order, as recommend-flow items of type 1 with no second payload, and
 * returns them in a new mutable list.
 */
package com.oppo.community.core.widget.util

import com.oppo.community.core.service.data.article.FeedPostBean
import com.oppo.community.core.widget.data.home.TopPageRecommendFlowVO

@JvmName("convertToFlowVOs")
fun List<FeedPostBean>?.convertToFlowVOs(): MutableList<TopPageRecommendFlowVO> {
    val posts = mutableListOf<TopPageRecommendFlowVO>()
    // A null or empty receiver gives an empty list.
    if (this == null || isEmpty()) return posts

    // 遍历消息列表，生成对应的 TopPageRecommendFlowVO 对象
    for (feedPost in this) {
        val topPagePost = TopPageRecommendFlowVO(1, feedPost, null)
        posts.add(topPagePost)
    }

    val replies = mutableListOf<FeedPostBean>()
    val topPageReply = TopPageRecommendFlowVO(4, null, null)

    return posts
}
