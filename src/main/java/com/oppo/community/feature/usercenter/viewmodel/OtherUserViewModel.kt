/*
 * Keeps the state for another user's profile page: their profile info and a paged list of their
 * posts, both held in an immutable state that each method replaces through setState with copy.
 * Loading the profile starts a refresh of the post list when it succeeds. Likes and follow changes
 * call a UserOperationRepository, then patch the counters in state locally rather than reloading.
 * The page counter is shared by every list request, and observeArticleUpdate syncs comment counts
 * from a shared flow.
 */
package com.oppo.community.feature.usercenter.viewmodel

import androidx.lifecycle.viewModelScope
import com.oppo.community.core.common.network.Result
import com.oppo.community.core.common.network.getDataOrNull
import com.oppo.community.core.common.network.isSucceeded
import com.oppo.community.core.common.utils.LogLevel
import com.oppo.community.core.common.utils.isIgnorable
import com.oppo.community.core.common.utils.log
import com.oppo.community.core.common.utils.simpleClassName
import com.oppo.community.core.service.asNormalResultDefault
import com.oppo.community.core.service.asProtoBufResultDefault
import com.oppo.community.core.service.asResultDefault
import com.oppo.community.core.service.base.BusinessViewModel
import com.oppo.community.core.service.base.CommunityStateObserver
import com.oppo.community.core.service.data.user.UserFollowStateBean
import com.oppo.community.feature.usercenter.data.UserCenterRepository
import com.oppo.community.feature.usercenter.data.UserOperationRepository
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * 他的个人中心viewmodel
 *
 **/
