/*
 * Keeps the state of an all-comments screen: the list of comment beans with a has-more flag, plus
 * a separate StateFlow that carries the latest reply response. Each network method launches in
 * viewModelScope and collects the API flow as a Result. On success it rebuilds a copy of
 * commentInfo and publishes it with setState; otherwise it emits ShowToast, HideBottomBar or
 * ShowOverSeaDialog effects. The notify and local methods make the same list edits without a
 * request, and some network methods call them after a code of 200.
 */
package com.oppo.community.feature.post.viewmodel.detail

import androidx.lifecycle.viewModelScope
import com.oppo.community.core.common.network.Result
import com.oppo.community.core.common.network.getDataOrNull
import com.oppo.community.core.service.asNormalResult
import com.oppo.community.core.service.asResult
import com.oppo.community.core.service.base.BusinessViewModel
import com.oppo.community.feature.post.data.IPostOperationApiImpl
import com.oppo.community.feature.post.data.PostDetailRepository
import com.oppo.community.feature.post.data.bean.PostDetailCommentBean
import com.oppo.community.feature.post.data.bean.responseVo.PostReplyResponseVo
import com.oppo.community.feature.post.data.bean.responseVo.PostSubmitCommentResponseVo
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * 全部评论页面的ViewModel
 * 负责处理评论、回复等相关业务逻辑
 */
