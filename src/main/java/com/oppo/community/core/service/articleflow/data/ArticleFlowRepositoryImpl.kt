/*
 * Wraps an API service and turns each request into a cold Flow that makes one call when collected
 * and emits that call's single response. Nothing is sent until a caller collects the returned
 * flow, and each new collection sends the request again. Errors thrown by the service are not
 * caught here, so they reach the collector.
 */
package com.oppo.community.core.service.articleflow.data

import com.oppo.community.core.common.network.lazyRetrofitService
import com.oppo.community.core.service.base.BaseResponse
import com.oppo.community.core.service.base.LoadMoreBean
import com.oppo.community.core.service.data.account.FollowResponseBean
import com.oppo.community.core.service.data.article.FeedPostBean
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class ArticleFlowRepositoryImpl : ArticleFlowRepository {

  private val apiService: ArticleFlowApiService by lazyRetrofitService(ArticleFlowApiService::class.java)

  override fun loadPostFeed(
    contentId: Long,
    pageSize: Int,
    viewType: Int,
    dataType: Int,
    page: Int
  ): Flow<BaseResponse<LoadMoreBean<FeedPostBean>>> = flow {
    val service = apiService
    // Named arguments are used here, and the caller's pageSize is sent as the service's limit.
    val response = service.getHotPosts(
      limit = pageSize,
      viewType = viewType,
      contentId = contentId,
      dataType = dataType,
      page = page
    )
    emit(response)
  }

  override fun loadPostAttention(
    page: Int,
    pageSize: Int
  ): Flow<BaseResponse<LoadMoreBean<FeedPostBean>>> = flow {
    val service = apiService
    // The arguments are passed by position, so page and pageSize must match the order of the
    // service method's parameters.
    val response = service.getDynamicPosts(page, pageSize)
    emit(response)
  }

  override fun likePost(postId: Long, authorId: Long): Flow<BaseResponse<*>> = flow {
    val service = apiService
    val response = service.likePost(postId, authorId)
    emit(response)
  }

  // Follows the author when not yet followed, otherwise cancels the follow.
  override fun followAuthor(authorId: Long, isFollowed: Boolean): Flow<FollowResponseBean> = flow {
    val service = apiService
    val response = if (!isFollowed) {
      service.createFollow(authorId)
    } else {
      service.cancelFollow(authorId)
    }
    emit(response)
  }

}
