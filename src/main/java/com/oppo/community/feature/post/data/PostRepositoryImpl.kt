/*
 * Implements PostRepository by wrapping one PostApiService call in a cold Flow per method, so each
 * collection sends the request again and emits its response once.
 */
package com.oppo.community.feature.post.data

import com.oppo.community.core.common.network.lazyApiService
import com.oppo.community.core.service.base.BaseResponse
import com.oppo.community.core.service.base.LoadMoreBean
import com.oppo.community.core.service.data.article.FeedPostBean
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class PostRepositoryImpl : PostRepository {

    /**
     * Resolved through the lazyApiService delegate when a flow body reads it.
     */
    private val postApiService: PostApiService by lazyApiService(PostApiService::class.java)

    override fun loadPostAttention(
        page: Int,
        pageSize: Int,
        reqFollow: Boolean,
        reqRecommend: Boolean
    ): Flow<BaseResponse<LoadMoreBean<FeedPostBean>>> = flow {
        emit(postApiService.getDynamicPosts(page, pageSize, reqFollow, reqRecommend))
    }

    override fun loadPostFeed(
        contentId: Long,
        pageSize: Int,
        viewType: Int,
        dataType: Int,
        page: Int
    ): Flow<BaseResponse<LoadMoreBean<FeedPostBean>>> = flow {
        // getHotPosts takes the arguments in a different order: pageSize first, then viewType,
        // contentId and dataType, with page last.
        emit(postApiService.getHotPosts(pageSize, viewType, contentId, dataType,page))
    }
}
