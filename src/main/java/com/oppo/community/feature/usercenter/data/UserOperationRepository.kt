/*
 * Wraps follow, unfollow and post-like requests as cold Flows: nothing is sent until a collector
 * starts the flow, and each flow emits the response once. When the server reports code 200, the
 * result is also pushed into shared observable state in CommunityStateObserver (and, for likes,
 * onto the RxBus) before emission, so other screens can update without fetching again. Non-200
 * responses are still emitted unchanged, leaving error handling to the caller.
 */
package com.oppo.community.feature.usercenter.data

import com.heytap.store.base.core.util.RxBusPostManager
import com.oppo.community.core.common.network.lazyApiService
import com.oppo.community.core.service.base.CommunityStateObserver
import com.oppo.community.core.service.data.Message
import com.oppo.community.core.service.data.account.FollowResponseBean
import com.oppo.community.core.service.data.article.PostPraiseBean
import com.oppo.community.core.service.data.user.UserFollowStateBean
import com.oppo.community.core.service.util.Constants
import com.oppo.community.feature.usercenter.data.api.IUserOperationApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class UserOperationRepository : IUserOperationApi {
    private val apiService by lazyApiService(UserCenterApiService::class.java)

    override fun follow(uid: Long,isRecommendData : Boolean): Flow<FollowResponseBean> = flow {
        val response = apiService.addFollow(uid)
        if (response.message?.code == 200) {
            // Publishes the relation returned by the server rather than an assumed one, so
            // observers get the actual state after a follow.
            CommunityStateObserver.userFollowState.value = UserFollowStateBean(uid, response.relation,isRecommendData)
        }
        emit(response)
    }

    override fun unFollow(uid: Long,isRecommendData : Boolean): Flow<FollowResponseBean> = flow {
        val response = apiService.cancelFollow(uid)
        if (response.message?.code == 200) {
            CommunityStateObserver.userFollowState.value = UserFollowStateBean(uid, response.relation,isRecommendData)
        }
        emit(response)
    }

    override fun praisePost(postId: Long, authorId: Long, praised: Boolean, praisePage:String): Flow<Message> =
        flow {
        val response = apiService.likePost(postId, authorId)
        if (response.code == 200) {
            RxBusPostManager.postCommunityLikePrise(postId.toString(),praised,praisePage)
            // The bus event is posted on every 200, while postPraiseState is set only when
            // Constants.Common.isEnabled is false.
            if (!Constants.Common.isEnabled)CommunityStateObserver.postPraiseState.value =
                PostPraiseBean(postId, if (praised) 0 else 1, System.currentTimeMillis(), praisePage)
        }
        // Emitted after the side effects, so on a 200 collectors see the shared state already
        // updated.
        emit(response)
    }

    companion object {
        /**
         * Returns a new instance on each call; no shared instance is kept.
         */
        fun create() =UserOperationRepository()
    }
}
