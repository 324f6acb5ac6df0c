/*
 * Keeps the reply list for one comment in the BusinessViewModel state and changes it as replies
 * are fetched, deleted or added, reporting results through state and toast effects. Each fetched
 * page is added to the end of the current replyInfo, and then the reply items get new padding
 * markers. A separate StateFlow of the list is written only after a delete or an added reply, so
 * observers of observeReplies see no change from fetched pages or from addComment.
 */
package com.oppo.community.feature.post.viewmodel.detail

import androidx.lifecycle.viewModelScope
import com.oppo.community.core.common.network.Result
import com.oppo.community.core.service.asNormalResultDefault
import com.oppo.community.core.service.asResultDefault
import com.oppo.community.core.service.base.BusinessViewModel
import com.oppo.community.core.service.data.post.IPostReplyBean
import com.oppo.community.feature.post.data.IPostOperationApiImpl
import com.oppo.community.feature.post.data.PostDetailRepository
import com.oppo.community.feature.post.data.bean.PostDetailCommentBean.CommentReply
import com.oppo.community.feature.post.data.bean.PostReplyCommentBean
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.MutableStateFlow as StateFlowHolder
import kotlinx.coroutines.launch

class PostReplyViewModel(
    private val repository: PostDetailRepository
) : BusinessViewModel<PostReplyContract.State, PostReplyContract.Effect>() {

    /**
     * Holds a copy of replyInfo for observeReplies. Only deleteReply and addReply write it.
     */
    private val replies: StateFlowHolder<List<IPostReplyBean>> = StateFlowHolder(emptyList())

    override fun initialState() = PostReplyContract.State()

    /** 获取评论回复列表 */
    fun getPostReplyInfo(pid: Long, nextIndex: Int) {
        viewModelScope.launch {
            // PAGE_SIZE (20) is sent as the page size. nextIndex is passed through unchanged.
            repository.getCommentReplies(pid, nextIndex, PAGE_SIZE)
                .asResultDefault()
                .collect {
                    if (it is Result.Success){
                        val data = it.data
                        if (data != null) {
                            // Rows are added to what is already in replyInfo, not used in its
                            // place. Every call adds its page to the end, including a repeated
                            // request for a page already loaded.
                            val items = currentState.replyInfo.toMutableList()
                            data.rows?.let { it1 -> items.addAll(it1) }
                            // Mark the first, the last and a single reply by their position in the list
                            for (i in items.indices) {
                                val item = items[i]
                                if (item is CommentReply) {
                                    // Index 0 is never marked. Each later check copies the
                                    // unmarked item again, so the last true check wins. With 2
                                    // items, index 1 ends at 3. With 4 items, index 1 gets 1 and
                                    // index 3 gets 2.
                                    if (i == 1) items[i] = item.copy(needExtraPadding = 1)
                                    if (i == items.size - 1) items[i] = item.copy(needExtraPadding = 2)
                                    if (items.size == 2) items[i] = item.copy(needExtraPadding = 3)
                                }
                            }
                            // hasMore is true only when hasNext equals 1.
                            setState { copy(result = it, replyInfo = items.toList(), hasMore = data.hasNext == 1) }
                        } else {
                            // On success with no data, the list stays as it is and paging stops.
                            setState {
                                copy(
                                    result = it, hasMore = false
                                )
                            }
                        }
                    } else if (it !is Result.Loading) {
                        // Loading results are dropped. Any other result is stored so the UI can
                        // show it.
                        setState { copy(result = it) }
                    }
                }
        }
    }

    /** 删除评论回复 [tid]: threadId [pid]: remarkId [rid]: replyId */
    fun deleteReply(tid: Long, pid: Long, rid: Long) {
        viewModelScope.launch {
            val data = IPostOperationApiImpl.create()
                .deleteReply(tid, pid, rid)
                .asNormalResultDefault()
            data.collect {
                if (it is Result.Success) {
                    // The server message is shown as a toast for every Success, including when the
                    // code is not 200.
                    sendEffect { PostReplyContract.Effect.ShowToast(it.data.msg) }

                    if (it.data.code == 200) {
                        val items = currentState.replyInfo
                        val mutableList = items.toMutableList()
                        for (i in items.indices) {
                            val item = items[i]
                            if (item is CommentReply) {
                                // Only the first CommentReply that matches both remarkId and
                                // replyId is removed. The break stops the loop before the changed
                                // list could shift later indices.
                                if (item.remarkId == pid && item.replyId == rid) {
                                    mutableList.removeAt(i)
                                    setState { copy(replyInfo = mutableList.toList()) }
                                    break
                                }
                            }
                        }

                        // Written after code 200 even when no item matched.
                        replies.value = mutableList.toList()
                    }
                }
            }
        }
    }

    /** 获取评论回复列表 */
    fun observeReplies(): StateFlow<List<IPostReplyBean>> = replies.asStateFlow()

    fun addComment(bean: PostReplyCommentBean) {
        viewModelScope.launch {
            // The new comment goes at the very end of the list.
            setState { copy(replyInfo = replyInfo + bean) }
        }
    }

    fun addReply(bean: CommentReply) {
        viewModelScope.launch {
            val items = currentState.replyInfo.toMutableList()
            for (i in items.indices) {
                val item = items[i]
                if (item is PostReplyCommentBean) {
                    // The reply is inserted directly after the first PostReplyCommentBean. If
                    // there is none, the list stays unchanged but is still written back to the
                    // state and to replies.
                    items.add(i + 1, bean)
                    break
                }
            }

            setState { copy(replyInfo = items.toList()) }
            replies.value = items.toList()
        }
    }

    companion object {
        private const val PAGE_SIZE = 20
        private const val MAX_LENGTH = 200
    }
}
