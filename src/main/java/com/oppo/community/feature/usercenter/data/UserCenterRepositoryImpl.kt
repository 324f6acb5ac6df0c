/*
 * Wraps the user-center network service for callers, with most methods returning a cold flow that
 * calls one suspending service method when collected and emits the response unchanged. One
 * MutableStateFlow holds the current user's info and is exposed read-only through userTask.
 * getUserInfo, refreshUpdateList and syncUserInfo overwrite that state with fetched data, while
 * deleteUpdate and syncDeleteFromArticleDetail lower its thread count in place. Topic follow
 * changes are also pushed to the shared CommunityStateObserver. Nothing is requested and no state
 * changes until a returned flow is collected, and each new collection repeats the request.
 */
package com.oppo.community.feature.usercenter.data

import com.oppo.community.core.common.network.createCachedService
import com.oppo.community.core.service.base.BaseResponse
import com.oppo.community.core.service.base.CommunityStateObserver
import com.oppo.community.core.service.base.LoadMoreBean
import com.oppo.community.core.service.data.Message
import com.oppo.community.core.service.data.article.FeedPostBean
import com.oppo.community.core.service.data.topic.TopicFollowStateBean
import com.oppo.community.feature.usercenter.data.bean.ManagerMigrateConfigBean
import com.oppo.community.feature.usercenter.data.bean.OtherListBean
import com.oppo.community.feature.usercenter.data.bean.SignResponseBean
import com.oppo.community.feature.usercenter.data.bean.UserInfoBean
import com.oppo.community.feature.usercenter.data.bean.reponseVo.UserFansResponseVo
import com.oppo.community.feature.usercenter.data.bean.reponseVo.UserFollowTopicResponseVo
import com.oppo.community.feature.usercenter.data.bean.reponseVo.UserFollowerResponseVo
import com.oppo.community.feature.usercenter.data.bean.reponseVo.UserVisitorsResponseVo
import com.oppo.community.feature.usercenter.data.bean.wonpraise.WonPraiseBean

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flow

import okhttp3.RequestBody

class UserCenterRepositoryImpl : UserCenterRepository {

    companion object {
        /**
         * Compared against response.code only in deleteUpdate, to decide whether the cached thread
         * count should drop.
         */
        const val SUCCESS_CODE = 200
    }

    /**
     * Supplied through a property delegate, and every network call in this class goes through this
     * one property.
     */
    private val apiService by createCachedService(UserCenterApiService::class.java)
    /**
     * Observers of userTask see this default-constructed bean until the first successful fetch
     * replaces it.
     */
    private val userInfoState = MutableStateFlow(UserInfoBean())

    /**
     * The read-only view keeps outside code from assigning the value, so only this class mutates
     * the user state.
     */
    override val userTask: StateFlow<UserInfoBean>
        get() = userInfoState.asStateFlow()

    /**
     * copy keeps every other field of the current bean and swaps only threads, then assigns it so
     * collectors get a new value.
     */
    private fun updateThreadCount(count: Int) {
        val userInfo = userTask.value
        userInfoState.value = userInfo.copy(
            threads = count
        )
    }

    /**
     * Calls the same endpoint as getUserInfo but leaves userInfoState untouched, so it suits reads
     * that must not change the shared user.
     */
    override fun getCommunityUser(): Flow<BaseResponse<UserInfoBean>> {
        return flow {
            val userInfo = apiService.getUserInfo()
            emit(userInfo)
        }
    }

    override fun getUserInfo(): Flow<BaseResponse<UserInfoBean>> {
        return flow {
            val userInfo = apiService.getUserInfo()
            // The state is set before emit, so userTask already holds the new data when the
            // downstream collector receives the response.
            userInfoState.value = userInfo.data
            emit(userInfo)
        }
    }

    override fun getOtherUserInfo(uid: Long): Flow<BaseResponse<UserInfoBean>> {
        return flow {
            val userInfo = apiService.getOtherUserInfo(uid)
            emit(userInfo)
        }
    }

    override fun unfollowTopic(topicId: Long): Flow<BaseResponse<*>> {
        return flow {
            val response = apiService.unFollowTopic(topicId)
            // Published after the request returns, whatever its code. 0 marks the topic as not
            // followed. If the call throws, nothing is published and the flow fails.
            CommunityStateObserver.topicFollowState.value = TopicFollowStateBean(topicId, 0)
            emit(response)
        }
    }

    override fun followTopic(topicId: Long): Flow<BaseResponse<*>> {
        return flow {
            val response = apiService.followTopic(topicId)
            // Same pattern as unfollowTopic, with 1 marking the topic as followed.
            CommunityStateObserver.topicFollowState.value = TopicFollowStateBean(topicId, 1)
            emit(response)
        }
    }

    override fun changeSignature(signature: String, is_feed: Int): Flow<SignResponseBean> {
        // Emits the service's SignResponseBean directly rather than a BaseResponse wrapper.
        return flow { emit(apiService.changeSignature(signature, is_feed)) }
    }

    override fun getFansList(page: Int, limit: Int): Flow<BaseResponse<OtherListBean>> {
        return flow {
            val response = apiService.getFansList(page, limit)
            emit(response)
        }
    }

    override fun getFollowList(page: Int, limit: Int): Flow<BaseResponse<OtherListBean>> {
        return flow {
            val response = apiService.getFollowList(page, limit)
            emit(response)
        }

    }

    /**
     * Here uid is a String, while other-user calls such as getOtherUserInfo take a Long.
     */
    override fun getFollowerList(
        uid: String,
        page: Int,
        size: Int
    ): Flow<BaseResponse<UserFollowerResponseVo>> {
        return flow {
            val response = apiService.getFollowerList(uid, page, size)
            emit(response)
        }
    }

