/*
 * Holds the feed list of a circle detail page and keeps it current. Paging requests go through
 * CircleRepository, and follow and like actions go through the routed UserCenterService. Shared
 * flows from CommunityStateObserver patch the list when comments, praise, follows or removals
 * happen elsewhere. Every change copies currentState.flowList, edits the copy and writes it back
 * with setState. pageIndex is reset by a refresh call and advanced only after a successful page,
 * so paging restarts from the first page only after a refresh. Errors and server refusals reach
 * the UI only as ShowToast effects.
 */
package com.oppo.community.feature.circle.viewmodel.detail

import androidx.lifecycle.viewModelScope
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.oppo.community.core.common.network.Result
import com.oppo.community.core.common.network.getDataOrNull
import com.oppo.community.core.common.network.isSucceeded
import com.oppo.community.core.common.utils.LogLevel
import com.oppo.community.core.common.utils.isIgnorable
import com.oppo.community.core.common.utils.log
import com.oppo.community.core.common.utils.simpleClassName
import com.oppo.community.core.service.asNormalResult
import com.oppo.community.core.service.asProtoBufResult
import com.oppo.community.core.service.asResultDefault
import com.oppo.community.core.service.base.BusinessViewModel
import com.oppo.community.core.service.base.CommunityStateObserver
import com.oppo.community.core.service.data.Message
import com.oppo.community.core.service.data.account.FollowResponseBean
import com.oppo.community.core.service.data.article.FeedPostBean
import com.oppo.community.core.service.data.comment.CommentCountBean
import com.oppo.community.core.service.services.UserCenterService
import com.oppo.community.feature.circle.data.CircleRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

/**
 * The state type is CircleDetailFragmentContract.State, and one-off UI events are
 * CircleDetailFragmentContract.Effect values sent with sendEffect.
 */
