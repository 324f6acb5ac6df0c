/*
 * Handles a delete response. A succeeded result with body code 500 emits a toast carrying its msg,
 * and any other succeeded result writes tid into the shared CommunityStateObserver.longState
 * value.
 */
package com.oppo.community.feature.usercenter.viewmodel

import com.oppo.community.core.common.network.Result
import com.oppo.community.core.common.network.dataOrNull
import com.oppo.community.core.common.network.isSucceeded
import com.oppo.community.core.service.base.CommunityStateObserver
import com.oppo.community.feature.usercenter.data.bean.SignResponseBean

/** 处理删除动态返回结果：成功时发布被删除的 tid，返回码为 500 时弹 toast。 */
internal fun handleDeleteUpdateResult(
    viewModel: FragmentUpdateViewModel,
    tid: Long,
    result: Result<SignResponseBean>,
) {
    // Failed results are ignored, so nothing is published and no toast is shown.
    if (result.isSucceeded()) {
        if (result.dataOrNull?.code == 500) {
            viewModel.dispatchAction { FragmentUpdateContract.Effect.ShowToast(result.dataOrNull?.msg) }
        } else {
            // Writing the same tid twice in a row may not notify collectors again, because state
            // values compare by equality.
            CommunityStateObserver.longState.value = tid
        }
    }
}
