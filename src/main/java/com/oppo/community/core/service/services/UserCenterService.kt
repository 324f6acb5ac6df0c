package com.oppo.community.core.service.services

import android.content.Context
import com.oppo.community.core.service.data.Message
import com.oppo.community.core.service.data.account.FollowResponseBean
import kotlinx.coroutines.flow.Flow

/**
 * The uid type is not uniform. launchUserCenter, follow and unFollow take a Long; launchUserPage
 * and the follow and fan lists take a String. isRecommendData defaults to false. In praisePost,
 * praised chooses praise or cancel, and praisePage defaults to an empty string.
 */
interface UserCenterService : CommunityProvider {
    /**
     * 用户主页
     * @param context Context
     * @param uid Long
     */
    fun launchUserCenter(context: Context, uid: Long)

    /**
     * 我的个人主页
     * @param context Context
     */
    fun launchMyUserCenter(context: Context)

    /**
     * 跳转用户主态页面
     * @param context Context
     * @param uid String
     */
    fun launchUserPage(context: Context, uid: String)

    /**
     * 跳转好友列表
     * @param context Context
     */
    fun launchFriendList(context: Context)

    /**
     * 关注
     * @param uid Long
     * @param isRecommendData Boolean        //是否是推荐数据
     * @return Flow<FollowResponseBean>
     */
    fun follow(uid: Long, isRecommendData: Boolean = false): Flow<FollowResponseBean>


    /**
     * 取关
     * @param uid Long
     * @param isRecommendData Boolean
     * @return Flow<FollowResponseBean>
     */
    fun unFollow(uid: Long, isRecommendData: Boolean = false): Flow<FollowResponseBean>

    /**
     * 跳转用户关注列表
     * @param context  Context
     */
    fun launchUserFollowList(context: Context, uid: String)

    /**
     * 跳转用户粉丝页面
     * @param context  Context
     */
    fun launchUserFansList(context: Context, uid: String)

    /**
     *帖子点赞、取消点赞
     */
    fun praisePost(
        postId: Long, authorId: Long, praised: Boolean, praisePage: String = ""
    ): Flow<Message>
}
