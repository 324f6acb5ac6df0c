/*
 * Sends a comment for a post through the operation API and updates this view model from the
 * response. On code 200 the returned comment goes to the top of the comment list; any other code
 * emits failure effects instead.
 */
package com.oppo.community.feature.post.viewmodel.detail

import com.oppo.community.core.common.network.Result
import com.oppo.community.core.service.asNormalResult
import com.oppo.community.feature.post.data.IPostOperationApiImpl

internal suspend fun PostAllCommentViewModel.submitCommentTask(
        tid: Long,
        commentBean: String,
        authorUid: Long
) {
    IPostOperationApiImpl.create().submitComment(tid, commentBean, authorUid)
            .asNormalResult().collect { res ->
                if (res is Result.Success) {
                    // Code 100001 emits overSeaDialogEffect here. Because it is not 200, it also
                    // emits commentSubmitFailedEffect below but returns before the failure toast.
                    if (res.data.code == 100001) {
                        emitEffect(overSeaDialogEffect)
                    }
                    if (res.data.code == 200) {
                        val model = this
                        // Builds a new list instead of changing the current state's list; index 0
                        // puts the new comment first, so [a, b] becomes [new, a, b].
                        val commentList = model.currentState.commentInfo.toMutableList().also {
                            it.add(0, res.data.data)
                        }
                        model.applyState(commentListUpdate(commentList))
                    } else {
                        emitEffect(commentSubmitFailedEffect)
                        if (res.data.code == 100001) {
                            return@collect
                        }
                        emitEffect(res.showSubmitFailToastEffect())
                    }
                }
                // Results that are neither Success, Fail nor Error, such as Loading, emit nothing.
                if (res is Result.Fail || res is Result.Error) {
                    emitEffect(res.showErrorEffect())
                }
            }
}
