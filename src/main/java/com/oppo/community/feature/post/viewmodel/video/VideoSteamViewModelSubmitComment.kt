/*
 * Submits a comment for a thread inside the view-model scope and turns each emitted result into a
 * UI effect or the success callback. A success with code 200 runs the callback, code 100001 only
 * raises the overseas dialog, and any other code shows its message as a toast.
 */
package com.oppo.community.feature.post.viewmodel.video

import androidx.lifecycle.viewModelScope
import com.oppo.community.core.common.network.Result
import com.oppo.community.core.common.network.getDataOrNull
import com.oppo.community.core.service.asNormalResultDefault
import com.oppo.community.feature.post.data.IPostOperationApiImpl
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

internal fun VideoSteamViewModel.submitComment(tid: Long, commentBean: String, author_uid: Long, successCallback: (() -> Unit)?) {
    viewModelScope.launch {
        IPostOperationApiImpl.create().submitComment(tid, commentBean, author_uid).asNormalResultDefault()
            .collect { post ->
                if (post is Result.Success) {
                    // 100001: the user must confirm the overseas dialog
                    if (post.data.code == 100001) {
                        postAction { VideoSteamContract.Effect.ShowOverSeaDialog }
                    }
                    if (post.data.code == 200) {
                        successCallback?.invoke()
                    } else if (post.data.code != 100001) {
                        postAction {
                            VideoSteamContract.Effect.ShowToast(post.data.msg)
                        }
                    }
                }
                // Error and Fail results show a toast with whatever message getDataOrNull yields,
                // which may be null.
                if (post is Result.Error || post is Result.Fail) {
                    postAction {
                        VideoSteamContract.Effect.ShowToast(post.getDataOrNull()?.msg)
                    }
                }
            }
    }
}
