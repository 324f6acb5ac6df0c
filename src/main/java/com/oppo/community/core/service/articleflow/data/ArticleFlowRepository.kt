/*
 * Declares the data calls behind the article feed: following an author, liking a post, and loading
 * paged topic and followed-user feeds, each returned as a Flow.
 */
package com.oppo.community.core.service.articleflow.data

import com.oppo.community.core.service.base.BaseResponse
import com.oppo.community.core.service.base.LoadMoreBean
import com.oppo.community.core.service.data.account.FollowResponseBean
import com.oppo.community.core.service.data.article.FeedPostBean
import kotlinx.coroutines.flow.Flow

interface ArticleFlowRepository {

    /**
     * startUS receives the author's current followed flag from the view model.
     */
    fun followAuthor(
        authorId: Long,
        startUS: Boolean,
    ): Flow<FollowResponseBean>

    fun likePost(
        postId: Long,
        authorId: Long,
    ): Flow<BaseResponse<*>>

    fun loadPostFeed(
        contentId: Long,
        pageSize: Int = 5,
        viewType: Int,
        dataType: Int,
        page: Int,
    ): Flow<BaseResponse<LoadMoreBean<FeedPostBean>>>

    fun loadPostAttention(
        page: Int,
        size: Int = 10,
    ): Flow<BaseResponse<LoadMoreBean<FeedPostBean>>>
}
