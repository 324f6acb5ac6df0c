package com.oppo.community.feature.circle.viewmodel.detail

import androidx.lifecycle.viewModelScope
import com.oppo.community.core.common.network.Result
import com.oppo.community.core.common.network.getDataOrNull
import com.oppo.community.core.common.network.isSucceeded
import com.oppo.community.core.service.asResultDefault
import com.oppo.community.core.service.data.Message
import com.oppo.community.core.service.data.article.FeedPostBean
import com.oppo.community.core.service.data.comment.CommentCountBean
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class CircleDetailFragmentViewModel constructor(
    initState: CircleDetailFragmentContract.State,
) : BaseViewModel<CircleDetailFragmentContract.State, CircleDetailFragmentContract.Effect>(
    initState
), CircleDetailFragmentContract.ViewModel {

    internal val repository = CircleDetailsRepository()

    private val postUpdateRepository = PostUpdatesRepository()

    internal var pageIndex = 1

    private fun getCircleDetailsFeedsInfo(
        refresh: Boolean,
        circleId: Long,
        circlePlateId: Int,
        sortType: Int,
        curList: MutableList<FeedPostBean>
    ) {
        viewModelScope.launch {
            // On refresh nothing is filtered out; otherwise the tids already shown are used to
            // drop duplicates from the next page.
            val ids = if (refresh) {
                emptyList<Long>()
            } else currentState.flowItems.mapNotNull {
                it.threadBaseInfoVO?.tid
            }.toSet()
            // If the request fails, the current no-more flag is kept unchanged.
            var notMore = currentState.noMoreFlag
            repository.getCircleDetailsFeeds(
                circleId = circleId, circlePlateId = circlePlateId, sortType = sortType,
                page = pageIndex
            ).asResultDefault().collectLatest {
                if (it.isSucceeded) {
                    // The page only advances on success, so a failed load asks for the same page
                    // again.
                    pageIndex = pageIndex.run {
                        this + 1
                    }
                    it.getDataOrNull()?.rows?.let { list ->
                        //此处注意要去重
                        val trimFlow = list.filter { flow ->
                            val tid = flow.threadBaseInfoVO?.tid
                            // Rows without a tid are dropped as well as those already in the list.
                            tid != null && !ids.contains(tid)
                        }
                        curList.addAll(trimFlow)
                    }
                    // A missing noMore value is treated as no more pages.
                    notMore = it.getDataOrNull()?.noMore ?: true
                }
                // State is pushed even on failure, with the list unchanged.
                setState { feedsUpdate(it, refresh, notMore, curList) }
            }
        }
    }

    private fun onPostRemove(mutablePosts: List<FeedPostBean>) {
        // toList() stores a copy, so later changes to the caller's list do not reach the state.
        setState { copy(refresh = false, flowList = mutablePosts.toList()) }
    }

    private fun insertPost(mutableList: List<FeedPostBean>) {
        setState {
            copy(
                result = Result.Success(mutableList.toList()),
                refresh = true,
                flowList = mutableList.toList(),
            )
        }
    }


    private suspend fun onArticleUpdate(data: CommentCountBean) {
        // A zero tid skips the update.
        if (data.tid != 0L) {
            val curList = currentState.flowItems.toMutableList()
            // Only the first post with a matching tid is changed; e.g. a count of 5 becomes 6 on
            // add or 4 otherwise.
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
                // Any code other than 200 shows the server message, or an empty toast if msg is
                // null.
                if (200 != resource.data.code) {
                    sendEffect { CircleDetailFragmentContract.Effect.ShowToast(resource.data.msg ?: "") }
                }
            }
            is Result.Fail -> {
                val message = resource.message ?: ""
                // Blank failure messages show no toast.
                if (message.isNotBlank()) {
                    sendEffect { CircleDetailFragmentContract.Effect.ShowToast(message) }
                }
            }
        }
    }

}
