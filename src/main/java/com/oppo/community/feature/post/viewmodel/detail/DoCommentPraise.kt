package com.oppo.community.feature.post.viewmodel.detail

import androidx.lifecycle.viewModelScope
import com.oppo.community.core.service.asNormalResult
import com.oppo.community.feature.post.data.IPostOperationApiImpl
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

fun PostAllCommentViewModel.doCommentPraise(
    tid: Long, pid: Long, post_uid: Long, isPraise: Boolean
) {
    // Runs in viewModelScope, so it is cancelled with the view model; praiseCollector() handles
    // each result.
    viewModelScope.launch {
        IPostOperationApiImpl.create().praiseComment(tid, pid, post_uid, isPraise).asNormalResult()
            .collectLatest(praiseCollector())
    }
}
