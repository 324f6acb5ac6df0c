/*
 * Actions a post list view model exposes: paging and refreshing, updating follow and praise state
 * by user or post id, liking, removing and following from a FeedPostBean, and refreshing one row.
 */
package com.oppo.community.feature.post.viewmodel

import com.oppo.community.core.service.data.article.FeedPostBean

interface PostCommon {

    fun loadMore()

    fun refreshPosts()

    fun updateFollowState(userId: Long, followState: Int)

    fun updatePriseAnimation(tid: Long, needPriseAnim: Boolean = false)

    fun updatePraiseState(tid: Long, praiseStatus: Int,praisePage: String = "")

    fun likePost(feedPost: FeedPostBean, praisePage: String = "")

    fun removePost(feedPost: FeedPostBean)

    fun followAuthor(feedPost: FeedPostBean)

    fun refreshItem(position: Int)
}