class OtherUserViewModel(private val repository: UserCenterRepository) :
    BusinessViewModel<OtherUserContract.State, OtherUserContract.Effect>() {
    /**
     * Next page to request. A refresh resets it to 1, and only a successful load advances it, so a
     * failed load retries the same page.
     */
    private var page = 1

    override fun createInitialState(): OtherUserContract.State {
        return OtherUserContract.State()
    }

    /**
     * 请求他的信息数据
     */
    fun getOtherUserInfo(uid: Long, force: Boolean = true) {
        viewModelScope.launch {
            // Every emitted result is stored in state along with the force flag. On success the
            // post list is reloaded from page 1 before the state is written.
            repository.getOtherUserInfo(uid).asResultDefault().collectLatest { result ->

                if (result.isSucceeded()) {
                    getOtherUpdateList(true, uid)
                }
                setState {
                    copy(force = force, result = result, otherInfo = result.getDataOrNull())
                }

            }
        }
    }

    /**
     * 其他作者资料
     */
    fun getOtherUpdateList(refresh: Boolean, uid: Long) {
        // The copy is taken before launching. On refresh it is emptied, so the new rows replace
        // the old list instead of being appended to it.
        val list =
            currentState.flowList.toMutableList()
        if (refresh) {
            page = 1
            list.clear()
        }
        viewModelScope.launch {
            // Duplicate filtering applies only when appending. Rows whose tid is null are dropped
            // in both cases.
            val existingTids = if (refresh) emptyList() else {
                currentState.flowList.mapNotNull { it.threadBaseInfoVO?.tid }.toSet()
            }
            // Starts from the current flag, so a failed request leaves noMore as it was.
            var noMore1 = currentState.noMore
            repository.getOtherUpdateList(uid = uid, page = page, limit = 5)
                .asResultDefault().collectLatest {
                    if (it.isSucceeded()) {
                        // For example, a successful page 1 load with limit 5 makes the next
                        // non-refresh call ask for page 2.
                        page += 1
                        val bean = it.getDataOrNull()
                        bean?.rows?.let { rows ->
                            for (feedPostBean in rows) {
                                val tid = feedPostBean.threadBaseInfoVO?.tid
                                // 只添加新的、未存在的内容
                                if (tid != null && tid !in existingTids) {
                                    list.add(feedPostBean)
                                }
                            }
                        }
                        // A missing body is treated as the end of the list.
                        noMore1 = bean == null || bean.noMore
                    }
                    // State is written on failure too: result holds the error, and flowList keeps
                    // the old rows, or stays empty after a refresh.
                    setState {
                        copy(force = true, result = it, noMore = noMore1, flowList = list)
                    }
                }

        }
    }

    /**
     * 点赞
     */
    fun likePost(position: Int) {

        viewModelScope.launch {
            // 先更改数据，再回调通知外部刷新数据
            val list = currentState.flowList.toMutableList()
            val otherInfo = currentState.otherInfo

            // getOrNull makes an out-of-range position a no-op.
            val flowPostBean = list.getOrNull(position)
            flowPostBean?.run {
                val repo = UserOperationRepository.create()
                // The current praised flag is sent so the request can toggle. A missing tid or
                // author uid falls back to 0L.
                repo.praisePost(
                    threadBaseInfoVO?.tid ?: 0L, author?.uid ?: 0L, praised
                ).asNormalResultDefault().collectLatest { result ->
                    when (result) {
                        is Result.Success -> {
                            // The profile's praise total moves opposite to the post's old state.
                            // For example, with praised true, 10 becomes 9.
                            val newInfo = otherInfo?.copy(
                                arePraise = if (praised) otherInfo.arePraise - 1 else otherInfo.arePraise + 1
                            )
                            // Flips praiseStatus between 1 and 0 and adjusts the post's praise
                            // count by one. A null threadStatVO stays null.
                            val newPost = copy(
                                praiseStatus = if (praised) 0 else 1,
                                threadStatVO = threadStatVO?.copy(
                                    praise = if (praised) threadStatVO!!.praise - 1 else threadStatVO!!.praise + 1
                                )
                            )
                            // The write uses the list captured before the request, at the same
                            // position. Non-success results leave the state untouched.
                            list[position] = newPost
                            setState {
                                copy(
                                    otherInfo = newInfo, flowList = list.toList()
                                )
                            }
                        }

                        else -> {}
                    }
                }
            }
        }
    }

    /**
     * 添加关注
     */
    fun addFollow(old: Int) {
        // Without loaded profile info, nothing is requested.
        val otherInfo = currentState.otherInfo
        otherInfo?.let {
            viewModelScope.launch {
                val repo = UserOperationRepository.create()
                repo.follow(uid = otherInfo.uid).asProtoBufResultDefault()
                    .collectLatest {
                        if (it.isSucceeded()) {
                            // The new relation is published to the shared observer only when the
                            // response carries data.
                            it.getDataOrNull()?.let { data ->
                                CommunityStateObserver.userFollowState.value = UserFollowStateBean(
                                    userId = otherInfo.uid,
                                    followState = data.relation
                                )
                            }
                            // relation falls back to the caller's old value when there is no data.
                            // follower rises by one on any success.
                            val newInfo = otherInfo.copy(
                                relation = it.getDataOrNull()?.relation ?: old,
                                follower = otherInfo.follower + 1
                            )
                            setState { copy(otherInfo = newInfo) }
                        }
                    }
            }
        }

    }

    /**
     * 取消关注
     */
    fun cancelFollow(old: Int) {
        // Mirrors addFollow, except the follower count drops by one on success.
        val otherInfo = currentState.otherInfo
        otherInfo?.run {
            viewModelScope.launch {
                val repo = UserOperationRepository.create()
                repo.unFollow(uid = otherInfo.uid)
                    .asProtoBufResultDefault().collectLatest {
                        if (it.isSucceeded()) {
                            it.getDataOrNull()?.let { data ->
                                CommunityStateObserver.userFollowState.value = UserFollowStateBean(
                                    userId = otherInfo.uid,
                                    followState = data.relation
                                )
                            }
                            val newInfo = otherInfo.copy(
                                relation = it.getDataOrNull()?.relation ?: old,
                                follower = otherInfo.follower - 1
                            )
                            setState { copy(otherInfo = newInfo) }
                        }
                    }
            }
        }
    }

    /**
     * The follower count is inferred from followState alone. 0 or 1 decrement it and any other
     * value increments it, so for example 20 followers with state 1 become 19. No request is made
     * here.
     */
    fun updateFollowState(followState: Int) {
        currentState.otherInfo?.let { otherInfo ->
            val newInfo = otherInfo.copy(
                relation = followState,
                follower = if (followState == 0 || followState == 1) {
                    otherInfo.follower - 1
                } else {
                    otherInfo.follower + 1
                }
            )
            setState { copy(otherInfo = newInfo) }
        }
    }

    /**
     * 帖子改变
     */
    fun observeArticleUpdate() {
        // Collects for the life of viewModelScope. Each call starts another collector.
        viewModelScope.launch {
            CommunityStateObserver.postCommentFlow.collectLatest { comment ->
                val message = "observeArticleUpdate: tid=${comment.tid}, count=${comment.commentCount}"
                // The first stack frame not marked ignorable supplies the log tag. An empty tag is
                // used if none qualifies.
                val caller = Thread.currentThread().stackTrace.firstOrNull { !it.isIgnorable() }
                log(LogLevel.DEBUG, caller?.simpleClassName() ?: "", message, null)
                // Comments with tid 0 are ignored.
                if (comment.tid != 0L) {
                    val  list = currentState.flowList.toMutableList()
                   // Only the first post with a matching tid is updated.
                   val  post = list.firstOrNull { it.threadBaseInfoVO?.tid == comment.tid }
                    if (post != null) {
                        val updatedPost = post.copy(
                            threadStatVO = post.threadStatVO?.copy(
                                commentCount = comment.commentCount.toLong()
                            )
                        )
                        val index = list.indexOf(post)
                        list[index] = updatedPost
                        // result is also replaced with a Success wrapping the updated list,
                        // alongside flowList.
                        setState {
                            copy(
                                result = Result.Success(list.toList()), flowList = list.toList()
                            )
                        }
                    }
                }
            }
        }
    }

}
