/*
 * Sends a like or unlike for a comment and turns the reply into UI feedback. The
 * PostAllCommentViewModel extension starts its own coroutine in viewModelScope and hands results
 * to praiseCollector(). The suspend variant for PostDetailViewModel must run inside a coroutine,
 * and it only reports problems, as toasts.
 */
package com.oppo.community.feature.post.viewmodel.detail

import androidx.lifecycle.viewModelScope
import com.oppo.community.core.common.network.Result
import com.oppo.community.core.service.asNormalResult
import com.oppo.community.core.service.asNormalResultDefault
import com.oppo.community.feature.post.data.IPostOperationApiImpl
import com.oppo.community.feature.post.viewmodel.detail.PostDetailContract.Effect.ShowToast
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

fun PostAllCommentViewModel.doCommentPraise(
    tid: Long, pid: Long, post_uid: Long, isPraise: Boolean
) {
    viewModelScope.launch {
        // collectLatest cancels the handling of an earlier emission as soon as a newer result
        // arrives.
        IPostOperationApiImpl.create().praiseComment(tid, pid, post_uid, isPraise).asNormalResult()
            .collectLatest(praiseCollector())
    }
}

internal suspend fun doCommentPraise(
    tid: Long,
    pid: Long,
    postUid: Long,
    isPraise: Boolean,
    model: PostDetailViewModel
) {
    // Only two outcomes show a toast: Success with a non-200 code, and Fail. Any other Result case
    // produces no effect.
    IPostOperationApiImpl.create()
        .praiseComment(tid, pid, postUid, isPraise)
        .asNormalResultDefault()
        .collectLatest { result ->
            when (result) {
                is Result.Success -> {
                    // 点赞请求成功，只关心是否错误
                    if (result.data.code != 200) {
                        // For example, code 500 shows result.data.msg, while code 200 shows
                        // nothing.
                        model.sendEffect { ShowToast(result.data.msg) }
                    }
                }
                is Result.Fail -> {
                    // 网络错误，错误提示
                    model.sendEffect {
                        ShowToast(result.message)
                    }
                }
            }
        }
}
