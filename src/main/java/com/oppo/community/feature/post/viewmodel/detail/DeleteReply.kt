/*
 * Deletes reply rid under comment pid of thread tid through the post operation API; only a Success
 * result shows its message as a toast, and other results are dropped.
 */
package com.oppo.community.feature.post.viewmodel.detail

import com.oppo.community.core.common.network.Result
import com.oppo.community.core.service.asNormalResult
import com.oppo.community.feature.post.data.IPostOperationApiImpl
import kotlinx.coroutines.flow.collectLatest

internal suspend fun PostDetailViewModel.deleteReply(tid: Long, pid: Long, rid: Long) {
    IPostOperationApiImpl.create().deleteReply(tid, pid, rid).asNormalResult().collectLatest {
        if (it is Result.Success) {
            emitEffect { PostDetailContract.Effect.ShowToast(it.data.msg) }
        }
    }
}
