/*
 * Top-level wrappers that build a NestedFlowApi service through RetrofitHelper on every call and
 * forward their arguments unchanged. They return the Retrofit Observable without subscribing, so
 * nothing is sent until the caller subscribes.
 */
package com.oppo.community.core.widget.api

import com.oppo.community.core.common.network.helper.RetrofitHelper
import com.oppo.community.core.service.base.BaseResponse
import com.oppo.community.core.service.base.LoadMoreBean
import com.oppo.community.core.service.data.Message
import com.oppo.community.core.service.data.account.FollowResponseBean
import com.oppo.community.core.widget.data.home.TopPageRecommendFlowVO
import io.reactivex.Observable

fun loadTopPageRecommendFlow(viewType: Int, page: Int, pageType: Int,
                             contentType: Int, contentId: String, infoFlowId: String): Observable<BaseResponse<LoadMoreBean<TopPageRecommendFlowVO>>> {
    return RetrofitHelper.createService(NestedFlowApi::class.java).fetchTopPageRecommendFlow(viewType,
            page, pageType, contentType, contentId, infoFlowId)
}

fun praiseThread(postId: Long, authorId: Long): Observable<Message> {
    return RetrofitHelper.createService(NestedFlowApi::class.java).praiseThread(postId, authorId)
}

/**
 * 关注/取消关注
 */
fun toggleFollow(authorId: Long, isFollowed: Boolean): Observable<FollowResponseBean> {
    // isFollowed is the current state, so true sends a cancel and false a create; for example,
    // toggleFollow(42, true) calls cancelFollow(42).
    return if (isFollowed) {
        RetrofitHelper.createService(NestedFlowApi::class.java).cancelFollow(authorId)
    } else {
        RetrofitHelper.createService(NestedFlowApi::class.java).createFollow(authorId)
    }
}