    override fun getFollowTopicList(
        uid: String,
        page: Int,
        size: Int
    ): Flow<BaseResponse<UserFollowTopicResponseVo>> {
        return flow {
            val response = apiService.getFollowTopicList(uid, page, size)
            emit(response)
        }
    }

    override fun getMyFansList(
        uid: String,
        page: Int,
        size: Int
    ): Flow<BaseResponse<UserFansResponseVo>> {
        return flow {
            val response = apiService.getMyFansList(uid, page, size)
            emit(response)
        }
    }

    override fun getMyVisitorsList(
        uid: String,
        page: Int,
        size: Int
    ): Flow<BaseResponse<UserVisitorsResponseVo>> {
        return flow {
            val response = apiService.getMyVisitorsList(uid, page, size)
            emit(response)
        }
    }

    override fun userCenterPraiseForDelete(
        postId: Long,
        authorId: Long,
        isCancelDelPraise: Boolean
    ): Flow<Message> {
        return flow {
            // The flag is forwarded unchanged, and the returned Message is emitted without
            // inspection.
            val response = apiService.userCenterPraiseForDelete(postId, authorId, isCancelDelPraise)
            emit(response)
        }
    }

    override fun addVisitor(uid: Long): Flow<Message> {
        return flow {
            // Emits the service's Message with no change to local state.
            val response = apiService.addVisitor(uid)
            emit(response)
        }
    }

    override fun cancelCollect(tid: Long): Flow<BaseResponse<Boolean>> {
        return flow {
            emit(apiService.cancelCollect(tid))
        }
    }

    override fun getCollectList(
        page: Int,
        uid: Long,
        limit: Int
    ): Flow<BaseResponse<LoadMoreBean<FeedPostBean>>> {
        return flow {
            val collectList = apiService.getCollectList(page, uid, limit)
            emit(collectList)
        }
    }

    override fun getPraiseList(
        page: Int,
        uid: Long,
        limit: Int
    ): Flow<BaseResponse<LoadMoreBean<FeedPostBean>>> {
        return flow {
            val collectList = apiService.getPraiseList(page, uid, limit)
            emit(collectList)
        }
    }

    override fun getUpdateList(
        page: Int, limit: Int
    ): Flow<BaseResponse<LoadMoreBean<FeedPostBean>>> {
        return flow {
            val list = apiService.getUpdateList(page, limit)
            emit(list)
        }
    }

    override fun getOtherUpdateList(
        uid: Long,
        page: Int,
        limit: Int
    ): Flow<BaseResponse<LoadMoreBean<FeedPostBean>>> {
        return flow {
            val list = apiService.getOtherUpdateList(uid, page, limit)
            emit(list)
        }
    }

    override fun getWonPraiseList(
        page: Int,
        limit: Int,
        type: Int,
        source: Int
    ): Flow<BaseResponse<LoadMoreBean<WonPraiseBean>>> {
        return flow {
            // Parameter order differs from this method: type goes first to the service, before
            // page and limit.
            val list = apiService.getWonPraiseList(type, page, limit, source)
            emit(list)
        }
    }

    override fun refreshUpdateList(
        page: Int,
        limit: Int
    ): Flow<BaseResponse<LoadMoreBean<FeedPostBean>>> {
        return flow {
            // Two requests run in sequence. The user state is refreshed first, then the update
            // list is fetched and emitted. If the first call throws, the list is never requested.
            val userInfo = apiService.getUserInfo()
            userInfoState.value = userInfo.data
            val list = apiService.getUpdateList(page, limit)
            emit(list)
        }
    }

    override fun deleteUpdate(tid: Long): Flow<SignResponseBean> {
        return flow {
            val response = apiService.deleteUpdate(tid)
            // Only a 200 code lowers the count, and a null threads value is left as it is. For
            // example, threads 5 becomes 4 after a successful delete.
            if (response.code == SUCCESS_CODE) {
                userTask.value.threads?.let { updateThreadCount(it - 1) }
            }
            emit(response)
        }
    }

    /**
     * No request is made here; the count is lowered locally, and null stays null because of minus
     * on a nullable.
     */
    override suspend fun syncDeleteFromArticleDetail() {
        val current = userTask.value
        userInfoState.value = current.copy(
            threads = current.threads?.minus(1)
        )
    }

    /**
     * Suspends and updates the shared state without exposing the response, so the caller gets no
     * result or code back.
     */
    override suspend fun syncUserInfo() {
        val userInfo = apiService.getUserInfo()
        userInfoState.value = userInfo.data
    }

    override fun report(): Flow<BaseResponse<Boolean>> {
        return flow {
            // The response is emitted as is, with no state change.
            val response = apiService.report()
            emit(response)
        }
    }

    override fun getManangerMigrateConfig(): Flow<BaseResponse<ManagerMigrateConfigBean>> {
        return flow {
            val response = apiService.getManagerMigrateConfig()
            emit(response)
        }
    }

    /**
     * The request body is passed unchanged to updateManagerConfig, and the Boolean response is
     * emitted without touching local state.
     */
    override fun updateOtherConfig(requestBody: RequestBody): Flow<BaseResponse<Boolean>> {
        return flow {
            val response = apiService.updateManagerConfig(requestBody)

            emit(response)
        }
    }

    override fun setSticky(tid: Long): Flow<SignResponseBean> {
        return flow {
            // Emits the sticky result directly, and the cached user info is not adjusted.
            emit(apiService.setSticky(tid))
        }
    }

    override fun cancelSticky(tid: Long): Flow<SignResponseBean> {
        return flow {
            // Mirrors setSticky, emitting the service response with no local side effects.
            emit(apiService.cancelSticky(tid))
        }
    }
}