class CircleDetailFragmentViewModel(
    internal val repository: CircleRepository
) : BusinessViewModel<CircleDetailFragmentContract.State, CircleDetailFragmentContract.Effect>() {

    /**
     * Next page to request, shared by both loaders; it is reset on refresh and incremented after
     * each successful response.
     */
    internal var pageIndex = 1

    /**
     * Chooses the refresh start page in getCircleDetailsByDataType and is set from outside through
     * setDataType.
     */
    internal var dataType = DATA_TYPE_DEFAULT

    /**
     * Resolved once through the router and may be null, in which case follow and like calls do
     * nothing because every use goes through a safe call.
     */
    private val userCenterService =
        HTAliasRouter.getInstance().getService(UserCenterService::class.java)

    override fun createInitialState(): CircleDetailFragmentContract.State =
        CircleDetailFragmentContract.State()

    fun followAuthor(position: Int) {
        viewModelScope.launch {
            val item = currentState.flowList.toMutableList().getOrNull(position)
            if (item != null) {
                // Without an author, uid becomes 0 and followed defaults to true, so the unfollow
                // branch runs.
                val uid = item.author?.uid ?: 0L
                val follow = item.author?.followed ?: true
                val resultFlow: Flow<Result<FollowResponseBean>>? =
                    if (follow) {
                        userCenterService?.unFollow(uid)?.asProtoBufResult()
                    } else {
                        userCenterService?.follow(uid)?.asProtoBufResult()
                    }

                // Only failures with a non-blank message surface as a toast; a success changes no
                // state here.
                resultFlow?.collectLatest {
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
        // The copy is taken before launching, so a refresh clears only this copy and the visible
        // list stays until the new state is set.
        val actualFeedItems = currentState.flowList.toMutableList()
        if (refresh) {
            // A refresh restarts at page 0 for any non-default data type and at page 1 for
            // DATA_TYPE_DEFAULT, e.g. dataType 2 gives page 0.
            pageIndex = if (dataType != DATA_TYPE_DEFAULT) {
                0
            } else {
                1
            }
            actualFeedItems.clear()
        }

        viewModelScope.launch {
            fetchCircleDetails(
                refresh,
                circleId,
                circlePlateId,
                sortType,
                actualFeedItems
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
        val actualFeedItems = currentState.flowList.toMutableList()
        if (refresh) {
            // Page 0 is used only when sortType is 1 and circlePlateId is 0; sortType 2, or any
            // non-zero plate id, gives page 1.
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
            // Resolves to the private five-argument overload, which starts its own coroutine.
            getCircleDetailsFeedsInfo(
                refresh,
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
        val actualFeedItems = currentState.flowList.toMutableList()
        // Prepends the new post so it shows first; the private overload then marks the state as a
        // refresh.
        actualFeedItems.add(0, feedPostBean)
        insertPost(actualFeedItems)
    }

    fun likePost(position: Int) {
        viewModelScope.launch {
            val item = currentState.flowList.toMutableList().getOrNull(position)
            if (item != null) {
                // Sends the post's current praised flag with its tid and author uid, with missing
                // ids becoming 0; the outcome only drives toasts in onLikeResult.
                userCenterService?.praisePost(
                    item.threadBaseInfoVO?.tid ?: 0L,
                    item.author?.uid ?: 0L,
                    item.praised
                )?.asNormalResult()?.collectLatest { onLikeResult(it) }
            }
        }
    }

    fun observeArticleUpdate() {
        viewModelScope.launch {
            // Each observe call starts a collector that lives until viewModelScope is cancelled,
            // so calling it twice starts two collectors.
            CommunityStateObserver.commentCountFlow.collectLatest { onArticleUpdate(it) }
        }
    }

    // 监听文章点赞更新
    fun observePraiseUpdate() {
        viewModelScope.launch {
            // Hands every praise event to the package-level observePraiseUpdate together with this
            // view model.
            CommunityStateObserver.postPraiseFlow.collectLatest { com.oppo.community.feature.circle.viewmodel.detail.observePraiseUpdate(this@CircleDetailFragmentViewModel, it) }
        }
    }

    fun setDataType(dataType: Int) {
        this.dataType = dataType
    }

    fun updateFollowState() {
        viewModelScope.launch {
            CommunityStateObserver.userFollowFlow
                .collectLatest { com.oppo.community.feature.circle.viewmodel.detail.updateFollowState(this@CircleDetailFragmentViewModel, it) }
        }
    }

    // 监听文章删除
    fun observePostRemove() {
        viewModelScope.launch {
            // Hands every emitted id to the package-level observePostRemove together with this
            // view model.
            CommunityStateObserver.longFlow.collectLatest { com.oppo.community.feature.circle.viewmodel.detail.observePostRemove(this@CircleDetailFragmentViewModel, it) }
        }
    }

    private fun getCircleDetailsFeedsInfo(
        refresh: Boolean,
        circleId: Long,
        circlePlateId: Int,
        sortType: Int,
        curList: MutableList<FeedPostBean>
    ) {
        viewModelScope.launch {
            // On refresh no ids are excluded; otherwise the tids already shown are collected so
            // that overlapping rows from the next page are dropped.
            val ids = if (refresh) {
                emptyList<Long>()
            } else currentState.flowList.mapNotNull {
                it.threadBaseInfoVO?.tid
            }.toSet()
            // Keeps the previous noMore unless a successful response supplies one.
            var notMore = currentState.noMore
            repository.getCircleDetailThreads(
                circleId = circleId, circlePlateId = circlePlateId, sortType = sortType,
                page = pageIndex
            ).asResultDefault().collectLatest {
                if (it.isSucceeded) {
                    // Advances only on success, so a failed page is requested again on the next
                    // load.
                    pageIndex = pageIndex.run {
                        this + 1
                    }
                    it.getDataOrNull()?.rows?.let { list ->
                        //此处注意要去重
                        val trimFlow = list.filter { flow ->
                            val tid = flow.threadBaseInfoVO?.tid
                            // Rows without a tid are dropped as well as duplicates.
                            tid != null && !ids.contains(tid)
                        }
                        curList.addAll(trimFlow)
                    }
                    // A successful response without data or without noMore is treated as the last
                    // page.
                    notMore = it.getDataOrNull()?.noMore ?: true
                }
                // State is set for failures too, carrying the unchanged list and the previous
                // noMore; the flag travels to FeedsInfoUpdate wrapped in a Ref.BooleanRef.
                setState(FeedsInfoUpdate(it, refresh, Ref.BooleanRef().apply { element = notMore }, curList))
            }
        }
    }

    private fun onPostRemove(mutablePosts: List<FeedPostBean>) {
        // Replaces the list without flagging a refresh.
        setState { copy(refresh = false, flowList = mutablePosts.toList()) }
    }

    private fun insertPost(mutableList: List<FeedPostBean>) {
        setState {
            // Publishes the new list both as a successful result and as flowList, with refresh set
            // to true.
            copy(
                result = Result.Success(mutableList.toList()),
                refresh = true,
                flowList = mutableList.toList(),
            )
        }
    }


    private suspend fun onArticleUpdate(data: CommentCountBean) {
        // A tid of 0 matches no post and is ignored; only the first post with a matching tid is
        // changed.
        if (data.tid != 0L) {
            val curList = currentState.flowList.toMutableList()
            curList.find { find -> find.threadBaseInfoVO?.tid == data.tid }?.let { flow ->
                val commentCount = flow.threadStatVO?.commentCount ?: 0L
                val replaceThreadStatVO =
                    flow.threadStatVO?.copy(commentCount = if (data.isAddComment) commentCount + 1 else commentCount - 1)
                curList[curList.indexOf(flow)] =
                    flow.copy(threadStatVO = replaceThreadStatVO)
                setState {
                    copy(refresh = false, flowList = curList.toList())
                }
            }
        }
    }

    private suspend fun onLikeResult(resource: Result<Message>) {
        when (resource) {
            is Result.Success -> {
                // A delivered response can still be refused: any code other than 200 shows the
                // server msg, which may be empty.
                if (200 != resource.data.code) {
                    sendEffect { CircleDetailFragmentContract.Effect.ShowToast(resource.data.msg ?: "") }
                }
            }
            is Result.Fail -> {
                val message = resource.message ?: ""
                if (message.isNotBlank()) {
                    sendEffect { CircleDetailFragmentContract.Effect.ShowToast(message) }
                }
            }
            else -> {}
        }
    }

    companion object{
        /**
         * DATA_TYPE_DEFAULT selects page 1 on refresh in getCircleDetailsByDataType, and any other
         * value selects page 0.
         */
        const val DATA_TYPE_DEFAULT = 1
        const val DATA_TYPE_OTHER = 2
    }
}
