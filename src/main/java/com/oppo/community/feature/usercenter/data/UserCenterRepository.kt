/*
 * Declares the user center's data layer as Flows. Most methods take the same arguments as a
 * UserCenterApiService call and return a Flow of its result instead of suspending. Default
 * arguments declared here, such as limit 20, type 3 and source 1 for getWonPraiseList, apply to
 * every implementation, because Kotlin forbids an override from redeclaring them. A few members
 * differ from the service: two sync methods suspend and return nothing, userTask is a property,
 * and getCommunityUser is typed BaseResponse<UserInfoBean> instead of the service's
 * CommunityUserBean.
 */
package com.oppo.community.feature.usercenter.data

import androidx.annotation.Keep

import com.oppo.community.core.service.base.BaseResponse
import com.oppo.community.core.service.base.LoadMoreBean
import com.oppo.community.core.service.data.Message
import com.oppo.community.core.service.data.article.FeedPostBean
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

import okhttp3.RequestBody

@Keep
interface UserCenterRepository {
    fun getUserInfo(): Flow<BaseResponse<UserInfoBean>>

    fun getOtherUserInfo(uid: Long): Flow<BaseResponse<UserInfoBean>>

    /**
     * Takes page and size, where the service call of the same name calls its last query limit.
     */
    fun getMyFansList(uid: String, page: Int, size: Int): Flow<BaseResponse<UserFansResponseVo>>

    fun getFollowerList(uid: String, page: Int, size: Int): Flow<BaseResponse<UserFollowerResponseVo>>

    fun getFansList(page: Int, limit: Int): Flow<BaseResponse<OtherListBean>>

    fun getFollowList(page: Int, limit: Int): Flow<BaseResponse<OtherListBean>>

    fun getMyVisitorsList(uid: String, page: Int, size: Int): Flow<BaseResponse<UserVisitorsResponseVo>>

    fun getOtherUpdateList(uid: Long, page: Int, limit: Int): Flow<BaseResponse<LoadMoreBean<FeedPostBean>>>

    /**
     * A call getWonPraiseList(2) passes page 2, limit 20, type 3 and source 1 to the
     * implementation.
     */
    fun getWonPraiseList(page: Int,
                         limit: Int = 20, type: Int = 3, source: Int = 1
    ): Flow<BaseResponse<LoadMoreBean<WonPraiseBean>>>

    /**
     * getUpdateList defaults limit to 10, while refreshUpdateList below takes the same page and
     * limit with no default.
     */
    fun getUpdateList(page: Int, limit: Int = 10): Flow<BaseResponse<LoadMoreBean<FeedPostBean>>>

    fun getCollectList(page: Int, uid: Long, limit: Int = 10): Flow<BaseResponse<LoadMoreBean<FeedPostBean>>>

    fun getPraiseList(page: Int, uid: Long, limit: Int = 10): Flow<BaseResponse<LoadMoreBean<FeedPostBean>>>

    fun refreshUpdateList(page: Int, limit: Int): Flow<BaseResponse<LoadMoreBean<FeedPostBean>>>

    fun cancelCollect(tid: Long): Flow<BaseResponse<Boolean>>

    /**
     * 点赞接口
     * @param postId 点赞的帖子id
     * @param authorId 帖子所属者id
     * */
    fun userCenterPraiseForDelete(postId: Long, authorId: Long, isCancelDelPraise: Boolean = true): Flow<Message>

    fun cancelSticky(tid: Long): Flow<SignResponseBean>

    fun setSticky(tid: Long): Flow<SignResponseBean>

    fun deleteUpdate(tid: Long): Flow<SignResponseBean>

    fun changeSignature(signature: String, is_feed: Int): Flow<SignResponseBean>

    fun addVisitor(uid: Long): Flow<Message>

    fun report(): Flow<BaseResponse<Boolean>>

    /**
     * Spelled getManangerMigrateConfig. It pairs with updateOtherConfig, which takes a ready-made
     * RequestBody.
     */
    fun getManangerMigrateConfig(): Flow<BaseResponse<ManagerMigrateConfigBean>>

    fun updateOtherConfig(requestBody: RequestBody): Flow<BaseResponse<Boolean>>

    /**
     * 获取关注话题列表
     * @param uid 用户id
     * @param size 每页请求数量
     */
    fun getFollowTopicList(uid: String, page: Int,size: Int): Flow<BaseResponse<UserFollowTopicResponseVo>>

    /**
     * 关注话题
     * @param topicId 话题ID
     */
    fun followTopic(topicId: Long): Flow<BaseResponse<*>>

    /**
     * 取关 话题
     * @param topicId 话题ID
     */
    fun unfollowTopic(topicId: Long): Flow<BaseResponse<*>>

    /**
     * Unlike the Flow methods, syncUserInfo and syncDeleteFromArticleDetail suspend and return
     * Unit. Callers therefore await them inside a coroutine and get no value back.
     */
    suspend fun syncUserInfo()

    suspend fun syncDeleteFromArticleDetail()

    fun getCommunityUser(): Flow<BaseResponse<UserInfoBean>>

    /**
     * Emits bare UserInfoBean values, without the BaseResponse wrapper that getUserInfo uses.
     */
    val userTask: Flow<UserInfoBean>
}