class PostAllCommentViewModel(
    private val repository: PostDetailRepository
) : BusinessViewModel<PostAllCommentContract.State, PostAllCommentContract.Effect>() {

    /**
     * Holds the newest reply response that contained a comment; null means no reply is pending,
     * and only clearReply sets it back to null.
     */
    private val mutableReplyFlow = MutableStateFlow<PostReplyResponseVo?>(null)
    internal val replyFlow = mutableReplyFlow.asStateFlow()

    override fun createInitialState(): PostAllCommentContract.State {
        return PostAllCommentContract.State()
    }

    /**
     * 获取评论列表
     */
    fun getCommentData(tid: Long, pid: Long, limit: Int) {
        viewModelScope.launch {
            val flow = repository.getPostComments(tid, pid, limit).asNormalResult()
            // 在收集前取当前列表的副本
            val data = currentState.commentInfo.toMutableList()
            flow.collect { result ->
                when (result) {
                    is Result.Success -> {
                        // Null data or null rows leave the list unchanged, but the state is still
                        // set. hasMore is true only when hasNext equals 1; null or any other value
                        // makes it false.
                        result.data.data?.rows?.let { data.addAll(it) }
                        setState { copy(result = result, commentInfo = data, hasMore = result.data.data?.hasNext == 1) }
                    }

                    is Result.Error -> {
                        // An Error keeps the current commentInfo and only records the failed
                        // result.
                        setState { copy(result = result) }
                        emitEffect { PostAllCommentContract.Effect.ShowToast("请求出错") }
                    }
                    else -> {}
                }
            }
        }
    }

    /**
     * 上传评论
     */
    fun submitComment(commentBean: String, tid: Long, author_uid: Long) {
        viewModelScope.launch {
            IPostOperationApiImpl.create()
                .submitComment(tid, commentBean, author_uid)
                .asNormalResult()
                .collect { result ->
                    when (result) {
                        is Result.Success -> {
                            // The codes are checked in sequence. 100001 shows the dialog, then
                            // falls into the non-200 branch, which hides the bottom bar but skips
                            // the toast. Any other non-200 code hides the bar and toasts the
                            // server message.
                            if (result.data.code == 100001) {
                                emitEffect { PostAllCommentContract.Effect.ShowOverSeaDialog }
                            }
                            if (result.data.code == 200) {
                                // 评论成功，获取评论数据并添加到列表
                                val commentList =
                                    currentState.commentInfo.toMutableList()
                                // Index 0 puts the new comment at the top of the list.
                                commentList.add(
                                    0, result.data.data
                                )
                                setState { copy(commentInfo = commentList) }
                            } else {
                                emitEffect { PostAllCommentContract.Effect.HideBottomBar }
                                if (result.data.code != 100001) {
                                    emitEffect {
                                        PostAllCommentContract.Effect.ShowToast(
                                            result.data.msg
                                        )
                                    }
                                }
                            }
                        }

                        is Result.Error -> {
                            emitEffect { PostAllCommentContract.Effect.ShowToast("请求出错") }
                        }
                        else -> {}
                    }
                }
        }
    }

    /**
     * 用于主动通知ViewModel有新评论
     */
    fun notifyNewComment(response: PostSubmitCommentResponseVo) {
        // 检查是否为海龟用户
        if (response.code == 100001) {
            emitEffect { PostAllCommentContract.Effect.ShowOverSeaDialog }
        }
        
        if (response.code == 200) {
            // 评论成功，获取评论数据并添加到列表
            val commentList = currentState.commentInfo.toMutableList()
            // Prepends the returned comment so it appears first, as in submitComment.
            commentList.add(0, response.data)
            setState { copy(commentInfo = commentList) }
        } else {
            emitEffect { PostAllCommentContract.Effect.HideBottomBar }
            if (response.code != 100001) {
                emitEffect { PostAllCommentContract.Effect.ShowToast(response.msg) }
            }
        }
    }

    /**
     * 获取回复流
     */
    fun getReplyFlow(): StateFlow<PostReplyResponseVo?> = replyFlow

    /**
     * 清空回复状态
     */
    fun clearReply() {
        // Resets the pending reply so the flow's current value is null again.
        mutableReplyFlow.value = null
    }

    /**
     * 删除评论
     */
    fun deleteComment(tid: Long, pid: Long) {
        viewModelScope.launch {
            IPostOperationApiImpl.create()
                .deleteComment(tid, pid)
                .asNormalResult()
                .collect {
                    when (it) {
                        is Result.Success -> {
                            if (it.data.code == 200) {
                                // 删除成功，更新类表
                                val commentList = currentState.commentInfo.toMutableList()
                                // Removes every comment whose pid matches, not only the first one.
                                commentList.removeIf { comment -> comment.pid == pid }
                                setState { copy(commentInfo = commentList) }
                            }
                            // Any Success shows the server message, whether or not the code is
                            // 200. The list changes only on 200.
                            emitEffect { PostAllCommentContract.Effect.ShowToast((it as Result.Success).data.msg) }
                        }

                        is Result.Error -> {
                            emitEffect { PostAllCommentContract.Effect.ShowToast("删除评论失败") }
                        }
                        else -> {}
                    }
                }
        }
    }

    /**
     * 用于主动通知ViewModel有新回复
     */
    fun notifyNewReply(response: PostReplyResponseVo) {
        // A null message yields a null code, which is neither 200 nor 100001. In that case
        // ShowToast is emitted with a null text.
        if (response.message?.code != 200) {
            if (response.message?.code != 100001) {
                emitEffect { PostAllCommentContract.Effect.ShowToast(response.message?.msg) }
            }
        }

        if (response.message?.code == 100001) {
            emitEffect { PostAllCommentContract.Effect.ShowOverSeaDialog }
        }

        // The reply flow is updated whenever a comment is present, independent of the code checks
        // above.
        if (response.comment != null) {
            mutableReplyFlow.value = response
        }
    }

    /**
     * 直接更新回复列表
     */
    fun addNewReplyInComment(reply: PostDetailCommentBean.CommentReply) {
        val commentList = currentState.commentInfo
        val mutableList = currentState.commentInfo.toMutableList()
        // Only the first comment whose pid equals reply.remarkId is changed. With no match, the
        // state is left untouched.
        for ((index, comment) in commentList.withIndex()) {
            if (comment.pid == reply.remarkId) {
                val updatedComment = commentList[index].comments?.toMutableList() ?: mutableListOf()
                // The reply goes in at index 0, and a null reply list starts out empty.
                updatedComment.add(0, reply)
                mutableList[index] = comment.copy(comments = updatedComment.toList())
                setState { copy(commentInfo = mutableList) }
                break
            }
        }
    }

    /**
     * 更新评论点赞状态
     */
    fun updateCommentPraiseState(pid: Long) {
        val list = currentState.commentInfo
        val newList = currentState.commentInfo.toMutableList()
        for ((index, comment) in list.withIndex()) {
            if (comment.pid == pid) {
                // Flips the like state locally. isPraise 0 becomes 1 with pariseNum 5 rising to 6.
                // Any other value becomes 0 with the count lowered by one.
                val updatedPraiseState = if (list[index].isPraise == 0) 1 else 0
                val updatedPraiseNum =
                    if (list[index].isPraise == 0) comment.pariseNum + 1 else comment.pariseNum - 1

                newList[index] = comment.copy(
                    isPraise = updatedPraiseState,
                    pariseNum = updatedPraiseNum
                )
                setState { copy(commentInfo = newList) }
                break
            }
        }
    }

    /**
     * 添加新回复
     */
    fun addNewReply(tid: Long, pid: Long, content: String, rid: Long, post_uid: Long) {
        viewModelScope.launch {
            IPostOperationApiImpl.create()
                .addReply(
                    tid, pid, content, rid, post_uid
                ).asNormalResult().collect {
                    // Each emitted result is read through getDataOrNull rather than branched on
                    // its Result type, so these checks apply to whatever that call returns for it.
                    if (it.getDataOrNull()?.message?.code != 200) {
                        if (it.getDataOrNull()?.message?.code != 100001) {
                            emitEffect { PostAllCommentContract.Effect.ShowToast(it.getDataOrNull()?.message?.msg) }
                        }
                    }
                    if (it.getDataOrNull()?.message?.code == 100001) {
                        emitEffect { PostAllCommentContract.Effect.ShowOverSeaDialog }
                    }
                    // Mirrors notifyNewReply: the reply flow receives the response only when it
                    // carries a comment.
                    if (it.getDataOrNull()?.comment != null) {
                        mutableReplyFlow.value = it.getDataOrNull()
                    }
                }
        }
    }

    /**
     * 删除回复
     */
    fun deleteReplyInComment(tid: Long, pid: Long, rid: Long) {
        viewModelScope.launch {
            IPostOperationApiImpl.create()
                .deleteReply(tid, pid, rid)
                .asNormalResult()
                .collect { result ->
                    when (result) {
                        is Result.Success -> {
                            if (result.data.code == 200) {
                                // The server has confirmed the deletion, so the same reply is
                                // removed from the local list. tid is passed through but is not
                                // used there.
                                deleteReplyByLocal(tid, pid, rid)
                            } else {
                                emitEffect { PostAllCommentContract.Effect.ShowToast(result.data.msg) }
                            }
                        }

                        is Result.Error -> {
                            emitEffect { PostAllCommentContract.Effect.ShowToast("网络请求错误") }
                        }
                        else -> {}
                    }
                }
        }
    }

    /**
     * 本地删除回复
     */
    fun deleteReplyByLocal(tid: Long, pid: Long, rid: Long) {
        val commentList = currentState.commentInfo
        val newCommentList = currentState.commentInfo.toMutableList()
        if (commentList.isNotEmpty()) {
            for ((commentIndex, comment) in commentList.withIndex()) {
                // If a comment with this pid lacks the reply, the loop moves on to any later
                // comment with the same pid.
                if (comment.pid == pid) {
                    val updatedReplyList = commentList[commentIndex].comments?.toMutableList() ?: mutableListOf()
                    for (i in updatedReplyList.indices) {
                        if (updatedReplyList[i].replyId == rid) {
                            // Returning right after the single removal means the loop never reads
                            // an index that the removal has shifted.
                            updatedReplyList.removeAt(i)
                            newCommentList[commentIndex] = comment.copy(comments = updatedReplyList)
                            setState { copy(commentInfo = newCommentList) }
                            return
                        }
                    }
                }
            }
        }
    }

    /**
     * 点赞或取消点赞评论
     */
    fun doCommentPraise(tid: Long, pid: Long, post_uid: Long, isPraise: Boolean) {
        viewModelScope.launch {
            IPostOperationApiImpl.create()
                .doCommentPraise(tid, pid, post_uid, isPraise).asNormalResult().collect { result ->
                    if (result.getDataOrNull()?.code == 200) {
                        // Toggles the stored state instead of applying the isPraise argument. The
                        // local flag flips on every 200 reply.
                        updateCommentPraiseState(pid)
                    } else if (result.getDataOrNull()?.code == 100001) {
                        // On 100001 the dialog is shown and no toast is sent. Any other code,
                        // including a missing body, toasts the message, which may be null.
                        emitEffect { PostAllCommentContract.Effect.ShowOverSeaDialog }
                    } else {
                        emitEffect { PostAllCommentContract.Effect.ShowToast(result.getDataOrNull()?.msg) }
                    }
                }
        }
    }

    companion object {
        private const val MAX_COMMENT_LENGTH = 200
    }
}
