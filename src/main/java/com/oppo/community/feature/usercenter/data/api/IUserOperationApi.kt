/*
 * Declares follow, unfollow and like operations, each returning a Flow of the server response.
 */
package com.oppo.community.feature.usercenter.data.api

import com.oppo.community.core.service.data.Message
import com.oppo.community.core.service.data.account.FollowResponseBean
import kotlinx.coroutines.flow.Flow

interface IUserOperationApi {
    /**
     * Overrides inherit these defaults and cannot redeclare them, so calls on implementations use
     * them too.
     */
    fun follow(uid: Long,isRecommendData : Boolean = false): Flow<FollowResponseBean>
    fun unFollow(uid: Long,isRecommendData : Boolean = false): Flow<FollowResponseBean>
    fun praisePost(postId: Long, authorId: Long, praised: Boolean, praisePage:String = ""): Flow<Message>
}
