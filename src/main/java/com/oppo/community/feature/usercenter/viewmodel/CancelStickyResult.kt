/*
 * Handles a cancel-sticky response. A succeeded result whose body code is 500 emits a toast effect
 * carrying the body's msg, and any other succeeded result reloads the uid's flow list from its
 * first page.
 */
package com.oppo.community.feature.usercenter.viewmodel

import com.oppo.community.core.common.network.Result
import com.oppo.community.core.common.network.dataOrNull
import com.oppo.community.core.common.network.isSucceeded
import com.oppo.community.feature.usercenter.data.bean.SignResponseBean

/** 处理取消置顶返回结果：成功时刷新动态列表，返回码为 500 时弹 toast。 */
internal fun handleCancelStickyResult(
    viewModel: FragmentUpdateViewModel,
    uid: Long,
    result: Result<SignResponseBean>,
) {
    // A failed result does nothing: no toast and no reload.
    if (result.isSucceeded()) {
        // A null body also takes the reload branch, since null == 500 is false.
        if (result.dataOrNull?.code == 500) {
            viewModel.dispatchAction { FragmentUpdateContract.Effect.ShowToast(result.dataOrNull?.msg) }
        } else {
            viewModel.loadUserFlowList(uid, refresh = true)
        }
    }
}
