/*
 * Backs a post detail screen. It loads the post, recommended posts, goods cards, hot words and
 * vote results through the repository or router services, each in a viewModelScope coroutine that
 * collects a flow and passes every result either to a handler or straight into a MutableStateFlow
 * exposed read-only. Local edits, such as added or deleted comments, praise toggles and follow
 * changes, are written in place into the detailList of the PostDetailBean held in
 * state.postDetail. A separate list is then published through details so collectors get a new
 * value. The bottom bar is always rebuilt as a fresh PostBottomBarBean from the page's
 * PostBottomActionBar.DataBean with at most one field changed. List edits are skipped while
 * state.postDetail holds no data.
 */
package com.oppo.community.feature.post.viewmodel.detail

import androidx.lifecycle.viewModelScope
import com.heytap.store.base.core.data.HotWordData
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.oppo.community.core.common.network.Result
import com.oppo.community.core.common.network.dataOrNull
import com.oppo.community.core.service.asNormalResult
import com.oppo.community.core.service.asResult
import com.oppo.community.core.service.base.BusinessViewModel
import com.oppo.community.core.service.data.comment.CommentCountBean
import com.oppo.community.core.service.data.post.IPostDetailBean
import com.oppo.community.core.service.login.AccountHelper
import com.oppo.community.core.service.services.CircleService
import com.oppo.community.core.service.services.UserCenterService
import com.oppo.community.core.service.widget.PostBottomActionBar
import com.oppo.community.feature.post.data.IPostOperationApiImpl
import com.oppo.community.feature.post.data.PostDetailRepository
import com.oppo.community.feature.post.data.bean.GoodsCardInfo
import com.oppo.community.feature.post.data.bean.PostBottomBarBean
import com.oppo.community.feature.post.data.bean.PostCommentEmptyBean
import com.oppo.community.feature.post.data.bean.PostDetailBean
import com.oppo.community.feature.post.data.bean.PostDetailCommentBean
import com.oppo.community.feature.post.data.bean.PostDetailCommentFootBean
import com.oppo.community.feature.post.data.bean.PostDetailCommentTitleBean
import com.oppo.community.feature.post.data.bean.PostDetailHeadBean
import com.oppo.community.feature.post.data.bean.PostDetailRecommendBean
import com.oppo.community.feature.post.data.bean.PostDetailRecommendListBean
import com.oppo.community.feature.post.data.bean.VoteOption
import com.oppo.community.feature.post.data.bean.VotePkInfo
import com.oppo.community.feature.post.data.bean.responseVo.PostSubmitCommentResponseVo
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class PostDetailViewModel(
    internal val repository: PostDetailRepository,
) : BusinessViewModel<PostDetailContract.State, PostDetailContract.Effect>() {

    val detailList = mutableListOf<IPostDetailBean>()

    internal val initialPage = 1

    /**
     * Stays null until goods cards arrive. It is internal, so other code in the module can write
     * it, while outside callers only get the read-only goodsCardsFlow.
     */
    internal val goodsCards = MutableStateFlow<List<GoodsCardInfo>?>(null)
    val goodsCardsFlow get() = goodsCards.asStateFlow()

    /**
     * Holds the last published snapshot of the detail list. Every writer in this class assigns a
     * list separate from the state's detailList, so later in-place edits of that detailList cannot
     * alter a value already emitted.
     */
    internal val details = MutableStateFlow<List<IPostDetailBean>>(emptyList())
    val detailsFlow get() = details.asStateFlow()

    internal val isLoading = MutableStateFlow(false)
    val isLoadingFlow get() = isLoading.asStateFlow()

    private val bottomBar = MutableStateFlow<PostBottomBarBean?>(null)
    val bottomBarFlow get() = bottomBar.asStateFlow()

    internal val commentCount = MutableStateFlow(0)
    val commentCountFlow get() = commentCount.asStateFlow()

    /**
     * Looked up once from the router when the view model is built and may be null. Every call
     * through it uses ?., so with no service the praise, follow and unfollow requests are silently
     * skipped.
     */
    private val userCenterService: UserCenterService? =
        HTAliasRouter.getInstance().getService(UserCenterService::class.java)

    internal val hotWord = MutableStateFlow<HotWordData?>(null)
    val hotWordFlow get() = hotWord.asStateFlow()

    /**
     * Same router lookup as userCenterService; joinCircle does nothing when it is null.
     */
    private val circleService: CircleService? =
        HTAliasRouter.getInstance().getService(CircleService::class.java)

    /**
     * Starts as null, a third value besides true and false.
     */
    internal val isFollowed = MutableStateFlow<Boolean?>(null)
    val isFollowedFlow get() = isFollowed.asStateFlow()

    /**
     * Set to true by reportVoteEvent and never reset in this class. A StateFlow drops a value
     * equal to its current one, so only the first report reaches collectors.
     */
    private val voteEvent = MutableStateFlow<Boolean?>(null)
    val voteEventFlow get() = voteEvent.asStateFlow()

    /**
     * Same one-shot behaviour as voteEvent, driven by reportPKEvent.
     */
    private val pkEvent = MutableStateFlow<Boolean?>(null)
    val pkEventFlow get() = pkEvent.asStateFlow()

    /**
     * Written by submitVotePk with each result's data, or null when a result carries none.
     */
    internal val pkInfo = MutableStateFlow<VotePkInfo?>(null)
    val pkInfoFlow get() = pkInfo.asStateFlow()

    /**
     * Applies one added or deleted top-level comment. The comment is inserted into or removed from
     * postDetailBean.detailList in place, each comment footer's count moves by one, and a copy of
     * the edited list goes to details. A null bean or list leaves everything unchanged.
     */
    private fun updateCommentList(
        isAdd: Boolean,
        postDetailBean: PostDetailBean?,
        commentBean: PostDetailCommentBean
    ) {

        postDetailBean?.detailList?.let {
            if (isAdd) {
                insertComment(it, commentBean)
            } else {
                removeComment(it, commentBean.pid)
            }
            // Every footer in the list is adjusted, not only the first, and each is replaced by a
            // new PostDetailCommentFootBean. For example, a footer with commentCount 5 becomes a
            // new footer with 6 on add, or 4 on delete.
            for (index in it.indices) {
                if (it[index] is PostDetailCommentFootBean) {
                    val commentFootBean = it[index] as PostDetailCommentFootBean
                    val count = commentFootBean.commentCount
                    val commentFootUpdate = if (isAdd) {
                        count + 1
                    } else {
                        count - 1
                    }
                    it[index] = PostDetailCommentFootBean(commentFootUpdate)
                }
            }
            // The copy keeps details apart from the state's list, which later edits change in
            // place. Publishing that same instance would let those edits alter the emitted value,
            // and the next assignment would then equal it, so nothing would be emitted.
            val cloneDetailList = mutableListOf<IPostDetailBean>()
            cloneDetailList.addAll(it)
            details.value = cloneDetailList
        }
    }

    /**
     * Toggles praise on the recommended post with this tid, in the first recommendation list
     * holding it, then publishes a snapshot. For example, praise 10 with praiseStatus 0 becomes 11
     * with status 1, and needPriseAnim is true only when praisePage is "POST_DETAIL"; praise 10
     * with status 1 becomes 9 with status 0.
     */
    private fun updateRecommendPraise(tid: Long, praisePage: String = "") {

        val oldDetailList =
            (state.value as PostDetailContract.State).postDetail.dataOrNull()?.detailList ?: return

        // newDetailList is the same object as the state's list, not a copy. The writes below
        // therefore land in state.postDetail's detailList, and toList() is what makes the
        // published value separate.
        val newDetailList = oldDetailList
        oldDetailList.forEachIndexed { index, iPostDetailBean ->
            if (iPostDetailBean is PostDetailRecommendListBean) {
                val list = oldDetailList[index] as PostDetailRecommendListBean
                val oldList = list.list
                val newList = oldList.toMutableList()
                oldList.forEachIndexed { oldIndex, postDetailRecommendBean ->
                    if (postDetailRecommendBean.tid == tid) {
                        val recommendBean = oldList[oldIndex]
                        val needPriseAnim =
                            praisePage == "POST_DETAIL" && recommendBean.praiseStatus == 0
                        newList[oldIndex] = recommendBean.copy(
                            praise = if (recommendBean.praiseStatus == 0) oldList[oldIndex].praise + 1 else oldList[oldIndex].praise - 1,
                            praiseStatus = if (recommendBean.praiseStatus == 0) 1 else 0,
                            needPriseAnim = needPriseAnim
                        )
                        // The inner list is wrapped in a new PostDetailRecommendListBean built
                        // from a copy, so the old wrapper and its list are left unchanged.
                        val newRecommendListBean = PostDetailRecommendListBean(newList.toMutableList())
                        oldDetailList[index] = newRecommendListBean
                        newDetailList[index] = newRecommendListBean
                        details.value = newDetailList.toList()
                        // Returns after the first match. When no item has the tid, the unchanged
                        // list is still republished below.
                        return
                    }
                }
            }
        }
        details.value = newDetailList.toList()
    }

    /**
     * Reply counterpart of updateCommentList. The reply is prepended to, or removed from, the
     * comment whose pid equals its remarkId, and the footer counts and published copy follow the
     * same steps.
     */
    private fun updateReplyList(
        isAdd: Boolean,
        postDetailBean: PostDetailBean?,
        reply: PostDetailCommentBean.CommentReply
    ) {
        postDetailBean?.detailList?.let {
            if (isAdd) {
                insertReply(it, reply)
            } else {
                removeReply(it, reply.remarkId, reply.replyId)
            }
            for (index in it.indices) {
                if (it[index] is PostDetailCommentFootBean) {
                    val commentFootBean = it[index] as PostDetailCommentFootBean
                    val count = commentFootBean.commentCount
                    val commentFootUpdate = if (isAdd) {
                        count + 1
                    } else {
                        count - 1
                    }
                    it[index] = PostDetailCommentFootBean(commentFootUpdate)
                }
            }
            val cloneDetailList = mutableListOf<IPostDetailBean>()
            cloneDetailList.addAll(it)
            details.value = cloneDetailList
        }
    }

    /**
     * Only the first PostDetailCommentTitleBean is used; a list without one is left unchanged.
     */
    private fun insertComment(
        list: MutableList<IPostDetailBean>,
        commentBean: PostDetailCommentBean
    ) {
        list.forEachIndexed { index, iPostDetailBean ->
            if (iPostDetailBean !is PostDetailCommentTitleBean) return@forEachIndexed
            // The new comment goes right below the title, replacing the empty placeholder if there is one
            if (index + 1 < list.size && list[index + 1] is PostCommentEmptyBean) {
                list[index + 1] = commentBean
            } else {
                list.add(index + 1, commentBean)
            }
            // Returning right after the insertion matters: forEachIndexed walks the list with an
            // iterator, and advancing it after list.add would throw
            // ConcurrentModificationException on a list such as ArrayList.
            return
        }
    }

    /**
     * Prepends the reply to the first comment whose pid equals reply.remarkId, so the newest reply
     * comes first. A comment with null replies gets a one-item list, and with no matching comment
     * nothing changes.
     */
    private fun insertReply(
        list: MutableList<IPostDetailBean>,
        reply: PostDetailCommentBean.CommentReply
    ) {
        list.forEachIndexed { index, iPostDetailBean ->
            if (iPostDetailBean is PostDetailCommentBean) {
                if (iPostDetailBean.pid == reply.remarkId) {
                    val commentBean = list[index] as PostDetailCommentBean
                    val oldReplyList = commentBean.comments?.toMutableList() ?: mutableListOf()
                    oldReplyList.add(0, reply)
                    // The comment is replaced by a copy holding a new replies list, leaving the
                    // old comment object and its list untouched.
                    list[index] = iPostDetailBean.copy(comments = oldReplyList.toList())
                    return
                }
            }
        }
    }

    /**
     * Removes the first reply with replyId rid from the first comment whose pid matches, by
     * swapping in a copy of that comment. Only an element is replaced, so the list size stays the
     * same.
     */
    private fun removeReply(list: MutableList<IPostDetailBean>, pid: Long, rid: Long) {
        list.forEachIndexed { index, any ->
            if (any is PostDetailCommentBean) {
                if (any.pid == pid) {
                    val commentBean = list[index] as PostDetailCommentBean
                    commentBean.comments?.let { comments ->
                        for (i in comments.indices) {
                            if (comments[i].replyId == rid) {
                                val replies = comments.toMutableList()
                                replies.removeAt(i)
                                list[index] = any.copy(comments = replies.toList())
                                return
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Handles a comment or reply being added or deleted. A PostDetailCommentBean in commentBean
     * takes precedence over replyBean, and the list edit runs only once post details are loaded.
     * The bottom bar is rebuilt either way, with its count taken from dataBean rather than the
     * list: commentCount 3 becomes 4 on add and 2 on delete.
     */
    fun updateCommentCount(
        commentCountBean: CommentCountBean,
        dataBean: PostBottomActionBar.DataBean
    ) {
        (state.value as PostDetailContract.State).postDetail.dataOrNull()?.let {
            if (commentCountBean.commentBean is PostDetailCommentBean) {
                updateCommentList(
                    commentCountBean.isAddComment,
                    it,
                    commentCountBean.commentBean as PostDetailCommentBean
                )
            } else if (commentCountBean.replyBean is PostDetailCommentBean.CommentReply) {
                updateReplyList(
                    commentCountBean.isAddComment,
                    it,
                    commentCountBean.replyBean as PostDetailCommentBean.CommentReply
                )
            }
        }

        bottomBar.value = PostBottomBarBean().copy(
            tId = dataBean.tid,
            commentCount = if (commentCountBean.isAddComment) {
                dataBean.commentCount + 1
            } else {
                dataBean.commentCount - 1
            },
            isPraised = dataBean.praised,
            praiseCount = dataBean.praiseCount,
            isCollected = dataBean.collected,
            collectCount = dataBean.collectCount
        )
    }

    /**
     * doCommentPraise calls this after a 200 answer. It toggles praise on the first comment with
     * this pid: isPraise 0 with pariseNum 4 becomes 1 with 5, and any other isPraise becomes 0
     * with the count lowered by one. The change goes into both the state's list and a separate
     * copy that is published; with no match nothing is published.
     */
    fun updateCommentPraise(pid: Long) {
        val postDetailValue =
            (state.value as PostDetailContract.State).postDetail.dataOrNull() ?: return
        val oldList = postDetailValue.detailList
        val newList = oldList.toMutableList()
        oldList.forEachIndexed { index, iPostDetailBean ->
            if (iPostDetailBean is PostDetailCommentBean) {
                if (iPostDetailBean.pid == pid) {
                    val commentBean = oldList[index] as PostDetailCommentBean
                    val isPraise = commentBean.isPraise
                    val updateComment = iPostDetailBean.copy(
                        pariseNum = if (isPraise == 0) iPostDetailBean.pariseNum + 1 else iPostDetailBean.pariseNum - 1,
                        isPraise = if (isPraise == 0) 1 else 0
                    )
                    oldList[index] = updateComment
                    newList[index] = updateComment
                    details.value = newList
                    return
                }
            }
        }
    }

    /**
     * The bottom bar flips only when tid equals currentTid; for example, praised with praiseCount
     * 8 becomes not praised with 7. The recommendation list is searched for tid in every case, so
     * praising a recommended post changes only its list entry.
     */
    fun updatePraiseState(
        dataBean: PostBottomActionBar.DataBean,
        tid: Long,
        currentTid: Long,
        praisePage: String = ""
    ) {
        if (tid == currentTid) {
            bottomBar.value = PostBottomBarBean().copy(
                tId = dataBean.tid,
                commentCount = dataBean.commentCount,
                isPraised = !dataBean.praised,
                praiseCount = if (dataBean.praised) dataBean.praiseCount - 1 else dataBean.praiseCount + 1,
                isCollected = dataBean.collected,
                collectCount = dataBean.collectCount
            )
        }
        updateRecommendPraise(tid, praisePage)
    }

    /**
     * Uses cancelCollect for an already collected post and createCollect otherwise. A null flow
     * means nothing is collected and the bar stays as it is. Example: collected false with
     * collectCount 2 becomes collected true with 3.
     */
    fun collectArticle(tid: Long, dataBean: PostBottomActionBar.DataBean) {
        viewModelScope.launch {
            (if (dataBean.collected) repository.cancelCollect(tid) else repository.createCollect(tid))
                ?.asNormalResult()
                ?.collectLatest {
                    // Only a code 200 answer flips the bar, once: dataBean is the page's own bar
                    // data, which the page updates from bottomBar, so a second write flipped it back.
                    if (it !is Result.Success || it.data.code != 200) return@collectLatest
                    bottomBar.value = PostBottomBarBean().copy(
                        tId = dataBean.tid,
                        commentCount = dataBean.commentCount,
                        isPraised = dataBean.praised,
                        praiseCount = dataBean.praiseCount,
                        isCollected = !dataBean.collected,
                        collectCount = if (dataBean.collected) dataBean.collectCount - 1 else dataBean.collectCount + 1
                    )
                }
        }
    }

    override fun createInitialState(): PostDetailContract.State {
        return PostDetailContract.State()
    }

    /**
     * Runs the suspend deleteComment(tid, pid) in viewModelScope.
     */
    fun deleteComment(
        tid: Long,
        pid: Long,
        dataBean: PostBottomActionBar.DataBean
    ) {
        viewModelScope.launch {
            deleteComment(tid, pid)
        }
    }

    /**
     * Removes the first comment with this pid in place. After removeAt, list[index] is the item
     * that followed it, which the checks below read. Example: [title, comment, footer] becomes
     * [title, empty, footer], and [title, comment] becomes [title, empty]. The return keeps the
     * iterator from advancing over the changed list.
     */
    fun removeComment(list: MutableList<IPostDetailBean>, pid: Long) {
        list.forEachIndexed { index, iPostDetailBean ->
            if (iPostDetailBean is PostDetailCommentBean && iPostDetailBean.pid == pid) {
                list.removeAt(index)
                // Put the empty placeholder back when the last comment under the title is gone
                if (index - 1 >= 0 && list[index - 1] is PostDetailCommentTitleBean && index < list.size && list[index] !is PostDetailCommentBean) {
                    list.add(index, PostCommentEmptyBean())
                } else if (index == list.size && list[index - 1] is PostDetailCommentTitleBean) {
                    list.add(PostCommentEmptyBean())
                }
                return
            }
        }
    }

    /**
     * Runs the suspend deleteReply(tid, pid, rid) in viewModelScope.
     */
    fun deleteReply(
        tid: Long,
        pid: Long,
        rid: Long,
        dataBean: PostBottomActionBar.DataBean
    ) {
        viewModelScope.launch {
            deleteReply(tid, pid, rid)
        }
    }

    /**
     * Removes one reply without going through updateReplyList. list is a copy of the state's
     * detailList (empty when nothing is loaded), and each change is written to both that copy and
     * the state's list. When postDetail has no data nothing happens, the bottom bar included.
     */
    fun deleteReplyFromPanel(tid: Long, pid: Long, rid: Long, dataBean: PostBottomActionBar.DataBean) {
        viewModelScope.launch {
            val list = (state.value as PostDetailContract.State).postDetail.dataOrNull()?.detailList?.toMutableList() ?: mutableListOf()
            val postDetail =
                (state.value as PostDetailContract.State).postDetail.dataOrNull()
            if (postDetail != null) {
                // The labelled run lets return@search leave both loops after the first removed
                // reply while the footer and bottom-bar steps below still run.
                run search@{
                    postDetail.detailList.forEachIndexed { index, iPostDetailBean ->
                        if (iPostDetailBean is PostDetailCommentBean) {
                            if (iPostDetailBean.pid == pid) {
                                val commentBean = postDetail.detailList[index] as PostDetailCommentBean
                                commentBean.comments?.let {
                                    for (i in it.indices) {
                                        if (it[i].replyId == rid) {
                                            val replyList = it.toMutableList()
                                            replyList.removeAt(i)
                                            val dataBeanId = iPostDetailBean.copy(comments = replyList.toList())
                                            list[index] = dataBeanId
                                            postDetail.detailList[index] = dataBeanId
                                            return@search
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Only the last item is checked, and only in a list of more than one item. A
                // footer there drops by one, for example from 7 to 6, and the same new footer goes
                // into both lists at the same index because the copy has the state list's size.
                if (postDetail.detailList.lastOrNull() is PostDetailCommentFootBean && postDetail.detailList.size > 1) {
                    val footBean = postDetail.detailList[postDetail.detailList.size - 1] as PostDetailCommentFootBean
                    val count = footBean.commentCount - 1
                    val dataBeanId = PostDetailCommentFootBean(count)
                    postDetail.detailList[postDetail.detailList.size - 1] = dataBeanId
                    list[postDetail.detailList.size - 1] = dataBeanId
                }
                details.value = list
                // The bar's count comes from dataBean, so 7 becomes 6 whatever the list held.
                bottomBar.value = PostBottomBarBean().copy(
                    tId = dataBean.tid,
                    commentCount = dataBean.commentCount - 1,
                    isPraised = dataBean.praised,
                    praiseCount =  dataBean.praiseCount,
                    isCollected = dataBean.collected,
                    collectCount = dataBean.collectCount
                )
            }
        }
    }

    /**
     * Every result the delete flow emits goes to onDeleteThreadResult.
     */
    fun deleteThread(tid: Long) {
        viewModelScope.launch {
            repository.deleteThread(tid)
                .asNormalResult()
                .collectLatest {
                    onDeleteThreadResult(it)
                }
        }
    }

    /**
     * A null flow from doCommentPraise means nothing is collected and the comment's praise is not
     * toggled.
     */
    fun doCommentPraise(tid: Long, pid: Long, post_uid: Long, isPraise: Boolean) {
        viewModelScope.launch {
            IPostOperationApiImpl.create().doCommentPraise(tid, pid, post_uid, isPraise)
                ?.asNormalResult()
                ?.collectLatest {
                    // Only the server's 200 toggles the comment's praise (the flow emits Loading
                    // first).
                    if (it.dataOrNull()?.code == 200) updateCommentPraise(pid)
                }
        }
    }

    /**
     * Runs only for a logged-in account; otherwise the call does nothing. The third argument is
     * the item's current praised state, praiseStatus == 1, and each result goes to
     * handleRecommendThreadPraiseResult along with this view model.
     */
    fun doRecommendThreadPraise(
        recommendItem: PostDetailRecommendBean,
        post_uid: Long,
        praisePage: String = ""
    ) {
        if (AccountHelper.instance.checkLogin()) {
            viewModelScope.launch {
                userCenterService?.praisePost(
                    recommendItem.tid,
                    post_uid,
                    recommendItem.praiseStatus == 1,
                    praisePage
                )?.asNormalResult()
                    ?.collectLatest {
                        handleRecommendThreadPraiseResult(this@PostDetailViewModel, it)
                    }
            }
        }
    }

    /**
     * Sends the post's current praised flag from dataBean and hands each result to
     * handleThreadPraiseResult. Unlike doRecommendThreadPraise, it does no login check here.
     */
    fun doThreadPraise(tid: Long, post_uid: Long, dataBean: PostBottomActionBar.DataBean) {
        viewModelScope.launch {
            userCenterService?.praisePost(tid, post_uid, dataBean.praised)?.asNormalResult()
                ?.collectLatest {
                    handleThreadPraiseResult(this@PostDetailViewModel, it)
                }
        }
    }

    /**
     * Each follow result goes to handleFollowResult; a missing userCenterService skips the
     * request.
     */
    fun followUser(author_uid: Long) {
        viewModelScope.launch {
            userCenterService?.follow(author_uid)
                ?.asNormalResult()
                ?.collectLatest {
                    handleFollowResult(this@PostDetailViewModel, it)
                }
        }
    }

    /**
     * Sets followStatus on the author of the first PostDetailHeadBean, in both the state's list
     * and a published copy. A null author stays null, and a list without a head bean publishes
     * nothing.
     */
    fun updateFollowState(author_uid: Long, followState: Int) {
        val oldDetailList =
            (state.value as PostDetailContract.State).postDetail.dataOrNull()?.detailList
                ?: return
        val newDetailList =
            (state.value as PostDetailContract.State).postDetail.dataOrNull()?.detailList?.toMutableList()
                ?: mutableListOf()
        oldDetailList.forEachIndexed { index, iPostDetailBean ->
            if (iPostDetailBean is PostDetailHeadBean) {
                val postDetailHeadBean = iPostDetailBean as PostDetailHeadBean
                val newBean = postDetailHeadBean.copy(
                    author = postDetailHeadBean.author?.copy(
                        followStatus = followState
                    )
                )
                newDetailList[index] = newBean
                oldDetailList[index] = newBean
                details.value = newDetailList.toList()
                return
            }
        }
    }

    /**
     * Makes the same repository call as getRecommendPost but hands results to
     * MoreRecommendPostHandler, which also receives the collecting coroutine scope.
     */
    fun getMoreRecommendPost(tid: Long, page: Int) {
        viewModelScope.launch {
            repository.getRecommendPosts(tid, page)
                .asResult()
                .collectLatest {
                    MoreRecommendPostHandler(this@PostDetailViewModel, this).handle(it)
                }
        }

    }

    /**
     * Launched only to set the flag; the Job is returned.
     */
    fun reportPKEvent() = viewModelScope.launch {
        pkEvent.value = true
    }

    /**
     * Sets needPriseAnim on the recommended post with this tid and leaves praise counts alone. It
     * follows the same pattern as updateRecommendPraise: the write reaches the state's list, and
     * toList() makes the published snapshot.
     */
    fun updateRecommendPraiseAnim(tid:Long,needPriseAnim : Boolean){
        val oldDetailList = (state.value as PostDetailContract.State).postDetail.dataOrNull()?.detailList ?: return
        val newDetailList = oldDetailList
        oldDetailList.forEachIndexed { index, iPostDetailBean ->
            if (iPostDetailBean is PostDetailRecommendListBean){
                val recommendBean = oldDetailList[index] as PostDetailRecommendListBean
                val oldList = recommendBean.list
                val newList = oldList.toMutableList()
                oldList.forEachIndexed { indexRe, postDetailRecommendBean ->
                    if (postDetailRecommendBean.tid == tid){
                        newList[indexRe] = postDetailRecommendBean.copy(needPriseAnim = needPriseAnim)
                        val newRecommendListBean = PostDetailRecommendListBean(newList.toMutableList())
                        oldDetailList[index] = newRecommendListBean
                        newDetailList[index] = newRecommendListBean
                        details.value = newDetailList.toList()
                        return
                    }
                }
            }
        }
        details.value = newDetailList.toList()

    }

    /**
     * topSkuId is passed through to getCommodityCards unchanged, and every result goes to a new
     * GoodsInfoHandler.
     */
    fun getPostDetailGoodsInfo(tid: Long, topSkuId: String) {
        viewModelScope.launch {
            repository.getCommodityCards(tid, topSkuId)
                .asResult()
                .collectLatest {
                    GoodsInfoHandler(this@PostDetailViewModel).handle(it)
                }
        }
    }

    /**
     * A new PostDetailInfoHandler is built for each emission and given every result of the detail
     * request.
     */
    fun getPostDetailInfo(tid: Long) {
        viewModelScope.launch {
            repository.getPostDetail(tid)
                .asResult()
                .collectLatest {
                    PostDetailInfoHandler(this@PostDetailViewModel).handle(it)
                }
        }
    }

    fun getRecommendPost(tid: Long, page: Int) {
        viewModelScope.launch {
            repository.getRecommendPosts(tid, page)
                .asResult()
                .collectLatest {
                    RecommendPostHandler(this@PostDetailViewModel).handle(it)
                }
        }
    }

    /**
     * hotWord takes each result's data, so a result without data sets it back to null.
     */
    fun getSearchHotWord() {
        viewModelScope.launch {
            repository.getSearchHotWord()
                .asResult()
                .collectLatest {
                    hotWord.value = it.dataOrNull()
                }
        }
    }

    /**
     * Collects and ignores the join result, so nothing in this view model changes. The returned
     * Job lets callers wait for or cancel the request.
     */
    fun joinCircle(circleId: Long) = viewModelScope.launch {
        circleService?.joinCircle(circleId)
            ?.asResult()
            ?.collectLatest { }
    }

    /**
     * Maps the submit code to effects. Code 200 emits none. Code 100001 emits ShowOverSeaDialog
     * then HideBottomBar, with no toast. Any other code emits HideBottomBar then ShowToast with
     * response.msg; for example, code 500 shows the server's message.
     */
    fun notifyNewComment(response: PostSubmitCommentResponseVo) {
        if (response.code == 100001) {
            emitEffect { PostDetailContract.Effect.ShowOverSeaDialog }
        }
        if (response.code != 200) {
            emitEffect { PostDetailContract.Effect.HideBottomBar }
            if (response.code != 100001) {
                emitEffect {
                    PostDetailContract.Effect.ShowToast(
                        response.msg
                    )
                }
            }
        }
    }

    /**
     * Delegates to the two-argument observeCircleState with this view model inside viewModelScope
     * and returns that Job.
     */
    fun observeCircleState(circleId: Long) = viewModelScope.launch {
        observeCircleState(circleId, this@PostDetailViewModel)
    }

    fun reportVoteEvent() = viewModelScope.launch {
        voteEvent.value = true
    }

    /**
     * commentBean is the comment text. Note that submitCommentAndCollect takes tid before that
     * text.
     */
    fun submitComment(
        commentBean: String,
        tid: Long,
        author_uid: Long,
        dataBean: PostBottomActionBar.DataBean
    ) {
        viewModelScope.launch {
            submitCommentAndCollect(tid, commentBean, author_uid, this@PostDetailViewModel)
        }
    }

    /**
     * Each result's data, or null, becomes pkInfo.
     */
    fun submitVotePk(voteId: String, threadId: Long, option: List<VoteOption>) = viewModelScope.launch {
        repository.addVotePkDetail(voteId, threadId, option)
            .asResult()
            .collectLatest {
                pkInfo.value = it.dataOrNull()
            }
    }

    /**
     * UnFollowResultHandler is called as a function with each unfollow result.
     */
    fun unFollowUser(author_uid: Long) {
        viewModelScope.launch {
            userCenterService?.unFollow(author_uid)
                ?.asNormalResult()
                ?.collectLatest {
                    UnFollowResultHandler(this@PostDetailViewModel)(it)
                }
        }
    }

    /**
     * Copies dataBean into the bar as is, with no field changed.
     */
    fun updateBottomBar(dataBean: PostBottomActionBar.DataBean) {
        bottomBar.value = PostBottomBarBean().copy(
            tId = dataBean.tid,
            commentCount = dataBean.commentCount,
            isPraised = dataBean.praised,
            praiseCount = dataBean.praiseCount,
            isCollected = dataBean.collected,
            collectCount = dataBean.collectCount
        )
    }

    companion object {

        private const val SUCCESS_CODE = 200
    }
}
