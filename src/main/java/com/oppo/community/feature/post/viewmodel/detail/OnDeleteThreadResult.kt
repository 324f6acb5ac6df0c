/*
 * Handles a thread deletion result: on Success it shows the server message and sets isLoading to
 * true, and other results change nothing.
 */
package com.oppo.community.feature.post.viewmodel.detail

import com.oppo.community.core.common.network.Result
import com.oppo.community.core.service.base.BaseResponse

internal fun PostDetailViewModel.onDeleteThreadResult(result: Result<BaseResponse<Boolean>>) {
    if (result is Result.Success) {
        emitEffect { PostDetailContract.Effect.ShowToast(result.data.msg) }
        isLoading.value = true
    }
}
