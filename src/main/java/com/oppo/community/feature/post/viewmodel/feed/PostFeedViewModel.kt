/*
 * Loads and pages the post feed, merges each page into the list held in currentListState and
 * publishes it through setPostListState. loadFeedList restarts a collection of the account's
 * log-action flow and reloads from page one on each emission. loadPostList tracks the page
 * counter, which advances only on a successful result. prependPost and updateCommentCount rebuild
 * the current list and publish it as a Unit success. resetToTop switches the data type and resets
 * paging, which takes effect on the next load.
 */
package com.oppo.community.feature.post.viewmodel.feed

import androidx.lifecycle.viewModelScope
import com.oppo.community.core.common.network.Result
import com.oppo.community.core.service.asResultDefault
import com.oppo.community.core.service.data.article.FeedPostBean
import com.oppo.community.core.service.login.AccountHelper
import com.oppo.community.feature.post.data.PostRepository
import com.oppo.community.feature.post.ui.feed.DataType
import com.oppo.community.feature.post.ui.feed.FeedStyle
import com.oppo.community.feature.post.viewmodel.PostCommonViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class PostFeedViewModel(private val repository3: PostRepository) :
    PostCommonViewModel<PostFeedContract.State, PostFeedContract.Effect>(repository3) {

    /**
     * Sent as the first argument of every feed request; nothing in this class assigns it.
     */
    var lastTid = 0L
    /**
     * Next page to request: reset to 1 by a refresh or resetToTop, and incremented after each
     * successful result.
     */
    var page = 1
    var feedStyle = FeedStyle.LINEAR
    /**
     * Sent by ordinal; it also decides whether the server's noMore flag is honoured.
     */
    private var dataType = DataType.RECOMMEND
    /**
     * Kept so that a repeated loadFeedList cancels the previous collection instead of adding a
     * second one.
     */
    private var feedJob: Job? = null

    fun loadFeedList() {
        feedJob?.cancel()
        feedJob = viewModelScope.launch {
            // loadPostList launches its own coroutine, so a new emission does not cancel a load
            // that is still running.
            AccountHelper.getInstance().logActionFlow.collectLatest {
                loadPostList(refresh = true)
            }
        }
    }

    override fun createInitialState(): PostFeedContract.State {
        return PostFeedContract.State()
    }

    override fun loadPostList(
        refresh: Boolean,
        force: Boolean,
        isPostFllowFragment: Boolean
    ) {
        page = if (refresh) 1 else page
        // Linear style asks for 5 rows per page; any other style asks for 20.
        val pageSize =
            if (feedStyle == FeedStyle.LINEAR) 5 else 20

        viewModelScope.launch {
            val feedListState = mutableListOf<FeedPostBean>()
            // A snapshot of the list taken when the coroutine starts; new rows are appended to
            // this copy.
            feedListState += currentListState.feedList

            val flow = repository3.loadPostFeed(
                lastTid,
                pageSize,
                feedStyle.ordinal,
                dataType.ordinal,
                page
            ).asResultDefault()
            var noMore: Boolean = currentListState.noMore

            // On load-more, tids already shown are gathered so repeated rows from the next page
            // are dropped; on refresh nothing is filtered.
            val currentIds =
                if (refresh) emptyList()
                else currentListState.feedList.mapNotNull { it.threadBaseInfoVO?.tid }.toSet()

            if (refresh) {
                feedListState.clear()
            }

            // Results other than Success, Fail or Error, such as Loading, publish nothing.
            flow.collectLatest { result ->
                if (result is Result.Success) {
                    // For example, after a refresh the page goes from 1 to 2, so the next
                    // load-more requests page 2.
                    page += 1
                    result.data?.rows?.forEach {
                        val tid = it.threadBaseInfoVO?.tid
                        // Rows without a tid are never added.
                        if (tid != null && !currentIds.contains(tid)) {
                            feedListState.add(it)
                        }
                    }
                    // Only RECOMMEND reports the end of the feed; any other type keeps noMore
                    // false so more pages can be requested.
                    noMore = if (dataType == DataType.RECOMMEND) {
                        result.data?.noMore == true
                    } else {
                        false
                    }
                    setPostListState(
                        currentListState.copy(
                            refresh = refresh,
                            result = result,
                            feedList = feedListState.toList(),
                            noMore = noMore
                        )
                    )
                } else if (result is Result.Fail || result is Result.Error) {
                    // A failure publishes the snapshot and the previous noMore; on a refresh the
                    // snapshot was cleared, so the list becomes empty.
                    setPostListState(
                        currentListState.copy(
                            refresh = refresh,
                            result = result,
                            feedList = feedListState.toList(),
                            noMore = noMore
                        )
                    )
                }
            }
        }
    }

    fun prependPost(post: FeedPostBean) {
        // The post is inserted at the front without checking whether its tid is already in the
        // list; noMore is kept.
        val updatedList = currentListState.feedList.toMutableList()
        updatedList.add(0, post)
        setPostListState(
            currentListState.copy(
                refresh = true,
                result = Result.Success(Unit),
                feedList = updatedList.toList()
            )
        )
    }

    /**
     * 切换数据类型为top
     */
    fun resetToTop() {
        dataType = DataType.TOP
        page = 1
    }

    fun updateCommentCount(tid: Long, isAdd: Boolean) {
        val updatedList = currentListState.feedList.toMutableList()
        // Only the first item with this tid changes; if no item matches, no state is published.
        val targetItem = updatedList.firstOrNull { it.threadBaseInfoVO?.tid == tid }
        targetItem?.let {
            val index = updatedList.indexOf(it)
            val currentCount = it.threadStatVO?.commentCount ?: 0L
            // If threadStatVO is null, it stays null and the count does not change; otherwise a
            // count of 3 becomes 4 when isAdd is true, or 2 when it is false.
            val updatedItem = it.copy(
                threadStatVO = it.threadStatVO?.copy(
                    commentCount = if (isAdd) currentCount + 1L else currentCount - 1L
                )
            )
            updatedList[index] = updatedItem
            setPostListState(
                currentListState.copy(
                    refresh = false,
                    result = Result.Success(Unit),
                    feedList = updatedList.toList()
                )
            )
        }
    }
}
