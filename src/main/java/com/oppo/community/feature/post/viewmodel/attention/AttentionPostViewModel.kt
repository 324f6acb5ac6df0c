/*
 * Paged loading and local editing of the followed-posts feed, with state published through the
 * PostCommonViewModel list state. loadPostList asks PostRepository for ten posts at a time. It
 * drops duplicates and posts whose tid is stored in SpUtil under TimeUtil.getFormatDate(), then
 * publishes the merged list on each emission. The page counter and the two "next" flags are shared
 * between loads; refresh or reset sets them back to their start values. Follow and comment edits
 * copy the current list, replace the matching items and publish the copy. loadAttentions reruns a
 * refresh load each time AccountHelper's logActionFlow emits.
 */
package com.oppo.community.feature.post.viewmodel.attention

import androidx.lifecycle.viewModelScope
import com.heytap.store.base.core.util.SpUtil
import com.heytap.store.base.core.util.TimeUtil
import com.oppo.community.core.common.network.Result
import com.oppo.community.core.service.asResultDefault
import com.oppo.community.core.service.data.article.FeedPostBean
import com.oppo.community.core.service.data.article.FollowRelation
import com.oppo.community.core.service.login.AccountHelper
import com.oppo.community.feature.post.data.PostRepository
import com.oppo.community.feature.post.viewmodel.PostCommonViewModel
import com.oppo.community.feature.post.viewmodel.PostListState
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class AttentionPostViewModel(repository: PostRepository) :
    PostCommonViewModel<AttentionPostContract.State, AttentionPostContract.Effect>(repository) {

    /**
     * Becomes true on the first successful emission and is never cleared, so errors after that
     * stop replacing the list.
     */
    private var hasLoaded: Boolean = false
    private val repository2: PostRepository = repository
    /**
     * One-based page number; it moves forward once per successful emission.
     */
    private var page = 1
    private var hasNext = true
    private var hasRecommendNext = true
    private var attentionJob: Job? = null

    override fun loadPostList(refresh: Boolean, force: Boolean, isPostFllowFragment: Boolean) {
        // A refresh restarts at page 1 and sets both "next" flags back to true before the request
        // is sent.
        page = if (refresh) 1 else page
        if (refresh) {
            hasNext = true
            hasRecommendNext = true
        }
        viewModelScope.launch {
            val result = repository2
                .loadPostAttention(page, 10, hasNext, hasRecommendNext)
                .asResultDefault()
            //处理过滤 添加
            val mutablePosts = currentListState.feedList.toMutableList()
            // The tid set is used only when appending, so that a later page does not repeat posts
            // already shown; on refresh the list is rebuilt from scratch.
            val tids = if (refresh) {
                listOf()
            } else {
                currentListState.feedList.mapNotNull {
                    it.threadBaseInfoVO?.tid
                }.toSet()
            }
            // Stored tids are pulled out by splitting on runs of non-digits, so "12,34" is read as
            // 12 and 34.
            val removeTids = SpUtil.getString(TimeUtil.getFormatDate(), "")

            if (refresh) {
                mutablePosts.clear()
            }
            var isFirstPageHaveFocusListFlag = false
            // Carries the previous noMore through loading emissions until a success supplies a new
            // value.
            var noMore = currentListState.noMore
            result.collectLatest { entity ->
                when (entity) {
                    is Result.Success -> {
                        hasLoaded = true
                        if (page == 1) {
                            // Only the first page sets the server's continuation flags; a missing
                            // body gives true, because null != 0.
                            hasNext = entity.data?.hasNext != 0
                            hasRecommendNext = entity.data?.hasRecommendNext != 0
                        }
                        page += 1

                        val rows = entity.data?.rows
                        var recommendCount = 0
                        //处理过滤
                        rows?.forEach { feedPostBean ->
                            when (feedPostBean.showType) {
                                // Show types 0 and 2 pass the duplicate and stored-tid filters,
                                // type 1 is always added, and any other type is dropped.
                                0, 2 -> {
                                    val tid = feedPostBean.threadBaseInfoVO?.tid
                                    if (tid != null && !tids.contains(tid) && !removeTids.split(Regex("\\D+")).contains(tid.toString())) {
                                        mutablePosts.add(feedPostBean)
                                    }
                                }
                                1 -> {
                                    mutablePosts.add(feedPostBean)
                                }
                            }
                            if (feedPostBean.threadBaseInfoVO?.recommend == true) recommendCount += 1
                        }

                        if (refresh && isPostFllowFragment) {
                            // noFeedMore false gives true. noFeedMore true gives true only if some
                            // row is not a recommendation. For example, with 3 rows of which 2 are
                            // recommended, 2 != 3 gives true, while 3 of 3 gives false. A null
                            // noFeedMore gives false.
                            isFirstPageHaveFocusListFlag =
                                if (entity.data?.noFeedMore != true || recommendCount == rows?.size) {
                                    entity.data?.noFeedMore == false
                                } else {
                                    true
                                }
                        }
                        noMore = if (isPostFllowFragment) {
                            // In the follow fragment the list ends only when neither noFeedMore
                            // nor noRecommendMore is false; a null value counts as the end.
                            entity.data?.noFeedMore != false && entity.data?.noRecommendMore != false
                        } else {
                            entity.data?.noMore ?: true
                        }
                    }
                    is Result.Error -> {
                    }
                    is Result.Fail -> {
                        sendMessage("登录态失效，请重新登录")
                    }
                    else -> {}
                }
                // Every emission, including loading, publishes the same accumulated mutablePosts,
                // so collectLatest may publish it several times.
                val state = currentListState.copy(
                    refresh = refresh,
                    force = force,
                    result = entity,
                    feedList = mutablePosts.toList(),
                    noMore = noMore,
                    isFirstPageHaveFocusList = isFirstPageHaveFocusListFlag
                )

                // error或fail数据，且此前已加载成功时，不刷新列表
                if (!((entity is Result.Error || entity is Result.Fail) && hasLoaded)) {
                    // 刷新列表
                    setPostListState(state)
                }
            }
        }
    }

    /**
     * Changes the comment count of the first post with this tid by one, for example from 5 to 6.
     * If the post has no threadStatVO, it stays null, and if no post matches, nothing is
     * published.
     */
    fun updateCommentCount(tid: Long, isAdd: Boolean) {
        val originList: MutableList<FeedPostBean> =
            currentListState.feedList.toMutableList()
        originList.find {
            it.threadBaseInfoVO?.tid == tid
        }?.let {
            val index = originList.indexOf(it)
            val commentCount = it.threadStatVO?.commentCount ?: 0L
            originList[index] = it.copy(
                threadStatVO = it.threadStatVO?.copy(
                    commentCount = if (isAdd) {//是否是增加
                        commentCount + 1
                    } else {
                        commentCount - 1
                    }
                )
            )
            // Result.Success(Unit) with refresh=false marks this as a local edit rather than a
            // network page.
            setPostListState(currentListState.copy(
                refresh = false,
                result = Result.Success(Unit),
                feedList = originList.toList()
            ))
        }

    }

    //改变关注状态
    fun changeFollowState(uid: Long, relation: Int) {
        // Every post by this author gets the new followStatus; result is left unchanged and the
        // state is written directly to mutablePostListState.
        viewModelScope.launch {
            val tempList = currentListState.feedList.toMutableList()
            for (index in tempList.indices) {
                val feedData = tempList[index]
                if (feedData.author?.uid == uid) {
                    tempList[index] = feedData.copy(author = feedData.author?.copy(followStatus = relation))
                }
            }
            val state = currentListState.copy(refresh = false, feedList = tempList.toList())
            mutablePostListState.value = state
        }
    }

    override fun createInitialState(): AttentionPostContract.State {
        return AttentionPostContract.State()
    }

    fun loadAttentions() {
        // Cancelling the previous collector keeps a single logActionFlow subscription; loads
        // already started keep running in their own viewModelScope coroutines.
        attentionJob?.cancel()
        attentionJob = viewModelScope.launch {
            AccountHelper.getInstance().logActionFlow.collectLatest {
                loadPostList(refresh = true, isPostFllowFragment = true)
            }
        }
    }

    /**
     * Resets only the paging cursor and flags; the current list and hasLoaded are kept.
     */
    fun reset() {
        page = 1
        hasNext = true
        hasRecommendNext = true
    }

    fun updateFollowState(uid: Long, followState: Int, isShowFirstEmptyHead: Boolean) {
        val list: MutableList<FeedPostBean> =
            currentListState.feedList.toMutableList()
        //双向关注或者单向关注
        val isFollow =
            (followState == FollowRelation.FOLLOW_ACTIVE.ordinal || followState == FollowRelation.FOLLOW_EACH.ordinal)
        val removeList = mutableListOf<FeedPostBean>()
        for (index in list.indices) {
            val feedData = list[index]
            if (feedData.author?.uid == uid) {
                // Recommended posts, or any post by this author while the empty header is shown,
                // keep their place with the new status. Other posts by this author are removed
                // only on unfollow.
                if (feedData.threadBaseInfoVO?.recommend == true || isShowFirstEmptyHead) {
                    list[index] = feedData.copy(author = feedData.author?.copy(followStatus = followState))
                } else {
                    if (!isFollow) {
                        removeList.add(feedData)
                    }
                }
            }
        }
        list.removeAll(removeList)
        // When no showType 0 post remains, the list is cleared and a fresh refresh is started
        // through loadAttentions. The function then returns before publishing, so the cleared list
        // is never set.
        if (!isShowFirstEmptyHead) {
            val isHavePost = list.find { it.showType == 0 } != null
            if (!isHavePost) {
                list.clear()
            }

            if (!isHavePost || list.isEmpty()) {
                //全部清空后 重新加载关注列表
                loadAttentions()
                return
            }
        }
        setPostListState(
            currentListState.copy(refresh = false, result = Result.Success(Unit), feedList = list.toList()))
    }
}
