package com.oppo.community.feature.circle.viewmodel.detail

import androidx.lifecycle.viewModelScope
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.oppo.community.core.common.network.Result
import com.oppo.community.core.common.utils.LogLevel
import com.oppo.community.core.common.utils.isIgnorable
import com.oppo.community.core.common.utils.log
import com.oppo.community.core.common.utils.simpleClassName
import com.oppo.community.core.service.asNormalResult
import com.oppo.community.core.service.asProtoBufResult
import com.oppo.community.core.service.base.BusinessViewModel
import com.oppo.community.core.service.base.CommunityStateObserver
import com.oppo.community.core.service.data.account.FollowResponseBean
import com.oppo.community.core.service.data.article.FeedPostBean
import com.oppo.community.core.service.services.UserCenterService
import com.oppo.community.feature.circle.data.CircleRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class CircleDetailFragmentViewModel(
    private val repository: CircleRepository
) : BusinessViewModel<CircleDetailFragmentContract.State, CircleDetailFragmentContract.Effect>() {

    private var pageIndex = 1

    private var dataType = DATA_TYPE_DEFAULT

    /**
     * This can be null. Every use goes through ?., so follow and like then do nothing.
     */
    private val userCenterService =
        HTAliasRouter.getInstance().getService(UserCenterService::class.java)

    override fun createInitialState(): CircleDetailFragmentContract.State =
        CircleDetailFragmentContract.State()

    fun followAuthor(position: Int) {
        viewModelScope.launch {
            // A position outside the current list gives null, and the tap is ignored.
            val item = currentState.flowItems.toMutableList().getOrNull(position)
            if (item != null) {
                val uid = item.author?.uid ?: 0L
                // With no author, the item is treated as followed, so an unfollow is sent for uid
                // 0.
                val follow = item.author?.followed ?: true
                val resultFlow: Flow<Result<FollowResponseBean>>? =
                    if (follow) {
                        userCenterService?.unFollow(uid)?.asProtoBufResult()
                    } else {
                        userCenterService?.follow(uid)?.asProtoBufResult()
                    }

                resultFlow?.collectLatest {
                    // Only failures with a non-blank message reach the user. Success sends no
                    // effect here.
                    if (it is Result.Fail) {
                        val hint = (it.message ?: "")
                        if (hint.isNotBlank()) {
                            sendEffect { CircleDetailFragmentContract.Effect.ShowToast(hint) }
                        }
                    }
                }
            }
        }
    }


    fun getCircleDetailsByDataType(
        refresh: Boolean,
        circleId: Long,
        circlePlateId: Int,
        sortType: Int
    ) {
        // This is a copy of the current items taken before launching. A refresh empties the copy,
        // not the state, so old items stay visible until the load updates state.
        val actualFeedItems = currentState.flowItems.toMutableList()
        if (refresh) {
            // Refreshes start at page 0 for any non-default data type and at page 1 for the
            // default one.
            pageIndex = if (dataType != DATA_TYPE_DEFAULT) {
                0
            } else {
                1
            }
            actualFeedItems.clear()
        }

        viewModelScope.launch {
            loadCircleDetailsByDataType(
                refresh,
                actualFeedItems,
                this@CircleDetailFragmentViewModel,
                circleId,
                circlePlateId,
                sortType
            )
        }
    }

    fun getCircleDetailsFeedsInfo(
        refresh: Boolean,
        circleId: Long,
        circlePlateId: Int,
        sortType: Int
    ) {
        val level = LogLevel.debug()
        // Tag the log with the first stack frame that is not part of the logger
        val caller = Thread.currentThread().stackTrace.firstOrNull { !it.isIgnorable() }
        log(level, caller?.simpleClassName() ?: "", "alex -> getCircleDetailsFeedsInfo()", null)
        val actualFeedItems = currentState.flowItems.toMutableList()
        if (refresh) {
            // Refreshes start at page 0 only for sortType 1 on plate 0; every other combination
            // starts at page 1.
            pageIndex =
                if (sortType != 1
                    || circlePlateId != 0
                ) {
                    1
                } else {
                    0
                }
            actualFeedItems.clear()
        }

        viewModelScope.launch {
            loadCircleDetailsFeedsInfo(
                refresh,
                this@CircleDetailFragmentViewModel,
                circleId,
                circlePlateId,
                sortType,
                actualFeedItems
            )
        }
    }

    fun getDataType(): Int {
        return dataType
    }

    fun insertPost(feedPostBean: FeedPostBean) {
        val actualFeedItems = currentState.flowItems.toMutableList()
        // New posts go at the top of the list.
        actualFeedItems.add(0, feedPostBean)
        updateState(insertPostUpdate(actualFeedItems))
    }

    fun likePost(position: Int) {
        viewModelScope.launch {
            val item = currentState.flowItems.toMutableList().getOrNull(position)
            if (item != null) {
                // The current praised flag is passed so the service can toggle it. A missing tid
                // or uid becomes 0.
                userCenterService?.praisePost(
                    item.threadBaseInfoVO?.tid ?: 0L,
                    item.author?.uid ?: 0L,
                    item.praised
                )?.asNormalResult()?.collectLatest(likePostCollector(this@CircleDetailFragmentViewModel))
            }
        }
    }

    /**
     * Each call launches another collector, which runs until viewModelScope is cancelled.
     */
    fun observeArticleUpdate() {
        viewModelScope.launch {
            CommunityStateObserver.getCommentCountFlow().collectLatest(
                articleUpdateCollector(this@CircleDetailFragmentViewModel)
            )
        }
    }

    // 监听文章点赞更新
    fun observePraiseUpdate() {
        viewModelScope.launch {
            CommunityStateObserver.getPostPraiseFlow().collectLatest(
                praiseUpdateCollector(this@CircleDetailFragmentViewModel)
            )
        }
    }

    /**
     * The new type only changes the starting page on the next refresh, not the items already
     * loaded.
     */
    fun setDataType(dataType: Int) {
        this.dataType = dataType
    }

    fun updateFollowState() {
        viewModelScope.launch {
            CommunityStateObserver.getUserFollowFlow()
                .collectLatest(followUpdateCollector(this@CircleDetailFragmentViewModel))
        }
    }

    // 监听文章删除
    fun observePostRemove() {
        viewModelScope.launch {
            CommunityStateObserver.getLongFlow().collectLatest(
                postRemoveCollector(this@CircleDetailFragmentViewModel)
            )
        }
    }

    companion object{
        const val DATA_TYPE_DEFAULT = 1
        const val DATA_TYPE_OTHER = 2
    }
}
