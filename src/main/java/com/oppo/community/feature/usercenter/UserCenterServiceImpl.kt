/*
 * Provides the user-center service to the rest of the app, and the router finds it by the path
 * "/user/center". Each launch method only calls a static start helper on an activity, passing the
 * context and the uid when one is given. The praise, follow and unfollow calls each create a fresh
 * UserOperationRepository and return its Flow unchanged, so no repository instance is kept between
 * calls. getKoinModules hands over this feature's dependency module for registration. init does
 * nothing, so no setup is needed before the other methods are called.
 */
package com.oppo.community.feature.usercenter

import android.content.Context
import com.heytap.store.platform.htrouter.facade.annotations.Route
import com.oppo.community.core.service.data.Message
import com.oppo.community.core.service.data.account.FollowResponseBean
import com.oppo.community.core.service.services.UserCenterService
import com.oppo.community.feature.usercenter.data.UserOperationRepository
import com.oppo.community.feature.usercenter.ui.UserCenterActivity
import com.oppo.community.feature.usercenter.ui.own.MyFansActivity
import com.oppo.community.feature.usercenter.ui.own.MyFollowerActivity
import com.oppo.community.feature.usercenter.ui.own.MySuggestActivity
import com.oppo.community.feature.usercenter.ui.own.MyVisitorsActivity
import com.oppo.community.feature.usercenter.ui.own.WonPraiseActivity
import kotlinx.coroutines.flow.Flow
import org.koin.core.module.Module

/**
 * The htrouter annotation registers this class under the path, so callers can look it up by path.
 */
@Route(path = "/user/center")
class UserCenterServiceImpl : UserCenterService {

    override fun init(context: Context?) {

    }

    override fun launchMyUserCenter(context: Context) {
        MySuggestActivity.start(context)
    }

    override fun launchUserPage(context: Context, uid: String) {
        MyFollowerActivity.start(context, uid)
    }

    override fun launchUserFansList(context: Context, uid: String) {
        MyVisitorsActivity.start(context, uid)
    }

    override fun launchUserFollowList(context: Context, uid: String) {
        MyFansActivity.start(context, uid)
    }

    override fun launchFriendList(context: Context) {
        WonPraiseActivity.start(context)
    }

    /**
     * This method takes the uid as a Long, while the other uid-taking launch methods take a
     * String. The value is passed on unchanged.
     */
    override fun launchUserCenter(context: Context, uid: Long) {
        UserCenterActivity.start(context, uid)
    }

    override fun praisePost(
        postId: Long,
        authorId: Long,
        praised: Boolean,
        praisePage: String
    ): Flow<Message> {
        // All four arguments go to the repository as given, and the caller collects the returned
        // Flow.
        return UserOperationRepository.create().praisePost(postId, authorId, praised, praisePage)
    }

    /**
     * isRecommendData is passed through untouched. The same applies to unFollow.
     */
    override fun follow(uid: Long, isRecommendData: Boolean): Flow<FollowResponseBean> {
        return UserOperationRepository.create().follow(uid, isRecommendData)
    }

    override fun unFollow(uid: Long, isRecommendData: Boolean): Flow<FollowResponseBean> {
        return UserOperationRepository.create().unFollow(uid, isRecommendData)
    }

    /**
     * Returns a list holding only userCenterModule, for the dependency container to load.
     */
    override fun getKoinModules(): List<Module> {
        return listOf(userCenterModule)
    }
}
